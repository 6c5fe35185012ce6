/*
 * Builds ResetTwxPwdByUpSmsPresenter instances: get calls the empty constructor and then sets the
 * context, StApi and RomApi through BasePresenter_MembersInjector, reading each provider again on
 * every call.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetTwxPwdByUpSmsPresenter_Factory implements Factory<ResetTwxPwdByUpSmsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ResetTwxPwdByUpSmsPresenter_Factory(
      Provider<Context> contextProvider, 
      Provider<StApi> stApiProvider, 
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public ResetTwxPwdByUpSmsPresenter get() {
    ResetTwxPwdByUpSmsPresenter instance = new ResetTwxPwdByUpSmsPresenter();
    // Injection happens after construction, so nothing in the constructor can use these members.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static ResetTwxPwdByUpSmsPresenter_Factory create(
      Provider<Context> contextProvider, 
      Provider<StApi> stApiProvider, 
      Provider<RomApi> romApiProvider) {
    // Only wraps the providers; nothing is read from them until get is called.
    return new ResetTwxPwdByUpSmsPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static ResetTwxPwdByUpSmsPresenter newInstance() {
    // Skips all three injections that get performs, so the caller has to supply those members
    // separately.
    return new ResetTwxPwdByUpSmsPresenter();
  }
}

/*
 * Sets the context, StApi and RomApi on an already constructed ResetTwxPwdByUpSmsPresenter by
 * delegating to BasePresenter_MembersInjector, the same helper the factory uses after
 * construction.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetTwxPwdByUpSmsPresenter_MembersInjector implements MembersInjector<ResetTwxPwdByUpSmsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ResetTwxPwdByUpSmsPresenter_MembersInjector(
      Provider<Context> contextProvider, 
      Provider<StApi> stApiProvider, 
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<ResetTwxPwdByUpSmsPresenter> create(
      Provider<Context> contextProvider, 
      Provider<StApi> stApiProvider, 
      Provider<RomApi> romApiProvider) {
    // Takes the same three providers as the factory; create only stores them.
    return new ResetTwxPwdByUpSmsPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(ResetTwxPwdByUpSmsPresenter instance) {
    // Each call reads all three providers again and hands the values over in the order context,
    // StApi, RomApi.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

/*
 * Builds an FcwPresenter and injects the Context, StApi and RomApi it inherits from BasePresenter.
 * The providers are stored at construction and read only when get runs.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcwPresenter_Factory implements Factory<FcwPresenter> {
  /**
   * Each provider is read once per get call.
   */
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public FcwPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public FcwPresenter get() {
    // The constructor takes no arguments, so dependencies go in afterwards via
    // BasePresenter_MembersInjector.
    FcwPresenter instance = new FcwPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  /**
   * Static factory method that just wraps the three providers.
   */
  public static FcwPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new FcwPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }
  public static FcwPresenter newInstance() {
    // The returned presenter has no dependencies; injectMembers has to run before any request.
    return new FcwPresenter();
  }
}

/*
 * Builds ResetUserPwdPresenter objects for Dagger. get creates the presenter through its
 * no-argument constructor, then sets context, StApi and RomApi from the three providers through
 * BasePresenter_MembersInjector, the same helper the members injector uses. create wraps the
 * providers in a factory, and newInstance only constructs the presenter without setting those
 * fields.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetUserPwdPresenter_Factory implements Factory<ResetUserPwdPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ResetUserPwdPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public ResetUserPwdPresenter get() {
    // A new presenter is built on every call and the factory keeps no instance, so any reuse per
    // activity has to come from whatever holds this factory.
    ResetUserPwdPresenter instance = new ResetUserPwdPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static ResetUserPwdPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ResetUserPwdPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * No field is injected here; initData and the request methods rely on stApi, so it must be set
   * before they run.
   */
  public static ResetUserPwdPresenter newInstance() {
    return new ResetUserPwdPresenter();
  }
}

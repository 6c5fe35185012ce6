/*
 * Builds ResetUserPwdByUpSmsPresenter objects for Dagger. The no-argument constructor creates the
 * presenter, and the three providers then fill in its context, StApi and RomApi through
 * BasePresenter_MembersInjector. The static create method wraps the providers in a factory.
 * newInstance only constructs the presenter and sets none of those fields.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetUserPwdByUpSmsPresenter_Factory implements Factory<ResetUserPwdByUpSmsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ResetUserPwdByUpSmsPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public ResetUserPwdByUpSmsPresenter get() {
    // Each call makes a new presenter and keeps no reference to it; whether the injected objects
    // are shared depends only on what each provider's get returns.
    ResetUserPwdByUpSmsPresenter instance = new ResetUserPwdByUpSmsPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static ResetUserPwdByUpSmsPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ResetUserPwdByUpSmsPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Fields are left unset here, so the caller must inject them separately before the presenter
   * touches context, stApi or romApi.
   */
  public static ResetUserPwdByUpSmsPresenter newInstance() {
    return new ResetUserPwdByUpSmsPresenter();
  }
}

/*
 * Builds ApBindPresenter instances for Dagger: get creates one with the no-argument constructor
 * and fills the context, StApi and RomApi fields it inherits from BasePresenter.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each get call asks them again.
 */
public final class ApBindPresenter_Factory implements Factory<ApBindPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public ApBindPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public ApBindPresenter get() {
    ApBindPresenter instance = new ApBindPresenter();
    // Injection runs after construction; every call returns a new presenter whose remote calls
    // depend on romApi and stApi being set here.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static ApBindPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ApBindPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter with no fields injected; the context and both API fields stay unset until
   * they are injected separately.
   */
  public static ApBindPresenter newInstance() {
    return new ApBindPresenter();
  }
}

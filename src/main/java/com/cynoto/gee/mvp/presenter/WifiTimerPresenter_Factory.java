/*
 * Builds WifiTimerPresenter instances for dependency injection. get calls the package-private
 * constructor and then injects the base-class context, StApi and RomApi, reading each provider
 * again on every call. create wraps the three providers, and newInstance returns a presenter whose
 * base fields are still unset.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiTimerPresenter_Factory implements Factory<WifiTimerPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public WifiTimerPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Injection has to finish before getWifiInfo or setWifiTimer, since both send their requests
   * through romApi.
   */
  @Override
  public WifiTimerPresenter get() {  
    WifiTimerPresenter instance = new WifiTimerPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static WifiTimerPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    return new WifiTimerPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static WifiTimerPresenter newInstance() {
    return new WifiTimerPresenter();
  }
}

/*
 * Builds WifiSetTimerPresenter instances for the dependency graph. get calls the package-private
 * constructor and then fills the context, StApi and RomApi fields through
 * BasePresenter_MembersInjector, taking a fresh value from each provider. create only stores the
 * providers. newInstance returns a presenter whose fields are not set yet.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiSetTimerPresenter_Factory implements Factory<WifiSetTimerPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public WifiSetTimerPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;  
    this.stApiProvider = stApiProvider;  
    this.romApiProvider = romApiProvider;  
  }

  @Override
  public WifiSetTimerPresenter get() {  
    // The fields are set only after construction, so they are still unset while the constructor
    // runs.
    WifiSetTimerPresenter instance = new WifiSetTimerPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static WifiSetTimerPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new WifiSetTimerPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * The caller must inject context, stApi and romApi before using this instance, because
   * getRouterWifiBandType goes through romApi.
   */
  public static WifiSetTimerPresenter newInstance() {  
      return new WifiSetTimerPresenter();
  }
}

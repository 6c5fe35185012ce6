/*
 * Builds WifiSignalModePresenter instances for dependency injection. get creates one through the
 * package-private constructor and then fills its base-class context, StApi and RomApi from the
 * providers, asking each provider again on every call. create only wraps the three providers.
 * newInstance returns a presenter whose base fields stay unset until its members are injected.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiSignalModePresenter_Factory implements Factory<WifiSignalModePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public WifiSignalModePresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * All three injections must finish before the presenter sends any request, since requests go
   * through romApi and the mode conversion uses context.
   */
  @Override
  public WifiSignalModePresenter get() {  
    WifiSignalModePresenter instance = new WifiSignalModePresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static WifiSignalModePresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    return new WifiSignalModePresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static WifiSignalModePresenter newInstance() {
    return new WifiSignalModePresenter();
  }
}

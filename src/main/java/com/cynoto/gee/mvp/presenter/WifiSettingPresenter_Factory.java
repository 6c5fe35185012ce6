/*
 * Supplies WifiSettingPresenter instances to the dependency graph. get constructs the presenter,
 * whose constructor already registers the three Wi-Fi event actions, then sets context, StApi and
 * RomApi through BasePresenter_MembersInjector, taking each from its provider. create only keeps
 * the providers. newInstance builds a presenter without those three fields.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiSettingPresenter_Factory implements Factory<WifiSettingPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public WifiSettingPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;  
    this.stApiProvider = stApiProvider;  
    this.romApiProvider = romApiProvider;  
  }

  @Override
  public WifiSettingPresenter get() {  
    // The fields are injected after the constructor returns, so the constructor can register
    // events but must not use context or romApi.
    WifiSettingPresenter instance = new WifiSettingPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static WifiSettingPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new WifiSettingPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * The result has unset context and romApi, so getWifiInfo and the exchange helpers need
   * injection first.
   */
  public static WifiSettingPresenter newInstance() {  
      return new WifiSettingPresenter();
  }
}

/*
 * Dagger factory for TripleBandWifiSetFragPresenter. get() calls the package-private constructor,
 * which registers the hub events. It then fills the context, StApi and RomApi members inherited
 * from BasePresenter, taking each from its provider on every call.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripleBandWifiSetFragPresenter_Factory implements Factory<TripleBandWifiSetFragPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public TripleBandWifiSetFragPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public TripleBandWifiSetFragPresenter get() {    
    TripleBandWifiSetFragPresenter instance = new TripleBandWifiSetFragPresenter();
    // Members are injected only after construction, so they are still unset while the constructor
    // runs.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static TripleBandWifiSetFragPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {    
    return new TripleBandWifiSetFragPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * newInstance returns a presenter with no members injected. Its romApi stays unset until
   * injection is done separately.
   */
  public static TripleBandWifiSetFragPresenter newInstance() {    
    return new TripleBandWifiSetFragPresenter();
  }
}

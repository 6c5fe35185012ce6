/*
 * Dagger factory for TripleBandWifiSetTimerFragPresenter. get() calls the empty package-private
 * constructor, then sets the context, StApi and RomApi members inherited from BasePresenter. Each
 * member is taken from its provider, which is asked again on every get() call.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripleBandWifiSetTimerFragPresenter_Factory implements Factory<TripleBandWifiSetTimerFragPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public TripleBandWifiSetTimerFragPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public TripleBandWifiSetTimerFragPresenter get() {    
    TripleBandWifiSetTimerFragPresenter instance = new TripleBandWifiSetTimerFragPresenter();
    // The three members are set in a fixed order after construction, so none of them is available
    // inside the constructor.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static TripleBandWifiSetTimerFragPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {    
    return new TripleBandWifiSetTimerFragPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * newInstance only constructs the presenter. Until its members are injected, romApi is unset and
   * no request method can run.
   */
  public static TripleBandWifiSetTimerFragPresenter newInstance() {    
    return new TripleBandWifiSetTimerFragPresenter();
  }
}

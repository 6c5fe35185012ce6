/*
 * Injects the base-class context, StApi and RomApi into an existing WifiTimerPresenter from three
 * providers, matching what the factory's get does after construction. create wraps the providers,
 * and injectMembers reads each provider once per call in the order context, StApi, RomApi.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiTimerPresenter_MembersInjector
    implements MembersInjector<WifiTimerPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public WifiTimerPresenter_MembersInjector(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<WifiTimerPresenter> create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    return new WifiTimerPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Needed for instances built by newInstance or the constructor, whose base fields start unset;
   * calling it again replaces the three fields with whatever the providers return at that time.
   */
  @Override
  public void injectMembers(WifiTimerPresenter instance) {  
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

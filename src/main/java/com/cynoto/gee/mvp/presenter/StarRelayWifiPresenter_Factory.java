/*
 * Builds StarRelayWifiPresenter objects for Dagger. Each get() call constructs a new presenter and
 * then gives it a context, an StApi and a RomApi taken from the stored providers, through
 * BasePresenter_MembersInjector.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StarRelayWifiPresenter_Factory implements Factory<StarRelayWifiPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public StarRelayWifiPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public StarRelayWifiPresenter get() {
    StarRelayWifiPresenter instance = new StarRelayWifiPresenter();
    // The providers are asked again on each get(). Whether presenters share these values depends
    // on how the providers are scoped.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static StarRelayWifiPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new StarRelayWifiPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter with no context, StApi or RomApi set. getStarRelayWifi uses romApi, and
   * the subscriber uses context.
   */
  public static StarRelayWifiPresenter newInstance() {
    return new StarRelayWifiPresenter();
  }
}

/*
 * Dagger Factory that builds a DualBandWifiSetFragPresenter and fills in its BasePresenter
 * dependencies from three providers.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DualBandWifiSetFragPresenter_Factory implements Factory<DualBandWifiSetFragPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public DualBandWifiSetFragPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public DualBandWifiSetFragPresenter get() {
    // The presenter is constructed first and injected after, so context, StApi and RomApi are
    // unset while the constructor runs and it must not use them; each get() builds a new presenter
    // and asks every provider for a value.
    DualBandWifiSetFragPresenter instance = new DualBandWifiSetFragPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static DualBandWifiSetFragPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new DualBandWifiSetFragPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Runs only the no-argument constructor and sets none of the three BasePresenter fields, so a
   * caller has to inject them before the presenter makes requests.
   */
  public static DualBandWifiSetFragPresenter newInstance() {
    return new DualBandWifiSetFragPresenter();
  }
}

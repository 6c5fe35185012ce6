/*
 * Dagger Factory that creates DualBandWifiSetTimerFragPresenter instances and supplies the
 * context, StApi and RomApi that BasePresenter expects.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DualBandWifiSetTimerFragPresenter_Factory implements Factory<DualBandWifiSetTimerFragPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public DualBandWifiSetTimerFragPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public DualBandWifiSetTimerFragPresenter get() {
    // The constructor runs before any injection, so those three fields are unset inside it. Each
    // get() call yields a separate presenter and queries every provider again, so what is shared
    // depends on the providers.
    DualBandWifiSetTimerFragPresenter instance = new DualBandWifiSetTimerFragPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static DualBandWifiSetTimerFragPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    // Static helper that wraps the three providers in a new factory, the same as calling the
    // constructor.
    return new DualBandWifiSetTimerFragPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Bare construction with no injection, so the caller must set context, StApi and RomApi before
   * any request goes through romApi.
   */
  public static DualBandWifiSetTimerFragPresenter newInstance() {
    return new DualBandWifiSetTimerFragPresenter();
  }
}

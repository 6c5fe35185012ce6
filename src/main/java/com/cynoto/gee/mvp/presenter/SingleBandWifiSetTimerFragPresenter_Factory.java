/*
 * Builds SingleBandWifiSetTimerFragPresenter for Dagger. get creates the presenter with its
 * no-argument constructor, then sets its context, StApi and RomApi from the three providers
 * through BasePresenter's injector, because the presenter's requests go through romApi. Each get
 * call asks every provider once and returns a new presenter. newInstance skips the injection and
 * returns a presenter with those members unset.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleBandWifiSetTimerFragPresenter_Factory implements Factory<SingleBandWifiSetTimerFragPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  /**
   * Only keeps the providers; nothing is taken from them until get runs.
   */
  public SingleBandWifiSetTimerFragPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public SingleBandWifiSetTimerFragPresenter get() {
    SingleBandWifiSetTimerFragPresenter instance = new SingleBandWifiSetTimerFragPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static SingleBandWifiSetTimerFragPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new SingleBandWifiSetTimerFragPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static SingleBandWifiSetTimerFragPresenter newInstance() {
    return new SingleBandWifiSetTimerFragPresenter();
  }
}

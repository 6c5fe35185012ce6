/*
 * Dagger MembersInjector that sets the context, StApi and RomApi fields inherited from
 * BasePresenter on a DualBandWifiSetFragPresenter that already exists.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DualBandWifiSetFragPresenter_MembersInjector implements MembersInjector<DualBandWifiSetFragPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public DualBandWifiSetFragPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Static entry point that does the same as the public constructor.
   */
  public static MembersInjector<DualBandWifiSetFragPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new DualBandWifiSetFragPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(DualBandWifiSetFragPresenter instance) {
    // Each call asks every provider for a value and hands it to BasePresenter_MembersInjector to
    // write; calling it again on the same instance repeats all three writes with whatever the
    // providers return then.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

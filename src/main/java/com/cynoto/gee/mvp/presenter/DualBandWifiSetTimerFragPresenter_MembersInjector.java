/*
 * Dagger MembersInjector that writes the three BasePresenter dependencies into a
 * DualBandWifiSetTimerFragPresenter created elsewhere.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DualBandWifiSetTimerFragPresenter_MembersInjector implements MembersInjector<DualBandWifiSetTimerFragPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public DualBandWifiSetTimerFragPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<DualBandWifiSetTimerFragPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    // Equivalent to the public constructor and returns the result typed as the MembersInjector
    // interface.
    return new DualBandWifiSetTimerFragPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(DualBandWifiSetTimerFragPresenter instance) {
    // Each call takes a value from every provider and passes it to BasePresenter_MembersInjector
    // for the write; a repeated call overwrites all three fields with fresh provider results.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

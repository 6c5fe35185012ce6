/*
 * A Dagger MembersInjector that fills the context, StApi and RomApi fields of an existing
 * GuestWifiModePresenter. It uses the same BasePresenter setters as the factory. create just
 * stores the three providers for later injectMembers calls.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuestWifiModePresenter_MembersInjector implements MembersInjector<GuestWifiModePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public GuestWifiModePresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<GuestWifiModePresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new GuestWifiModePresenter_MembersInjector(
        contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(GuestWifiModePresenter instance) {
    // Each call takes fresh values from the providers, so injecting twice may replace the earlier
    // objects.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

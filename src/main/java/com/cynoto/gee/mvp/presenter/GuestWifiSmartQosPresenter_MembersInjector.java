/*
 * Fills the base presenter fields of an existing GuestWifiSmartQosPresenter with Context, StApi
 * and RomApi from the held providers. Each injectMembers call asks every provider again, so a
 * provider that creates new objects gives each injection its own.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuestWifiSmartQosPresenter_MembersInjector
    implements MembersInjector<GuestWifiSmartQosPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public GuestWifiSmartQosPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<GuestWifiSmartQosPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new GuestWifiSmartQosPresenter_MembersInjector(
        contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(GuestWifiSmartQosPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

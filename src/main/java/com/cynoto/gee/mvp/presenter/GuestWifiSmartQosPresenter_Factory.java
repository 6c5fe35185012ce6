/*
 * Builds GuestWifiSmartQosPresenter for Dagger. get constructs a fresh presenter with the
 * no-argument constructor, then fills its base presenter fields with the Context, StApi and RomApi
 * taken from the three providers. Each get call creates a new instance and asks the providers
 * again. newInstance skips injection, so its result has none of those fields set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestWifiSmartQosPresenter_Factory implements Factory<GuestWifiSmartQosPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public GuestWifiSmartQosPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public GuestWifiSmartQosPresenter get() {
    // Injection happens after construction, so the constructor cannot use context, stApi or
    // romApi.
    GuestWifiSmartQosPresenter instance = new GuestWifiSmartQosPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static GuestWifiSmartQosPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new GuestWifiSmartQosPresenter_Factory(
        contextProvider, stApiProvider, romApiProvider);
  }

  public static GuestWifiSmartQosPresenter newInstance() {
    return new GuestWifiSmartQosPresenter();
  }
}

/*
 * A Dagger Factory for GuestWifiPresenter. get() calls the no-argument constructor and sets the
 * context, StApi and RomApi fields from BasePresenter. Each call draws new values from the three
 * providers. create only wraps the providers. newInstance skips injection entirely.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestWifiPresenter_Factory implements Factory<GuestWifiPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public GuestWifiPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public GuestWifiPresenter get() {
    GuestWifiPresenter instance = new GuestWifiPresenter();
    // These fields must be set before initData runs, because it sends requests through romApi and
    // later answers use context.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static GuestWifiPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new GuestWifiPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /** Proxies {@link GuestWifiPresenter#GuestWifiPresenter()}. */
  public static GuestWifiPresenter newInstance() {
    // The returned presenter has no injected fields until members are injected.
    return new GuestWifiPresenter();
  }
}

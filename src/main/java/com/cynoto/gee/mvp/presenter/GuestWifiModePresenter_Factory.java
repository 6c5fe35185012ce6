/*
 * A Dagger Factory that builds GuestWifiModePresenter instances. get() calls the no-argument
 * constructor, then sets the context, StApi and RomApi fields inherited from BasePresenter. It
 * asks each provider for a value on every call. create only wraps the three providers. newInstance
 * returns a presenter with none of those fields set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestWifiModePresenter_Factory implements Factory<GuestWifiModePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public GuestWifiModePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public GuestWifiModePresenter get() {
    GuestWifiModePresenter instance = new GuestWifiModePresenter();
    // These three fields must be set before use, since the presenter's request methods read
    // romApi.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static GuestWifiModePresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new GuestWifiModePresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /** Proxies {@link GuestWifiModePresenter#GuestWifiModePresenter()}. */
  public static GuestWifiModePresenter newInstance() {
    // Nothing is injected here, so the caller must inject the members before any request method
    // runs.
    return new GuestWifiModePresenter();
  }
}

/*
 * Builds GuestWifiConnPresenter objects for dependency injection. get calls the no-argument
 * constructor and then injects the Context, StApi and RomApi fields that the presenter inherits
 * from BasePresenter, using the three providers held by this factory. create builds the factory
 * from providers, and newInstance returns a presenter without injection.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestWifiConnPresenter_Factory
    implements Factory<GuestWifiConnPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public GuestWifiConnPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public GuestWifiConnPresenter get() {
    // Every call produces a separate presenter with its own polling state, and every provider is
    // read afresh.
    GuestWifiConnPresenter instance = new GuestWifiConnPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static GuestWifiConnPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new GuestWifiConnPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /** Proxies {@link GuestWifiConnPresenter#GuestWifiConnPresenter()}. */
  public static GuestWifiConnPresenter newInstance() {
    // The field initializers run, but context, stApi and romApi stay unset, so requests need
    // injection first.
    return new GuestWifiConnPresenter();
  }
}

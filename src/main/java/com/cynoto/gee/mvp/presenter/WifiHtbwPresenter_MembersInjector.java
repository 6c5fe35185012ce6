/*
 * Sets the BasePresenter dependencies on a WifiHtbwPresenter that was constructed elsewhere.
 * injectMembers pulls Context, StApi and RomApi from the providers and passes each to
 * BasePresenter_MembersInjector.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps providers so that each injection resolves its values at that moment, not when this
 * injector is built.
 */
public final class WifiHtbwPresenter_MembersInjector implements MembersInjector<WifiHtbwPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public WifiHtbwPresenter_MembersInjector(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Static creation point used by the Dagger component, equivalent to the constructor.
   */
  public static MembersInjector<WifiHtbwPresenter> create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new WifiHtbwPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(WifiHtbwPresenter instance) {
    // The presenter uses context when it parses HTBW and romApi for every request, so both must be
    // injected before any call.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

/*
 * Fills the shared BasePresenter dependencies into a WifiChannelFragPresenter that already exists,
 * for instances that were not built by the factory. Each injectMembers call reads Context, StApi
 * and RomApi from the three providers and hands them to BasePresenter_MembersInjector.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers, not values, so every injection asks for fresh instances. Whether get() returns
 * a shared or a new object depends on each binding's scope.
 */
public final class WifiChannelFragPresenter_MembersInjector implements MembersInjector<WifiChannelFragPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public WifiChannelFragPresenter_MembersInjector(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Static creation point for the Dagger component; it just calls the constructor.
   */
  public static MembersInjector<WifiChannelFragPresenter> create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new WifiChannelFragPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(WifiChannelFragPresenter instance) {
    // The base presenter fields are set in the order context, stApi, romApi. They are filled after
    // construction, so the constructor cannot use them.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

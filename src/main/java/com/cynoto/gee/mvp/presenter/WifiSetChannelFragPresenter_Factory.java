/*
 * Supplies WifiSetChannelFragPresenter objects to Dagger. get calls the no-argument constructor,
 * which reads the ROM-version auto-assign flag, then sets Context, StApi and RomApi through the
 * shared BasePresenter injector. Each call builds a new instance with values taken from the three
 * providers at that moment.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiSetChannelFragPresenter_Factory implements Factory<WifiSetChannelFragPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public WifiSetChannelFragPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public WifiSetChannelFragPresenter get() {
    WifiSetChannelFragPresenter instance = new WifiSetChannelFragPresenter();
    // These fields are set only after the constructor returns, so the constructor cannot use them.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static WifiSetChannelFragPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new WifiSetChannelFragPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * newInstance leaves the three fields unset, so its caller must inject them before the presenter
   * sends any request through romApi.
   */
  public static WifiSetChannelFragPresenter newInstance() {
    return new WifiSetChannelFragPresenter();
  }
}

/*
 * Fills the context, StApi and RomApi members of a WifiSetChannelPresenter that was constructed
 * elsewhere, using the same three steps the factory's get runs after construction.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSetChannelPresenter_MembersInjector
    implements MembersInjector<WifiSetChannelPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public WifiSetChannelPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<WifiSetChannelPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new WifiSetChannelPresenter_MembersInjector(
        contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Each call asks every provider once and overwrites whatever the three members held. It must run
   * before the presenter sends any request, since requests go through romApi.
   */
  @Override
  public void injectMembers(WifiSetChannelPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

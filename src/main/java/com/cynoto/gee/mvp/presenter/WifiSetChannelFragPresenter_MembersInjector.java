/*
 * Sets Context, StApi and RomApi on a WifiSetChannelFragPresenter that already exists, for
 * instances not built by WifiSetChannelFragPresenter_Factory. Every injectMembers call reads each
 * provider once and passes the value to the shared BasePresenter injector.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSetChannelFragPresenter_MembersInjector implements MembersInjector<WifiSetChannelFragPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public WifiSetChannelFragPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public void injectMembers(WifiSetChannelFragPresenter instance) {
    // The values are set in the same order the factory uses, context before the two APIs.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());

    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());

    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }

  /**
   * The return type is the MembersInjector interface, which hides this concrete class from
   * callers.
   */
  public static MembersInjector<WifiSetChannelFragPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new WifiSetChannelFragPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }
}

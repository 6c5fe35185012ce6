/*
 * Builds DownloadOfflineFragPresenter instances. get() creates one with the no-argument
 * constructor, then sets its context, StApi and RomApi through the base presenter's injector,
 * taking a fresh value from each provider on every call. The static create wraps the three
 * providers into a factory. newInstance returns a bare presenter with none of these members set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadOfflineFragPresenter_Factory implements Factory<DownloadOfflineFragPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public DownloadOfflineFragPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public DownloadOfflineFragPresenter get() {
    DownloadOfflineFragPresenter instance = new DownloadOfflineFragPresenter();
    // These members are set only after the constructor returns, so nothing the constructor runs
    // can use them.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static DownloadOfflineFragPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new DownloadOfflineFragPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static DownloadOfflineFragPresenter newInstance() {
    return new DownloadOfflineFragPresenter();
  }
}

/*
 * Builds DownloadOfflinePresenter instances. get() creates one with the no-argument constructor,
 * then sets its context, StApi and RomApi through the base presenter's injector, taking a fresh
 * value from each provider on every call. The static create wraps the three providers into a
 * factory. newInstance returns a presenter with none of these members set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadOfflinePresenter_Factory implements Factory<DownloadOfflinePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public DownloadOfflinePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public DownloadOfflinePresenter get() {
    DownloadOfflinePresenter instance = new DownloadOfflinePresenter();
    // Injection happens after construction, so the constructor cannot rely on context or either
    // API.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static DownloadOfflinePresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new DownloadOfflinePresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static DownloadOfflinePresenter newInstance() {
    return new DownloadOfflinePresenter();
  }
}

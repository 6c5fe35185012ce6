/*
 * Builds ConnHistoryPresenter instances for Dagger. get() calls the no-argument constructor and
 * then sets the context, StApi and RomApi that BasePresenter holds, taking each from its provider.
 * Every get() makes a new presenter and reads each provider once. create is a static shortcut for
 * the constructor, and newInstance skips the injection.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnHistoryPresenter_Factory implements Factory<ConnHistoryPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ConnHistoryPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public ConnHistoryPresenter get() {
    ConnHistoryPresenter instance = new ConnHistoryPresenter();
    // Injection order is context, then StApi, then RomApi, the same as in the members injector.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static ConnHistoryPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ConnHistoryPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static ConnHistoryPresenter newInstance() {
    // The presenter returned here has no context or APIs set, so they must be injected before any
    // request is made.
    return new ConnHistoryPresenter();
  }
}

/*
 * Builds TabToolPresenter objects for dependency injection. get() creates a new presenter through
 * its no-argument constructor and takes one value from each provider. It uses
 * BasePresenter_MembersInjector to set the Context, StApi and RomApi fields held by the base
 * class, then returns the filled instance.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabToolPresenter_Factory implements Factory<TabToolPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public TabToolPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public TabToolPresenter get() {
    TabToolPresenter instance = new TabToolPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static TabToolPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new TabToolPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter with none of the three base fields set. The caller must inject them, for
   * example with TabToolPresenter_MembersInjector, before the presenter uses stApi or romApi.
   */
  public static TabToolPresenter newInstance() {
    return new TabToolPresenter();
  }
}

/*
 * Builds TabToolPresenterNew objects for dependency injection. Each get() call creates a new
 * presenter with its no-argument constructor. It then takes one value from each of the three
 * providers and passes them to BasePresenter_MembersInjector, which sets the Context, StApi and
 * RomApi fields the presenter inherits. The static create() wraps the providers in a new factory.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabToolPresenterNew_Factory implements Factory<TabToolPresenterNew> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public TabToolPresenterNew_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public TabToolPresenterNew get() {
    TabToolPresenterNew instance = new TabToolPresenterNew();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static TabToolPresenterNew_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new TabToolPresenterNew_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Sets none of the three base fields, so the caller must inject them afterwards, for example
   * with TabToolPresenterNew_MembersInjector.
   */
  public static TabToolPresenterNew newInstance() {
    return new TabToolPresenterNew();
  }
}

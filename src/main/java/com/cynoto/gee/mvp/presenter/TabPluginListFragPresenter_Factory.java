/*
 * Dagger factory for TabPluginListFragPresenter. get() calls the constructor, then fills the
 * presenter's context, StApi and RomApi through BasePresenter_MembersInjector, taking one value
 * from each provider on every call. newInstance() returns a presenter with none of those three
 * fields set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabPluginListFragPresenter_Factory implements Factory<TabPluginListFragPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public TabPluginListFragPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * The constructor runs before the three fields are set, so anything the constructor does cannot
   * rely on context, stApi or romApi.
   */
  @Override public TabPluginListFragPresenter get() {
    TabPluginListFragPresenter instance = new TabPluginListFragPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no provider is read until get() is called.
   */
  public static TabPluginListFragPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    return new TabPluginListFragPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }
  
  /**
   * Returns a presenter without context, StApi or RomApi; the caller must fill them, for example
   * with TabPluginListFragPresenter_MembersInjector, before any request is made.
   */
  public static TabPluginListFragPresenter newInstance() {
    return new TabPluginListFragPresenter();
  }
}

/*
 * Dagger factory for TabPluginPresenter. get() calls the public constructor, which also registers
 * the plugin-list event, and then sets context, StApi and RomApi from one read of each provider.
 * newInstance() returns a presenter without those fields.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabPluginPresenter_Factory implements Factory<TabPluginPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public TabPluginPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Injection runs after the constructor, so the event registration in the constructor happens
   * before stApi exists.
   */
  @Override public TabPluginPresenter get() {
    TabPluginPresenter instance = new TabPluginPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; none is read until get() is called.
   */
  public static TabPluginPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    return new TabPluginPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }
  
  /**
   * stApi is unset on this instance, so every fetch method needs the fields injected first.
   */
  public static TabPluginPresenter newInstance() {
    return new TabPluginPresenter();
  }
}

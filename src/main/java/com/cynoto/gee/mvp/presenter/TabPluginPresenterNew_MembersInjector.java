/*
 * Sets context, StApi and RomApi on an existing TabPluginPresenterNew from its providers, using
 * the same setters as the factory's get(), so a presenter built either way ends up with the same
 * fields set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabPluginPresenterNew_MembersInjector implements MembersInjector<TabPluginPresenterNew> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public TabPluginPresenterNew_MembersInjector(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Each call reads the providers again, so repeated injection may replace the fields with
   * different instances.
   */
  @Override
  public void injectMembers(TabPluginPresenterNew instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<TabPluginPresenterNew> create(
      Provider<Context> contextProvider, Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    return new TabPluginPresenterNew_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }
}

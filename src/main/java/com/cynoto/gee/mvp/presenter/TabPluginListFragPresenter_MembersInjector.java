/*
 * Fills the context, StApi and RomApi fields of an existing TabPluginListFragPresenter from its
 * three providers. Because it uses the same three BasePresenter_MembersInjector setters as the
 * factory's get(), a presenter built either way ends up with the same fields set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabPluginListFragPresenter_MembersInjector implements MembersInjector<TabPluginListFragPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public TabPluginListFragPresenter_MembersInjector(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Reads each provider anew on every call, so injecting twice may give the presenter different
   * instances unless the providers are scoped.
   */
  @Override
  public void injectMembers(TabPluginListFragPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<TabPluginListFragPresenter> create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    return new TabPluginListFragPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }
}

/*
 * Supplies a TabPluginListFragment with its presenter: create wraps a provider, and injectMembers
 * takes a presenter from it and stores it through the BaseFragment injector, where the fragment's
 * presenter calls read it.
 */
package com.cynoto.gee.mvp.view.fragment.plugins;

import com.cynoto.gee.mvp.presenter.TabPluginListFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabPluginListFragment_MembersInjector implements MembersInjector<TabPluginListFragment> {
  private final Provider<TabPluginListFragPresenter> presenterProvider;

  public TabPluginListFragment_MembersInjector(Provider<TabPluginListFragPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabPluginListFragment> create(
      Provider<TabPluginListFragPresenter> presenterProvider) {
    return new TabPluginListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TabPluginListFragment instance) {
    // This must run before initPresetData and initListener use presenter, or those calls would hit
    // a null field.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

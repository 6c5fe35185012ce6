/*
 * Supplies a PluginListFragment with its presenter: create wraps a presenter provider, and each
 * injectMembers call asks that provider for a presenter and stores it through the BaseFragment
 * injector.
 */
package com.cynoto.gee.mvp.view.fragment.plugins;

import com.cynoto.gee.mvp.presenter.PluginListPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PluginListFragment_MembersInjector implements MembersInjector<PluginListFragment> {
  private final Provider<PluginListPresenter> presenterProvider;

  public PluginListFragment_MembersInjector(Provider<PluginListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PluginListFragment> create(
      Provider<PluginListPresenter> presenterProvider) {
    return new PluginListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PluginListFragment instance) {
    // The presenter is fetched on every injection, not once when the injector is built.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

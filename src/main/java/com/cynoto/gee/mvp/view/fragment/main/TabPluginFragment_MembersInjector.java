/*
 * Supplies TabPluginFragment with its presenter through Dagger member injection. The constructor
 * and create only store the provider. Each injectMembers call takes one TabPluginPresenter from
 * the provider and passes it, with the fragment, to BaseFragment_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import com.cynoto.gee.mvp.presenter.TabPluginPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabPluginFragment_MembersInjector implements MembersInjector<TabPluginFragment> {
  private final Provider<TabPluginPresenter> presenterProvider;

  public TabPluginFragment_MembersInjector(Provider<TabPluginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabPluginFragment> create(Provider<TabPluginPresenter> presenterProvider) {
    return new TabPluginFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TabPluginFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

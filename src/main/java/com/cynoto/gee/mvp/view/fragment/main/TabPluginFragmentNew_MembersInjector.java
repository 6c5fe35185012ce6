/*
 * Supplies TabPluginFragmentNew with its presenter through Dagger member injection. The
 * constructor and create only store the provider. Each injectMembers call takes one
 * TabPluginPresenterNew from the provider and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import com.cynoto.gee.mvp.presenter.TabPluginPresenterNew;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabPluginFragmentNew_MembersInjector implements MembersInjector<TabPluginFragmentNew> {
  private final Provider<TabPluginPresenterNew> presenterProvider;

  public TabPluginFragmentNew_MembersInjector(Provider<TabPluginPresenterNew> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabPluginFragmentNew> create(Provider<TabPluginPresenterNew> presenterProvider) {
    return new TabPluginFragmentNew_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TabPluginFragmentNew instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Supplies TabStoreFragment with its presenter through Dagger member injection. The constructor
 * and create only store the provider. Each injectMembers call takes one DefaultFragmentPresenter
 * from the provider and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import com.cynoto.gee.mvp.presenter.DefaultFragmentPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabStoreFragment_MembersInjector implements MembersInjector<TabStoreFragment> {
  private final Provider<DefaultFragmentPresenter> presenterProvider;

  public TabStoreFragment_MembersInjector(Provider<DefaultFragmentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabStoreFragment> create(Provider<DefaultFragmentPresenter> presenterProvider) {
    return new TabStoreFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TabStoreFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

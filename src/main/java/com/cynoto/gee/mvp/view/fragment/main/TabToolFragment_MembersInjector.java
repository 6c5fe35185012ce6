/*
 * Fills TabToolFragment's presenter for Dagger. The Provider given at construction is stored. On
 * each injectMembers call, it is asked for a TabToolPresenter, which is passed to
 * BaseFragment_MembersInjector.injectPresenter. The fragment's initInject reaches this through its
 * fragment component.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import com.cynoto.gee.mvp.presenter.TabToolPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabToolFragment_MembersInjector implements MembersInjector<TabToolFragment> {
  private final Provider<TabToolPresenter> presenterProvider;

  public TabToolFragment_MembersInjector(Provider<TabToolPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabToolFragment> create(Provider<TabToolPresenter> presenterProvider) {  
      return new TabToolFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TabToolFragment instance) {  
    // The provider is asked on every call. Whether two fragments share a presenter depends on how
    // that provider is scoped.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

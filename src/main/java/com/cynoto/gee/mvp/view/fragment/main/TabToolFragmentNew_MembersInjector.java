/*
 * Fills TabToolFragmentNew's presenter for Dagger. The Provider given at construction is stored.
 * On each injectMembers call, it is asked for a TabToolPresenterNew, which is handed to
 * BaseFragment_MembersInjector.injectPresenter. The fragment's initInject reaches this through its
 * fragment component.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import com.cynoto.gee.mvp.presenter.TabToolPresenterNew;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabToolFragmentNew_MembersInjector implements MembersInjector<TabToolFragmentNew> {
  private final Provider<TabToolPresenterNew> presenterProvider;

  public TabToolFragmentNew_MembersInjector(Provider<TabToolPresenterNew> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabToolFragmentNew> create(Provider<TabToolPresenterNew> presenterProvider) {  
      return new TabToolFragmentNew_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TabToolFragmentNew instance) {  
    // A presenter is fetched from the provider on every call, so whether repeated injections share
    // one instance depends on the provider's scope.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

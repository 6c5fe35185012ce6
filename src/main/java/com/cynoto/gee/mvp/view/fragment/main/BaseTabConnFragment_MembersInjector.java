/*
 * Dagger members injector for BaseTabConnFragment. It holds a TabConnPresenter provider and, for
 * each injectMembers call, takes one presenter from it and stores it into the inherited presenter
 * field through BaseFragment's injector.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import com.cynoto.gee.mvp.presenter.TabConnPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseTabConnFragment_MembersInjector implements MembersInjector<BaseTabConnFragment> {
  private final Provider<TabConnPresenter> presenterProvider;

  public BaseTabConnFragment_MembersInjector(Provider<TabConnPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaseTabConnFragment> create(
      Provider<TabConnPresenter> presenterProvider) {
    return new BaseTabConnFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaseTabConnFragment instance) {
    // Calls get() on each injection; whether that is a new presenter depends on the provider's
    // scope.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

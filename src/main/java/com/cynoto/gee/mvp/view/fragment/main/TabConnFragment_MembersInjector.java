/*
 * Dagger members injector for TabConnFragment. It holds a TabConnPresenter provider and, for each
 * injectMembers call, stores one presenter from it into the presenter field inherited from
 * BaseFragment, through BaseFragment's own injector.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import com.cynoto.gee.mvp.presenter.TabConnPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabConnFragment_MembersInjector
    implements MembersInjector<TabConnFragment> {
  private final Provider<TabConnPresenter> presenterProvider;

  public TabConnFragment_MembersInjector(Provider<TabConnPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabConnFragment> create(
      Provider<TabConnPresenter> presenterProvider) {
    return new TabConnFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TabConnFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

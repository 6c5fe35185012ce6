/*
 * Supplies BlackWhiteListFragment with its presenter. create wraps a presenter provider. Each
 * injectMembers call takes one presenter from that provider and passes it to the base fragment's
 * injectPresenter, so the presenter field is set through BaseFragment rather than in this class.
 */
package com.cynoto.gee.mvp.view.fragment.tool.blackwhitelist;

import com.cynoto.gee.mvp.presenter.BlackWhiteListFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlackWhiteListFragment_MembersInjector
    implements MembersInjector<BlackWhiteListFragment> {
  private final Provider<BlackWhiteListFragPresenter> presenterProvider;

  public BlackWhiteListFragment_MembersInjector(
      Provider<BlackWhiteListFragPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BlackWhiteListFragment> create(
      Provider<BlackWhiteListFragPresenter> presenterProvider) {
    return new BlackWhiteListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BlackWhiteListFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

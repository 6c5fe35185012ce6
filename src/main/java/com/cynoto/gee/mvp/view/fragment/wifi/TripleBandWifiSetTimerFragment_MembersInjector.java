/*
 * Dagger injector for the timer fragment. It keeps a Provider for the presenter, and injectMembers
 * asks that provider for a presenter and stores it in the BaseFragment presenter field. The
 * fragment's initInject reaches this through its component.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import com.cynoto.gee.mvp.presenter.TripleBandWifiSetTimerFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripleBandWifiSetTimerFragment_MembersInjector implements
    MembersInjector<TripleBandWifiSetTimerFragment> {
  private final Provider<TripleBandWifiSetTimerFragPresenter> presenterProvider;

  public TripleBandWifiSetTimerFragment_MembersInjector(
      Provider<TripleBandWifiSetTimerFragPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TripleBandWifiSetTimerFragment> create(
      Provider<TripleBandWifiSetTimerFragPresenter> presenterProvider) {
    return new TripleBandWifiSetTimerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TripleBandWifiSetTimerFragment instance) {
    // A new get() happens on every injection; whether the same presenter comes back depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

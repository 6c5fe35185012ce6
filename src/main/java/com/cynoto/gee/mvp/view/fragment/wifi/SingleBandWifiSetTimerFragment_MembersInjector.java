/*
 * Supplies the fragment's presenter through Dagger. create wraps a presenter provider in a new
 * injector. Each injectMembers call takes a presenter from that provider and sets it on the
 * fragment through the BaseFragment injector.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import com.cynoto.gee.mvp.presenter.SingleBandWifiSetTimerFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleBandWifiSetTimerFragment_MembersInjector implements
    MembersInjector<SingleBandWifiSetTimerFragment> {
  private final Provider<SingleBandWifiSetTimerFragPresenter> presenterProvider;

  public SingleBandWifiSetTimerFragment_MembersInjector(
      Provider<SingleBandWifiSetTimerFragPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SingleBandWifiSetTimerFragment> create(
      Provider<SingleBandWifiSetTimerFragPresenter> presenterProvider) {
    return new SingleBandWifiSetTimerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SingleBandWifiSetTimerFragment instance) {
    // Whether the presenter is new on each call depends on the provider's binding scope.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

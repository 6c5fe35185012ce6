/*
 * Gives a DualBandWifiSetTimerFragment its presenter. create wraps a Dagger Provider, and each
 * injectMembers call takes a presenter from that Provider and stores it through
 * BaseFragment_MembersInjector.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import com.cynoto.gee.mvp.presenter.DualBandWifiSetTimerFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DualBandWifiSetTimerFragment_MembersInjector implements MembersInjector<DualBandWifiSetTimerFragment> {
  private final Provider<DualBandWifiSetTimerFragPresenter> presenterProvider;
  
  public DualBandWifiSetTimerFragment_MembersInjector(Provider<DualBandWifiSetTimerFragPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DualBandWifiSetTimerFragment> create(Provider<DualBandWifiSetTimerFragPresenter> presenterProvider) {  
      return new DualBandWifiSetTimerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DualBandWifiSetTimerFragment instance) {  
    // The presenter is fetched from the Provider at injection time, not when this injector is
    // built.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }

}

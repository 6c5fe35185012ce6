/*
 * Gives a SingleBandWifiSetFragment its presenter. create wraps a Dagger Provider, and each
 * injectMembers call gets a presenter from it and stores it through BaseFragment_MembersInjector.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import com.cynoto.gee.mvp.presenter.SingleBandWifiSetFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleBandWifiSetFragment_MembersInjector implements MembersInjector<SingleBandWifiSetFragment> {
  private final Provider<SingleBandWifiSetFragPresenter> presenterProvider;
  
  public SingleBandWifiSetFragment_MembersInjector(Provider<SingleBandWifiSetFragPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SingleBandWifiSetFragment> create(Provider<SingleBandWifiSetFragPresenter> presenterProvider) {  
      return new SingleBandWifiSetFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SingleBandWifiSetFragment instance) {  
    // The presenter is taken from the Provider only when injectMembers runs, not when the injector
    // is created.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }

}

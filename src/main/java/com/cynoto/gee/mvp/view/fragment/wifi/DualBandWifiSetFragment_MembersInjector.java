/*
 * Supplies DualBandWifiSetFragment's presenter: each injectMembers call takes a value from the
 * provider and hands it to the base fragment's presenter injection.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import com.cynoto.gee.mvp.presenter.DualBandWifiSetFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DualBandWifiSetFragment_MembersInjector implements MembersInjector<DualBandWifiSetFragment> {
  /**
   * Source of presenters; whether get returns a new or a shared instance depends on the provider.
   */
  private final Provider<DualBandWifiSetFragPresenter> presenterProvider;

  public DualBandWifiSetFragment_MembersInjector(Provider<DualBandWifiSetFragPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DualBandWifiSetFragment> create(Provider<DualBandWifiSetFragPresenter> presenterProvider) {  
    return new DualBandWifiSetFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DualBandWifiSetFragment instance) {  
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }

}

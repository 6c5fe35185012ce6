/*
 * Dagger members injector for the triple-band Wi-Fi fragment. It keeps a presenter provider, and
 * on each injectMembers call it takes a presenter from that provider and passes it, with the
 * fragment, to the base fragment's presenter injector. create is a static factory that does the
 * same as the constructor.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import com.cynoto.gee.mvp.presenter.TripleBandWifiSetFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripleBandWifiSetFragment_MembersInjector implements MembersInjector<TripleBandWifiSetFragment> {
  private final Provider<TripleBandWifiSetFragPresenter> presenterProvider;

  public TripleBandWifiSetFragment_MembersInjector(Provider<TripleBandWifiSetFragPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TripleBandWifiSetFragment> create(Provider<TripleBandWifiSetFragPresenter> presenterProvider) {
    return new TripleBandWifiSetFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TripleBandWifiSetFragment instance) {  
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Supplies DeviceSmartQosPrioSetFragment with its presenter. Each injectMembers call takes one
 * presenter from the held Provider. It passes that presenter with the instance to
 * BaseFragment_MembersInjector.injectPresenter. create builds the same injector as the
 * constructor.
 */
package com.cynoto.gee.mvp.view.fragment.qos;

import com.cynoto.gee.mvp.presenter.DeviceSmartQosPrioSetPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSmartQosPrioSetFragment_MembersInjector implements MembersInjector<DeviceSmartQosPrioSetFragment> {
  private final Provider<DeviceSmartQosPrioSetPresenter> presenterProvider;

  public DeviceSmartQosPrioSetFragment_MembersInjector(Provider<DeviceSmartQosPrioSetPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceSmartQosPrioSetFragment> create(Provider<DeviceSmartQosPrioSetPresenter> presenterProvider) {  
    return new DeviceSmartQosPrioSetFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceSmartQosPrioSetFragment instance) {  
    // Calls provider.get() again on every injection. Whether instances are shared depends on the
    // provider behind it.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Supplies DeviceSmartQosLimitSetFragment with its presenter. The injector holds a Provider, and
 * each injectMembers call asks it for a presenter. That presenter is handed to
 * BaseFragment_MembersInjector.injectPresenter, which sets it on the instance. create is a factory
 * equivalent to the constructor.
 */
package com.cynoto.gee.mvp.view.fragment.qos;

import com.cynoto.gee.mvp.presenter.DeviceSmartQosLimitSetPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSmartQosLimitSetFragment_MembersInjector implements MembersInjector<DeviceSmartQosLimitSetFragment> {
  private final Provider<DeviceSmartQosLimitSetPresenter> presenterProvider;

  public DeviceSmartQosLimitSetFragment_MembersInjector(Provider<DeviceSmartQosLimitSetPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceSmartQosLimitSetFragment> create(Provider<DeviceSmartQosLimitSetPresenter> presenterProvider) {  
    return new DeviceSmartQosLimitSetFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceSmartQosLimitSetFragment instance) {  
    // A fresh get() happens on every injection. Whether that returns a shared presenter depends on
    // how the provider was built.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

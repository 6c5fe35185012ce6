/*
 * Dagger members injector for DeviceSmartQosActivity. It holds a provider of
 * ConnDeviceSmartQosPresenter and, on injection, hands one presenter from it to the base
 * activity's injector.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import com.cynoto.gee.mvp.presenter.ConnDeviceSmartQosPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSmartQosActivity_MembersInjector implements MembersInjector<DeviceSmartQosActivity> {
  private final Provider<ConnDeviceSmartQosPresenter> presenterProvider;

  public DeviceSmartQosActivity_MembersInjector(Provider<ConnDeviceSmartQosPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceSmartQosActivity> create(Provider<ConnDeviceSmartQosPresenter> presenterProvider) {  
    return new DeviceSmartQosActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceSmartQosActivity instance) {  
    // Each call asks the provider again, so whether activities share a presenter depends on that
    // provider's scope.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }

}

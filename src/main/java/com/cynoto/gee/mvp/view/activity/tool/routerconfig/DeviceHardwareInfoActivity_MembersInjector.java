/*
 * Dagger members injector for the hardware-info screen. It keeps a presenter Provider, and each
 * injectMembers call takes one presenter from it and passes it with the activity to
 * BaseActivity_MembersInjector.injectPresenter. create is a static factory around the constructor.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import com.cynoto.gee.mvp.presenter.DeviceHardwareInfoPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceHardwareInfoActivity_MembersInjector implements MembersInjector<DeviceHardwareInfoActivity> {
  private final Provider<DeviceHardwareInfoPresenter> presenterProvider;

  public DeviceHardwareInfoActivity_MembersInjector(Provider<DeviceHardwareInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceHardwareInfoActivity> create(Provider<DeviceHardwareInfoPresenter> presenterProvider) {
    return new DeviceHardwareInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceHardwareInfoActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

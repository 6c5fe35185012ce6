/*
 * Supplies the activity's presenter: each injectMembers call takes one instance from the provider
 * and hands it to BaseActivity_MembersInjector.injectPresenter, which stores it on the activity.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import com.cynoto.gee.mvp.presenter.DeviceFamilyControlV16UpPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFamilyControlV16UpActivity_MembersInjector implements MembersInjector<DeviceFamilyControlV16UpActivity> {
  private final Provider<DeviceFamilyControlV16UpPresenter> presenterProvider;

  public DeviceFamilyControlV16UpActivity_MembersInjector(Provider<DeviceFamilyControlV16UpPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<DeviceFamilyControlV16UpActivity> create(Provider<DeviceFamilyControlV16UpPresenter> presenterProvider) {
    return new DeviceFamilyControlV16UpActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceFamilyControlV16UpActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

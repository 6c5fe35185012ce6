/*
 * Supplies the presenter to the day-select activity. On every call, injectMembers takes a value
 * from the provider and hands it, with the instance, to the base activity's presenter injector,
 * which owns the field.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import com.cynoto.gee.mvp.presenter.DeviceFamilyControlRuleDaySelectV16UpPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFamilyControlRuleDaySelectV16UpActivity_MembersInjector implements MembersInjector<DeviceFamilyControlRuleDaySelectV16UpActivity> {
  private final Provider<DeviceFamilyControlRuleDaySelectV16UpPresenter> presenterProvider;

  public DeviceFamilyControlRuleDaySelectV16UpActivity_MembersInjector(Provider<DeviceFamilyControlRuleDaySelectV16UpPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that only wraps the provider; nothing is requested from it until injectMembers
   * runs.
   */
  public static MembersInjector<DeviceFamilyControlRuleDaySelectV16UpActivity> create(Provider<DeviceFamilyControlRuleDaySelectV16UpPresenter> presenterProvider) {  
      return new DeviceFamilyControlRuleDaySelectV16UpActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceFamilyControlRuleDaySelectV16UpActivity instance) {  
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }

}

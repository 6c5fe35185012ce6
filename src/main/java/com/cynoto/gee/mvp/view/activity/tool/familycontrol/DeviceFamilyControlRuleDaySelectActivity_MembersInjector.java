/*
 * Supplies the presenter to the day-selection activity. It keeps a provider of the presenter, and
 * each time injectMembers runs it takes one instance from that provider and sets it on the
 * activity through the base activity's presenter injector. create is a static shorthand for the
 * constructor.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol;

import com.cynoto.gee.mvp.presenter.DeviceFamilyControlRuleDaySelectPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFamilyControlRuleDaySelectActivity_MembersInjector implements MembersInjector<DeviceFamilyControlRuleDaySelectActivity> {
  private final Provider<DeviceFamilyControlRuleDaySelectPresenter> presenterProvider;

  public DeviceFamilyControlRuleDaySelectActivity_MembersInjector(Provider<DeviceFamilyControlRuleDaySelectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceFamilyControlRuleDaySelectActivity> create(Provider<DeviceFamilyControlRuleDaySelectPresenter> presenterProvider) {
    return new DeviceFamilyControlRuleDaySelectActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceFamilyControlRuleDaySelectActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

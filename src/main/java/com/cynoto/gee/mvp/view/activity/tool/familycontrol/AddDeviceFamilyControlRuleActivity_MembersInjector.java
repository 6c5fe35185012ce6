/*
 * Gives an AddDeviceFamilyControlRuleActivity its presenter: create returns a new injector around
 * the provider, and each injectMembers call fetches a presenter from that provider and hands it to
 * the base-activity injector, which stores it on the activity.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol;

import com.cynoto.gee.mvp.presenter.AddDeviceFamilyControlRulePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddDeviceFamilyControlRuleActivity_MembersInjector implements MembersInjector<AddDeviceFamilyControlRuleActivity> {
  private final Provider<AddDeviceFamilyControlRulePresenter> presenterProvider;

  public AddDeviceFamilyControlRuleActivity_MembersInjector(Provider<AddDeviceFamilyControlRulePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddDeviceFamilyControlRuleActivity> create(Provider<AddDeviceFamilyControlRulePresenter> presenterProvider) {
    return new AddDeviceFamilyControlRuleActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddDeviceFamilyControlRuleActivity instance) {
    // The presenter is fetched on every call, so injecting the same activity again replaces its
    // presenter with whatever the provider returns.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Supplies the activity's presenter: on injection it takes a new instance from the provider and
 * stores it through the base activity's presenter injection, which `initInject` triggers through
 * the activity component.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol;

import com.cynoto.gee.mvp.presenter.DeviceFamilyControlPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFamilyControlActivity_MembersInjector implements MembersInjector<DeviceFamilyControlActivity> {
  private final Provider<DeviceFamilyControlPresenter> presenterProvider;

  public DeviceFamilyControlActivity_MembersInjector(Provider<DeviceFamilyControlPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that only wraps the given provider in a new injector.
   */
  public static MembersInjector<DeviceFamilyControlActivity> create(Provider<DeviceFamilyControlPresenter> presenterProvider) {  
      return new DeviceFamilyControlActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceFamilyControlActivity instance) {  
    // The presenter is fetched from the provider on each injection, not cached in this injector.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Gives the family-control activity its presenter. Each injectMembers call takes one instance from
 * the stored provider and sets it through the base activity's presenter injector, and create is a
 * static shorthand for the constructor.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol;

import com.cynoto.gee.mvp.presenter.FamilyControlPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyControlActivity_MembersInjector implements MembersInjector<FamilyControlActivity> {
  private final Provider<FamilyControlPresenter> presenterProvider;

  public FamilyControlActivity_MembersInjector(Provider<FamilyControlPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FamilyControlActivity> create(Provider<FamilyControlPresenter> presenterProvider) {
    return new FamilyControlActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FamilyControlActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Gives FamilyControlV16UpActivity its FamilyControlV16UpPresenter under Dagger's MembersInjector
 * contract, asking the stored provider for a presenter on each injectMembers call.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import com.cynoto.gee.mvp.presenter.FamilyControlV16UpPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyControlV16UpActivity_MembersInjector implements MembersInjector<FamilyControlV16UpActivity> {
  private final Provider<FamilyControlV16UpPresenter> presenterProvider;

  public FamilyControlV16UpActivity_MembersInjector(Provider<FamilyControlV16UpPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FamilyControlV16UpActivity> create(Provider<FamilyControlV16UpPresenter> presenterProvider) {
    return new FamilyControlV16UpActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FamilyControlV16UpActivity instance) {
    // The presenter is stored through BaseActivity_MembersInjector, which fills the presenter
    // field declared on the base activity that this activity's presenter calls read.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

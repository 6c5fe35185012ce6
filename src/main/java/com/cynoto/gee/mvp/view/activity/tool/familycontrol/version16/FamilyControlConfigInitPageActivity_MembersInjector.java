/*
 * Supplies a FamilyControlConfigInitPageActivity with its presenter under Dagger's MembersInjector
 * contract: the provider given to create or the constructor is kept, and each injectMembers call
 * asks it for a presenter and passes that on.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import com.cynoto.gee.mvp.presenter.FamilyControlConfigInitPagePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyControlConfigInitPageActivity_MembersInjector implements MembersInjector<FamilyControlConfigInitPageActivity> {
  private final Provider<FamilyControlConfigInitPagePresenter> presenterProvider;

  public FamilyControlConfigInitPageActivity_MembersInjector(Provider<FamilyControlConfigInitPagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FamilyControlConfigInitPageActivity> create(Provider<FamilyControlConfigInitPagePresenter> presenterProvider) {
    return new FamilyControlConfigInitPageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FamilyControlConfigInitPageActivity instance) {
    // The presenter is stored through BaseActivity_MembersInjector, so it ends up in the presenter
    // field that the base activity declares.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

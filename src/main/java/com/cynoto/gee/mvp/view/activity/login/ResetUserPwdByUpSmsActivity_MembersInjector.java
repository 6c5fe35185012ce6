/*
 * Gives ResetUserPwdByUpSmsActivity its presenter for Dagger: injectMembers takes a
 * ResetUserPwdByUpSmsPresenter from the held provider and stores it through the base activity's
 * injector, as the activity requests in initInject.
 */
package com.cynoto.gee.mvp.view.activity.login;

import com.cynoto.gee.mvp.presenter.ResetUserPwdByUpSmsPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetUserPwdByUpSmsActivity_MembersInjector implements MembersInjector<ResetUserPwdByUpSmsActivity> {
  /**
   * The provider is kept rather than a presenter, so each injectMembers call asks it again.
   */
  private final Provider<ResetUserPwdByUpSmsPresenter> presenterProvider;

  public ResetUserPwdByUpSmsActivity_MembersInjector(Provider<ResetUserPwdByUpSmsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetUserPwdByUpSmsActivity> create(Provider<ResetUserPwdByUpSmsPresenter> presenterProvider) {
      return new ResetUserPwdByUpSmsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResetUserPwdByUpSmsActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

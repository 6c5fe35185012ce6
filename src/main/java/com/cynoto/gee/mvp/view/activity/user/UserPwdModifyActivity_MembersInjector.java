/*
 * Dagger members injector for UserPwdModifyActivity. It stores the presenter provider it was built
 * with. Each injectMembers call takes a UserPwdModifyPresenter from that provider and passes it,
 * with the activity, to BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.user;

import com.cynoto.gee.mvp.presenter.UserPwdModifyPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPwdModifyActivity_MembersInjector implements MembersInjector<UserPwdModifyActivity> {
  private final Provider<UserPwdModifyPresenter> presenterProvider;

  public UserPwdModifyActivity_MembersInjector(
      Provider<UserPwdModifyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserPwdModifyActivity> create(
      Provider<UserPwdModifyPresenter> presenterProvider) {
    return new UserPwdModifyActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserPwdModifyActivity instance) {
    // One get() per injection, so the binding behind the provider decides whether presenters are
    // shared.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Dagger members injector for UserInfoActivity. It keeps the presenter provider it was built with.
 * Each injectMembers call takes a UserInfoPresenter from that provider and passes it, with the
 * activity, to BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.user;

import com.cynoto.gee.mvp.presenter.UserInfoPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoActivity_MembersInjector implements MembersInjector<UserInfoActivity> {
  private final Provider<UserInfoPresenter> presenterProvider;

  public UserInfoActivity_MembersInjector(Provider<UserInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserInfoActivity> create(
      Provider<UserInfoPresenter> presenterProvider) {
    return new UserInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    // get() is called once per injection, so the activity gets whatever presenter the provider's
    // binding yields at that moment.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

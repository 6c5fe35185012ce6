/*
 * Supplies UserCenterActivity's presenter for Dagger. create wraps a Provider, and each
 * injectMembers call takes one value from it and hands it to the BaseActivity injector, which sets
 * the inherited presenter field.
 */
package com.cynoto.gee.mvp.view.activity.user;

import com.cynoto.gee.mvp.presenter.UserCenterPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCenterActivity_MembersInjector implements MembersInjector<UserCenterActivity> {
  private final Provider<UserCenterPresenter> presenterProvider;

  public UserCenterActivity_MembersInjector(Provider<UserCenterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserCenterActivity> create(
      Provider<UserCenterPresenter> presenterProvider) {
    return new UserCenterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserCenterActivity instance) {
    // Whether each call gets a fresh presenter or a shared one depends on how the Provider is
    // bound, not on this class.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Gives UserAvatarModifyActivity its presenter. The stored Provider is asked for a
 * UserAvatarModifyPresenter on each injectMembers call, and that instance is passed to the
 * BaseActivity presenter injector.
 */
package com.cynoto.gee.mvp.view.activity.user;

import com.cynoto.gee.mvp.presenter.UserAvatarModifyPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserAvatarModifyActivity_MembersInjector implements MembersInjector<UserAvatarModifyActivity> {
  private final Provider<UserAvatarModifyPresenter> presenterProvider;

  public UserAvatarModifyActivity_MembersInjector(Provider<UserAvatarModifyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserAvatarModifyActivity> create(Provider<UserAvatarModifyPresenter> presenterProvider) {
    return new UserAvatarModifyActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserAvatarModifyActivity instance) {
    // A new get() per injection means sharing between activities depends only on the provider's
    // scope.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

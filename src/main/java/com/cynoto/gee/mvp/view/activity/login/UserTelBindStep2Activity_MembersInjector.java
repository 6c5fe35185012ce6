/*
 * Fills in the activity's presenter for Dagger: injectMembers takes a value from the provider and
 * passes it to BaseActivity's presenter injection, which sets the field declared there.
 */
package com.cynoto.gee.mvp.view.activity.login;

import com.cynoto.gee.mvp.presenter.UserTelBindPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserTelBindStep2Activity_MembersInjector implements MembersInjector<UserTelBindStep2Activity> {
  private final Provider<UserTelBindPresenter> presenterProvider;

  public UserTelBindStep2Activity_MembersInjector(Provider<UserTelBindPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserTelBindStep2Activity> create(Provider<UserTelBindPresenter> presenterProvider) {  
      return new UserTelBindStep2Activity_MembersInjector(presenterProvider);
  }

  /**
   * Each call asks the provider again; whether that yields a new or shared presenter depends on
   * how the provider is scoped.
   */
  @Override
  public void injectMembers(UserTelBindStep2Activity instance) {  
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Dagger members injector for the SMS-binding activity: each injectMembers call takes one
 * presenter from the provider and sets it on the instance through
 * BaseActivity_MembersInjector.injectPresenter. The static create factory just wraps the given
 * provider.
 */
package com.cynoto.gee.mvp.view.activity.login;

import com.cynoto.gee.mvp.presenter.UserTelBindByUpSmsPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserTelBindByUpSmsActivity_MembersInjector implements MembersInjector<UserTelBindByUpSmsActivity> {
  private final Provider<UserTelBindByUpSmsPresenter> presenterProvider;

  public UserTelBindByUpSmsActivity_MembersInjector(Provider<UserTelBindByUpSmsPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserTelBindByUpSmsActivity> create(Provider<UserTelBindByUpSmsPresenter> presenterProvider) {  
      return new UserTelBindByUpSmsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserTelBindByUpSmsActivity instance) {
    // Calls get() once per injection; whether that yields a new presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

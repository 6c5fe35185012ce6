/*
 * Dagger members injector for the first bind step: each injectMembers call takes one
 * CheckUserTelPresenter from the provider and sets it through
 * BaseActivity_MembersInjector.injectPresenter. The static create factory wraps the given
 * provider.
 */
package com.cynoto.gee.mvp.view.activity.login;

import com.cynoto.gee.mvp.presenter.CheckUserTelPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserTelBindStep1Activity_MembersInjector implements MembersInjector<UserTelBindStep1Activity> {
  private final Provider<CheckUserTelPresenter> presenterProvider;

  public UserTelBindStep1Activity_MembersInjector(Provider<CheckUserTelPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserTelBindStep1Activity> create(Provider<CheckUserTelPresenter> presenterProvider) {  
      return new UserTelBindStep1Activity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserTelBindStep1Activity instance) {
    // Calls get() once per injection; the provider's scope decides whether the presenter is
    // shared.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Dagger members injector for the first registration step. Each injectMembers call gets a
 * presenter from the provider and passes it, with the activity, to the base activity's
 * injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.login;

import com.cynoto.gee.mvp.presenter.CheckUserTelPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterStep1Activity_MembersInjector implements MembersInjector<RegisterStep1Activity> {
  private final Provider<CheckUserTelPresenter> presenterProvider;

  public RegisterStep1Activity_MembersInjector(Provider<CheckUserTelPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterStep1Activity> create(Provider<CheckUserTelPresenter> presenterProvider) {  
      return new RegisterStep1Activity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterStep1Activity instance) {  
    // The provider is queried on every injection, not once when the injector is created.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

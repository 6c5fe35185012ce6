/*
 * Dagger members injector for the uplink-SMS registration screen. Each injectMembers call obtains
 * a presenter from the provider and passes it, with the activity, to the base activity's
 * injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.login;

import com.cynoto.gee.mvp.presenter.RegisterByUpSmsPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterByUpSmsActivity_MembersInjector implements MembersInjector<RegisterByUpSmsActivity> {
  private final Provider<RegisterByUpSmsPresenter> presenterProvider;

  public RegisterByUpSmsActivity_MembersInjector(Provider<RegisterByUpSmsPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterByUpSmsActivity> create(Provider<RegisterByUpSmsPresenter> presenterProvider) {  
      return new RegisterByUpSmsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterByUpSmsActivity instance) {  
    // The provider is asked for a presenter on each injection, not once at construction.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

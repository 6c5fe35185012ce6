/*
 * Supplies RegisterStep2Activity with its presenter for Dagger: injectMembers takes a presenter
 * from the provider and stores it through the base activity's injector, which the activity
 * requests in initInject.
 */
package com.cynoto.gee.mvp.view.activity.login;

import com.cynoto.gee.mvp.presenter.RegisterPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterStep2Activity_MembersInjector implements MembersInjector<RegisterStep2Activity> {
  private final Provider<RegisterPresenter> presenterProvider;

  public RegisterStep2Activity_MembersInjector(Provider<RegisterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterStep2Activity> create(Provider<RegisterPresenter> presenterProvider) {
      return new RegisterStep2Activity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterStep2Activity instance) {
    // Asks the provider on every call, so whether the presenter is new or shared depends on the
    // provider.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

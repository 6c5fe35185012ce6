/*
 * Dagger members injector for LoginForEmailOrAccountActivity. injectMembers takes a LoginPresenter
 * from the provider and sets it through BaseActivity's presenter injection, the same way the
 * LoginActivity injector does.
 */
package com.cynoto.gee.mvp.view.activity.login;

import com.cynoto.gee.mvp.presenter.LoginPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginForEmailOrAccountActivity_MembersInjector implements MembersInjector<LoginForEmailOrAccountActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginForEmailOrAccountActivity_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<LoginForEmailOrAccountActivity> create(Provider<LoginPresenter> presenterProvider) {
    return new LoginForEmailOrAccountActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginForEmailOrAccountActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

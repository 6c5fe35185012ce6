/*
 * Dagger member injector for the blacklist screen. It holds a presenter provider and, on each
 * injection, fetches a presenter and stores it through the base activity's injector.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import com.cynoto.gee.mvp.presenter.BlacklistPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlacklistActivity_MembersInjector implements MembersInjector<BlacklistActivity> {
  private final Provider<BlacklistPresenter> presenterProvider;

  public BlacklistActivity_MembersInjector(Provider<BlacklistPresenter> presenterProvider) {
    // This null check runs only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BlacklistActivity> create(Provider<BlacklistPresenter> presenterProvider) {
    return new BlacklistActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BlacklistActivity instance) {
    // A null activity fails at once with NullPointerException instead of reaching the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }

}

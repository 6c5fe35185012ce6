/*
 * Dagger members injector for ConnHistoryActivity: it holds the presenter provider passed at
 * creation, and each injectMembers call gets a presenter from it and hands it, with the activity,
 * to BaseActivity's injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import com.cynoto.gee.mvp.presenter.ConnHistoryPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnHistoryActivity_MembersInjector implements MembersInjector<ConnHistoryActivity> {
  private final Provider<ConnHistoryPresenter> presenterProvider;

  public ConnHistoryActivity_MembersInjector(Provider<ConnHistoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConnHistoryActivity> create(Provider<ConnHistoryPresenter> presenterProvider) {
      return new ConnHistoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConnHistoryActivity instance) {
    // The provider is read on each injection call rather than once at construction.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Dagger members injector for the brand screen. It stores the presenter provider given to its
 * constructor or to create, and injectMembers pulls one presenter from it and passes it, with the
 * activity, to BaseActivity's presenter injection.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import com.cynoto.gee.mvp.presenter.ConnDeviceBrandPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnDeviceBrandActivity_MembersInjector implements MembersInjector<ConnDeviceBrandActivity> {
  private final Provider<ConnDeviceBrandPresenter> presenterProvider;

  public ConnDeviceBrandActivity_MembersInjector(Provider<ConnDeviceBrandPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConnDeviceBrandActivity> create(Provider<ConnDeviceBrandPresenter> presenterProvider) {
      return new ConnDeviceBrandActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConnDeviceBrandActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

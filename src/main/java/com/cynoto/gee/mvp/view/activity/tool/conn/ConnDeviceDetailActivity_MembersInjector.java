/*
 * Dagger members injector for ConnDeviceDetailActivity: the provider supplied at construction is
 * kept, and each injectMembers call takes a presenter from it and sets it on the activity through
 * BaseActivity's injectPresenter helper.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import com.cynoto.gee.mvp.presenter.ConnDeviceDetailPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnDeviceDetailActivity_MembersInjector implements MembersInjector<ConnDeviceDetailActivity> {
  private final Provider<ConnDeviceDetailPresenter> presenterProvider;

  public ConnDeviceDetailActivity_MembersInjector(Provider<ConnDeviceDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConnDeviceDetailActivity> create(Provider<ConnDeviceDetailPresenter> presenterProvider) {
      return new ConnDeviceDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConnDeviceDetailActivity instance) {
    // Nothing besides the presenter is injected by this class.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

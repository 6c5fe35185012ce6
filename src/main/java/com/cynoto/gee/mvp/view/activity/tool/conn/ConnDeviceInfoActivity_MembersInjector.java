/*
 * Dagger members injector for the device info screen; it keeps one presenter provider and,
 * whenever injectMembers runs on an activity, takes a presenter from that provider and sets it
 * through BaseActivity's static injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import com.cynoto.gee.mvp.presenter.ConnDeviceInfoPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnDeviceInfoActivity_MembersInjector implements MembersInjector<ConnDeviceInfoActivity> {
  private final Provider<ConnDeviceInfoPresenter> presenterProvider;

  public ConnDeviceInfoActivity_MembersInjector(Provider<ConnDeviceInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConnDeviceInfoActivity> create(Provider<ConnDeviceInfoPresenter> presenterProvider) {
      return new ConnDeviceInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConnDeviceInfoActivity instance) {
    // The presenter is the only member this injector sets on the activity.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

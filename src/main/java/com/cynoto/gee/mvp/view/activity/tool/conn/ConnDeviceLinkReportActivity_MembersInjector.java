/*
 * Dagger members injector for ConnDeviceLinkReportActivity. create and the constructor both just
 * keep the given presenter provider, and injectMembers fetches a presenter from it and assigns it
 * to the activity via BaseActivity's injectPresenter helper.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import com.cynoto.gee.mvp.presenter.ConnDeviceLinkReportPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnDeviceLinkReportActivity_MembersInjector implements MembersInjector<ConnDeviceLinkReportActivity> {
  private final Provider<ConnDeviceLinkReportPresenter> presenterProvider;

  public ConnDeviceLinkReportActivity_MembersInjector(Provider<ConnDeviceLinkReportPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConnDeviceLinkReportActivity> create(Provider<ConnDeviceLinkReportPresenter> presenterProvider) {
      return new ConnDeviceLinkReportActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConnDeviceLinkReportActivity instance) {
    // The provider is read on each call rather than once when the injector is built.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

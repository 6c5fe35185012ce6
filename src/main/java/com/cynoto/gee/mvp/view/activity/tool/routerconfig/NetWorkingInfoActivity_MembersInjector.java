/*
 * Dagger members injector for the network-info screen. It keeps a presenter Provider, and each
 * injectMembers call takes one presenter from it and passes it with the activity to
 * BaseActivity_MembersInjector.injectPresenter. create is a static factory around the constructor.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import com.cynoto.gee.mvp.presenter.NetWorkingInfoPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetWorkingInfoActivity_MembersInjector implements MembersInjector<NetWorkingInfoActivity> {
  private final Provider<NetWorkingInfoPresenter> presenterProvider;

  public NetWorkingInfoActivity_MembersInjector(Provider<NetWorkingInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NetWorkingInfoActivity> create(Provider<NetWorkingInfoPresenter> presenterProvider) {
    return new NetWorkingInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NetWorkingInfoActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

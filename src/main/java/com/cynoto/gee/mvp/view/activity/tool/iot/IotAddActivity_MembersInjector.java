/*
 * Injector that sets up the activity's presenter. Each injectMembers call asks the provider for a
 * presenter and hands it to the base activity's presenter injection, so the presenter field is
 * filled before the activity uses it.
 */
package com.cynoto.gee.mvp.view.activity.tool.iot;

import com.cynoto.gee.mvp.presenter.IotAddPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IotAddActivity_MembersInjector implements MembersInjector<IotAddActivity> {
  private final Provider<IotAddPresenter> presenterProvider;

  public IotAddActivity_MembersInjector(Provider<IotAddPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IotAddActivity> create(Provider<IotAddPresenter> presenterProvider) {
    return new IotAddActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IotAddActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Injector that sets up the camera activity's presenter. Each injectMembers call asks the provider
 * for a presenter and passes it to the base activity's presenter injection, so the activity's
 * presenter calls find an instance in place.
 */
package com.cynoto.gee.mvp.view.activity.tool.iot;

import com.cynoto.gee.mvp.presenter.UsbCameraPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsbCameraActivity_MembersInjector implements MembersInjector<UsbCameraActivity> {
  private final Provider<UsbCameraPresenter> presenterProvider;

  public UsbCameraActivity_MembersInjector(Provider<UsbCameraPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UsbCameraActivity> create(Provider<UsbCameraPresenter> presenterProvider) {
    return new UsbCameraActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UsbCameraActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

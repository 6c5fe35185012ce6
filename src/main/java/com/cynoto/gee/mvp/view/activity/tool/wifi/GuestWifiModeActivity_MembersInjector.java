/*
 * Supplies a GuestWifiModeActivity with its presenter. The constructor, or create, keeps the
 * provider. Each injectMembers call takes a presenter from the provider and passes it with the
 * activity to BaseActivity_MembersInjector.injectPresenter. This must happen before the activity
 * first uses its presenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import com.cynoto.gee.mvp.presenter.GuestWifiModePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuestWifiModeActivity_MembersInjector implements MembersInjector<GuestWifiModeActivity> {
  private final Provider<GuestWifiModePresenter> presenterProvider;

  public GuestWifiModeActivity_MembersInjector(Provider<GuestWifiModePresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GuestWifiModeActivity> create(Provider<GuestWifiModePresenter> presenterProvider) {  
      return new GuestWifiModeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GuestWifiModeActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }

}

/*
 * Supplies a GuestWifiActivity with its presenter. The constructor, or create, keeps the provider.
 * Each injectMembers call takes a presenter from the provider and passes it with the activity to
 * BaseActivity_MembersInjector.injectPresenter. This must happen before the activity first uses
 * its presenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import com.cynoto.gee.mvp.presenter.GuestWifiPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuestWifiActivity_MembersInjector implements MembersInjector<GuestWifiActivity> {
  private final Provider<GuestWifiPresenter> presenterProvider;

  public GuestWifiActivity_MembersInjector(Provider<GuestWifiPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GuestWifiActivity> create(Provider<GuestWifiPresenter> presenterProvider) {  
      return new GuestWifiActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GuestWifiActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }

}

/*
 * Injects GuestWifiConnActivity by taking a presenter from the provider and handing it to the base
 * activity's presenter injection. The provider is asked once per injectMembers call, so each
 * injected activity gets whatever that provider returns at that moment.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import com.cynoto.gee.mvp.presenter.GuestWifiConnPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuestWifiConnActivity_MembersInjector
  implements MembersInjector<GuestWifiConnActivity> {
  private final Provider<GuestWifiConnPresenter> presenterProvider;

  public GuestWifiConnActivity_MembersInjector(Provider<GuestWifiConnPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GuestWifiConnActivity> create(Provider<GuestWifiConnPresenter> presenterProvider) {
    return new GuestWifiConnActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GuestWifiConnActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

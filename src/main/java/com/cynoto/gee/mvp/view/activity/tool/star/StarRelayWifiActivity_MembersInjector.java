/*
 * Supplies the activity's presenter. create wraps a presenter provider, and injectMembers takes a
 * presenter from it and stores it through the base activity's injector.
 */
package com.cynoto.gee.mvp.view.activity.tool.star;

import com.cynoto.gee.mvp.presenter.StarRelayWifiPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarRelayWifiActivity_MembersInjector implements MembersInjector<StarRelayWifiActivity> {
  private final Provider<StarRelayWifiPresenter> presenterProvider;

  public StarRelayWifiActivity_MembersInjector(Provider<StarRelayWifiPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StarRelayWifiActivity> create(Provider<StarRelayWifiPresenter> presenterProvider) {
    return new StarRelayWifiActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StarRelayWifiActivity instance) {
    // The presenter is requested from the provider on each call, and the base class injector
    // stores it, so this injector sets no fields of its own.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Supplies the Wi-Fi setup activity with its presenter. injectMembers takes a WifiSetPresenter
 * from the provider and hands it to the base activity's presenter injection. Each call asks the
 * provider again, so whether the instance is shared depends on that provider.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import com.cynoto.gee.mvp.presenter.WifiSetPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSetActivity_MembersInjector implements MembersInjector<WifiSetActivity> {
  private final Provider<WifiSetPresenter> presenterProvider;

  public WifiSetActivity_MembersInjector(Provider<WifiSetPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WifiSetActivity> create(Provider<WifiSetPresenter> presenterProvider) {  
      return new WifiSetActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WifiSetActivity instance) {  
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Supplies the Wi-Fi info activity with its presenter. injectMembers takes a WifiInfoPresenter
 * from the provider and hands it to the base activity's presenter injection. Each call asks the
 * provider again, so whether the instance is shared depends on that provider.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import com.cynoto.gee.mvp.presenter.WifiInfoPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiInfoActivity_MembersInjector implements MembersInjector<WifiInfoActivity> {
  private final Provider<WifiInfoPresenter> presenterProvider;

  public WifiInfoActivity_MembersInjector(Provider<WifiInfoPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WifiInfoActivity> create(Provider<WifiInfoPresenter> presenterProvider) {  
      return new WifiInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WifiInfoActivity instance) {  
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

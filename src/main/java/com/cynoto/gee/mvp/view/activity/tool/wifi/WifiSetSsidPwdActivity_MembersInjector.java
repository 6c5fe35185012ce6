/*
 * Gives a WifiSetSsidPwdActivity its presenter. injectMembers takes a value from the provider on
 * each call and passes it to the base activity's presenter injection, which sets the presenter
 * field held by BaseActivity. create builds the same injector as the constructor.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import com.cynoto.gee.mvp.presenter.WifiSetSsidPwdPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSetSsidPwdActivity_MembersInjector implements MembersInjector<WifiSetSsidPwdActivity> {
  private final Provider<WifiSetSsidPwdPresenter> presenterProvider;

  public WifiSetSsidPwdActivity_MembersInjector(Provider<WifiSetSsidPwdPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WifiSetSsidPwdActivity> create(Provider<WifiSetSsidPwdPresenter> presenterProvider) {  
      return new WifiSetSsidPwdActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WifiSetSsidPwdActivity instance) {  
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

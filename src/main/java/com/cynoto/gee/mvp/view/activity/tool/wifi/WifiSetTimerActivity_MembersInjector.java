/*
 * Gives a WifiSetTimerActivity its presenter. injectMembers takes a value from the provider on
 * each call and passes it to the base activity's presenter injection. The static create method
 * builds the same injector as the constructor.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import com.cynoto.gee.mvp.presenter.WifiSetTimerPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSetTimerActivity_MembersInjector implements MembersInjector<WifiSetTimerActivity> {
  private final Provider<WifiSetTimerPresenter> presenterProvider;

  public WifiSetTimerActivity_MembersInjector(Provider<WifiSetTimerPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WifiSetTimerActivity> create(Provider<WifiSetTimerPresenter> presenterProvider) {  
      return new WifiSetTimerActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WifiSetTimerActivity instance) {  
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Dagger members injector for WifiTimerActivity. create wraps a presenter provider, and
 * injectMembers takes one presenter from it and passes it to
 * BaseActivity_MembersInjector.injectPresenter, the step shared by activities built on the base
 * class.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import com.cynoto.gee.mvp.presenter.WifiTimerPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiTimerActivity_MembersInjector implements MembersInjector<WifiTimerActivity> {
  private final Provider<WifiTimerPresenter> presenterProvider;

  public WifiTimerActivity_MembersInjector(Provider<WifiTimerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }
  
  public static MembersInjector<WifiTimerActivity> create(Provider<WifiTimerPresenter> presenterProvider) {
    return new WifiTimerActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WifiTimerActivity instance) {
    // Calls get() once per injection. The provider's scope decides whether the presenter is new
    // each time.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    
  }

}

/*
 * Dagger members injector that fills a WifiSignalModeActivity with its presenter. create wraps a
 * presenter provider, and injectMembers takes one presenter from it and passes it to
 * BaseActivity_MembersInjector.injectPresenter, which is shared with the other activities on the
 * base class.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import com.cynoto.gee.mvp.presenter.WifiSignalModePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSignalModeActivity_MembersInjector implements MembersInjector<WifiSignalModeActivity> {
  private final Provider<WifiSignalModePresenter> presenterProvider;

  public WifiSignalModeActivity_MembersInjector(Provider<WifiSignalModePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }
  
  public static MembersInjector<WifiSignalModeActivity> create(Provider<WifiSignalModePresenter> presenterProvider) {
    return new WifiSignalModeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WifiSignalModeActivity instance) {
    // A new get() call is made for each injection, so whether activities share a presenter depends
    // on the provider's scope.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    
  }

}

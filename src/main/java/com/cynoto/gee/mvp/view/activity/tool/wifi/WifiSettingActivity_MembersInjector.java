/*
 * Supplies the Wi-Fi settings screen's presenter: each injectMembers call takes a presenter from
 * the provider and stores it on the activity through the base activity's injector.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import com.cynoto.gee.mvp.presenter.WifiSettingPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSettingActivity_MembersInjector
    implements MembersInjector<WifiSettingActivity> {
  private final Provider<WifiSettingPresenter> presenterProvider;

  public WifiSettingActivity_MembersInjector(Provider<WifiSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WifiSettingActivity> create(
      Provider<WifiSettingPresenter> presenterProvider) {
    return new WifiSettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WifiSettingActivity instance) {
    // A presenter is obtained on every call; whether it is a new instance depends on the provider.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

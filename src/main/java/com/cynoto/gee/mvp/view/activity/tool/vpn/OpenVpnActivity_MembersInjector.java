/*
 * Gives an OpenVpnActivity its presenter: each injectMembers call asks the provider for one and
 * stores it through the base activity's presenter injector. Whether that presenter is new or
 * shared is up to the provider.
 */
package com.cynoto.gee.mvp.view.activity.tool.vpn;

import com.cynoto.gee.mvp.presenter.OpenVpnPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenVpnActivity_MembersInjector implements MembersInjector<OpenVpnActivity> {
  private final Provider<OpenVpnPresenter> presenterProvider;

  public OpenVpnActivity_MembersInjector(Provider<OpenVpnPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OpenVpnActivity> create(
      Provider<OpenVpnPresenter> presenterProvider) {
    return new OpenVpnActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OpenVpnActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

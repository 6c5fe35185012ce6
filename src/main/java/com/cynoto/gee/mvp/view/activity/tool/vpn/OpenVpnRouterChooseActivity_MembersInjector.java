/*
 * Gives an OpenVpnRouterChooseActivity its presenter: each injectMembers call takes one from the
 * provider and stores it through the base activity's presenter injector. The presenter is the only
 * member this injector sets, and whether it is new or shared is up to the provider.
 */
package com.cynoto.gee.mvp.view.activity.tool.vpn;

import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenVpnRouterChooseActivity_MembersInjector implements MembersInjector<OpenVpnRouterChooseActivity> {
  private final Provider<DefaultActivityPresenter> presenterProvider;

  public OpenVpnRouterChooseActivity_MembersInjector(Provider<DefaultActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OpenVpnRouterChooseActivity> create(
      Provider<DefaultActivityPresenter> presenterProvider) {
    return new OpenVpnRouterChooseActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OpenVpnRouterChooseActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

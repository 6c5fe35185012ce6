/*
 * Supplies the activity's presenter. The constructor, or create, keeps the Provider, and each
 * injectMembers call takes a presenter from it and passes it with the activity to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import com.cynoto.gee.mvp.presenter.WifiSetChannelPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSetChannelActivity_MembersInjector implements MembersInjector<WifiSetChannelActivity> {
  private final Provider<WifiSetChannelPresenter> presenterProvider;

  public WifiSetChannelActivity_MembersInjector(Provider<WifiSetChannelPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WifiSetChannelActivity> create(Provider<WifiSetChannelPresenter> presenterProvider) {
      return new WifiSetChannelActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WifiSetChannelActivity instance) {
    // Each call asks the provider again, so injecting a second time uses whatever instance the
    // provider then returns.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Supplies a WifiChannelActivity with its presenter. The constructor, or create, keeps the
 * provider. Each injectMembers call takes a presenter from the provider and passes it with the
 * activity to BaseActivity_MembersInjector.injectPresenter. This must happen before the activity
 * first uses its presenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import com.cynoto.gee.mvp.presenter.WifiChannelPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiChannelActivity_MembersInjector implements MembersInjector<WifiChannelActivity> {
  private final Provider<WifiChannelPresenter> presenterProvider;

  public WifiChannelActivity_MembersInjector(Provider<WifiChannelPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WifiChannelActivity> create(Provider<WifiChannelPresenter> presenterProvider) {  
      return new WifiChannelActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WifiChannelActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }

}

/*
 * Sets the activity's presenter. create wraps a presenter provider, and each injectMembers call
 * takes one presenter from it and passes it to the base activity's presenter injection instead of
 * assigning a field here.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import com.cynoto.gee.mvp.presenter.GuestWifiSmartQosPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuestWifiSmartQosActivity_MembersInjector implements MembersInjector<GuestWifiSmartQosActivity> {
  private final Provider<GuestWifiSmartQosPresenter> presenterProvider;

  public GuestWifiSmartQosActivity_MembersInjector(Provider<GuestWifiSmartQosPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GuestWifiSmartQosActivity> create(Provider<GuestWifiSmartQosPresenter> presenterProvider) {  
    return new GuestWifiSmartQosActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GuestWifiSmartQosActivity instance) {  
    // The provider's get is called on every injection, so whether activities share a presenter
    // depends on that provider.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }

}

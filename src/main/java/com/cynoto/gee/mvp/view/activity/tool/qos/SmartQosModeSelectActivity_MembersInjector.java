/*
 * Supplies the activity's presenter through Dagger. create wraps a Provider, and each
 * injectMembers call takes an instance from that Provider and passes it to BaseActivity's
 * injector, which sets the presenter field that initInject relies on.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import com.cynoto.gee.mvp.presenter.SmartQosModeSelectPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartQosModeSelectActivity_MembersInjector implements MembersInjector<SmartQosModeSelectActivity> {
  private final Provider<SmartQosModeSelectPresenter> presenterProvider;

  public SmartQosModeSelectActivity_MembersInjector(Provider<SmartQosModeSelectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmartQosModeSelectActivity> create(Provider<SmartQosModeSelectPresenter> presenterProvider) {
    return new SmartQosModeSelectActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SmartQosModeSelectActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

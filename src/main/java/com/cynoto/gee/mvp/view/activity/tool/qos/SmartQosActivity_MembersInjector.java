/*
 * Gives a SmartQosActivity its presenter: create wraps a provider, and injectMembers takes one
 * presenter from it and assigns it through the base activity's injector.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import com.cynoto.gee.mvp.presenter.SmartQosPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartQosActivity_MembersInjector implements MembersInjector<SmartQosActivity> {
  private final Provider<SmartQosPresenter> presenterProvider;

  public SmartQosActivity_MembersInjector(Provider<SmartQosPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmartQosActivity> create(Provider<SmartQosPresenter> presenterProvider) {
    return new SmartQosActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SmartQosActivity instance) {
    // A fresh get on every call, so each injected activity receives whatever instance the provider
    // returns.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

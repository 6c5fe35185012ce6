/*
 * Gives OperatorTelActivity its presenter. Each injectMembers call takes an OperatorTelPresenter
 * from the stored Provider and passes it to the BaseActivity presenter injector.
 */
package com.cynoto.gee.mvp.view.activity.user;

import com.cynoto.gee.mvp.presenter.OperatorTelPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OperatorTelActivity_MembersInjector implements MembersInjector<OperatorTelActivity> {
  private final Provider<OperatorTelPresenter> presenterProvider;

  public OperatorTelActivity_MembersInjector(Provider<OperatorTelPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OperatorTelActivity> create(Provider<OperatorTelPresenter> presenterProvider) {
    return new OperatorTelActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OperatorTelActivity instance) {
    // get() runs once per injection, so each activity gets whatever instance the provider's scope
    // returns at that time.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Dagger members injector for the device-list screen: it holds a presenter provider and, on each
 * injectMembers call, asks it for a presenter and hands that to BaseActivity's presenter
 * injection.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import com.cynoto.gee.mvp.presenter.ApStarConnPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApStarConnActivity_MembersInjector implements MembersInjector<ApStarConnActivity> {
  private final Provider<ApStarConnPresenter> presenterProvider;

  public ApStarConnActivity_MembersInjector(Provider<ApStarConnPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ApStarConnActivity> create(Provider<ApStarConnPresenter> presenterProvider) {
      return new ApStarConnActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ApStarConnActivity instance) {
    // The provider is consulted on every injection call, not once at construction.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

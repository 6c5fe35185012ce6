/*
 * Supplies a RouterOfflineReasonActivity with a DefaultActivityPresenter. injectMembers takes one
 * presenter from the provider and hands it to the base activity's injector, which sets it on the
 * instance.
 */
package com.cynoto.gee.mvp.view.activity.tool.exam;

import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouterOfflineReasonActivity_MembersInjector implements MembersInjector<RouterOfflineReasonActivity> {
  private final Provider<DefaultActivityPresenter> presenterProvider;

  public RouterOfflineReasonActivity_MembersInjector(Provider<DefaultActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that wraps the provider, the same as calling the constructor.
   */
  public static MembersInjector<RouterOfflineReasonActivity> create(Provider<DefaultActivityPresenter> presenterProvider) {
    return new RouterOfflineReasonActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RouterOfflineReasonActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

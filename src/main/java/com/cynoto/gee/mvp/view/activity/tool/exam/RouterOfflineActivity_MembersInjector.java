/*
 * Supplies a RouterOfflineActivity with its presenter. Each injectMembers call takes a presenter
 * from the provider and passes it to the base activity's injector, which sets it on the instance.
 */
package com.cynoto.gee.mvp.view.activity.tool.exam;

import com.cynoto.gee.mvp.presenter.RouterOfflinePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouterOfflineActivity_MembersInjector implements MembersInjector<RouterOfflineActivity> {
  private final Provider<RouterOfflinePresenter> presenterProvider;

  public RouterOfflineActivity_MembersInjector(Provider<RouterOfflinePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RouterOfflineActivity> create(Provider<RouterOfflinePresenter> presenterProvider) {
    return new RouterOfflineActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RouterOfflineActivity instance) {
    // get is called on every injection, so the provider's scope decides whether activities share
    // one presenter.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

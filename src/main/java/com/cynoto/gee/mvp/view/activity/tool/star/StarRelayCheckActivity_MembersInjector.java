/*
 * Gives StarRelayCheckActivity its presenter through Dagger. create wraps the provider, and each
 * injectMembers call takes one presenter from it and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.star;

import com.cynoto.gee.mvp.presenter.StarRelayCheckPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarRelayCheckActivity_MembersInjector implements MembersInjector<StarRelayCheckActivity> {
  private final Provider<StarRelayCheckPresenter> presenterProvider;

  public StarRelayCheckActivity_MembersInjector(Provider<StarRelayCheckPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StarRelayCheckActivity> create(Provider<StarRelayCheckPresenter> presenterProvider) {
    return new StarRelayCheckActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StarRelayCheckActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

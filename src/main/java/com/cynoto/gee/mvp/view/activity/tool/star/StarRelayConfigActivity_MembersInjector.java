/*
 * Gives StarRelayConfigActivity its presenter through Dagger. create wraps the provider, and each
 * injectMembers call takes one presenter from it and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.star;

import com.cynoto.gee.mvp.presenter.StarRelayConfigPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarRelayConfigActivity_MembersInjector implements MembersInjector<StarRelayConfigActivity> {
  private final Provider<StarRelayConfigPresenter> presenterProvider;

  public StarRelayConfigActivity_MembersInjector(Provider<StarRelayConfigPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StarRelayConfigActivity> create(Provider<StarRelayConfigPresenter> presenterProvider) {
    return new StarRelayConfigActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StarRelayConfigActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

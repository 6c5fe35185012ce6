/*
 * Gives StarRelayQaActivity its presenter through Dagger. create wraps the provider, and each
 * injectMembers call takes one presenter from it and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.star;

import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarRelayQaActivity_MembersInjector implements MembersInjector<StarRelayQaActivity> {
  private final Provider<DefaultActivityPresenter> presenterProvider;

  public StarRelayQaActivity_MembersInjector(Provider<DefaultActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StarRelayQaActivity> create(Provider<DefaultActivityPresenter> presenterProvider) {
    return new StarRelayQaActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StarRelayQaActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Injects TabConnGuestConnActivity by fetching a presenter from the provider and passing it to the
 * base activity's presenter injection. create and the constructor build the same injector; the
 * provider is asked once per injectMembers call, so each injected activity gets whatever that
 * provider returns.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import com.cynoto.gee.mvp.presenter.TabConnGuestConnPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabConnGuestConnActivity_MembersInjector
  implements MembersInjector<TabConnGuestConnActivity> {
  private final Provider<TabConnGuestConnPresenter> presenterProvider;

  public TabConnGuestConnActivity_MembersInjector(Provider<TabConnGuestConnPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabConnGuestConnActivity> create(Provider<TabConnGuestConnPresenter> presenterProvider) {
    return new TabConnGuestConnActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TabConnGuestConnActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

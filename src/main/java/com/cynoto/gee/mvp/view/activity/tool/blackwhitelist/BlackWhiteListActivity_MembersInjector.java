/*
 * Dagger injector for the main black/white list screen. Each injectMembers call takes a presenter
 * from the provider and sets it on the activity through the base activity's injector.
 */
package com.cynoto.gee.mvp.view.activity.tool.blackwhitelist;

import com.cynoto.gee.mvp.presenter.BlackWhiteListPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlackWhiteListActivity_MembersInjector implements MembersInjector<BlackWhiteListActivity> {
  private final Provider<BlackWhiteListPresenter> presenterProvider;

  public BlackWhiteListActivity_MembersInjector(Provider<BlackWhiteListPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BlackWhiteListActivity> create(Provider<BlackWhiteListPresenter> presenterProvider) {
      return new BlackWhiteListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BlackWhiteListActivity instance) {  
    // A new get() runs for every activity injected.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

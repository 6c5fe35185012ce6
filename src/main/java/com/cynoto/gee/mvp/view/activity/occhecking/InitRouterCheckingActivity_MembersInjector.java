/*
 * Supplies an InitRouterCheckingActivity with its presenter. Each injectMembers call asks the
 * provider for a presenter and hands it to the base activity's presenter injection.
 */
package com.cynoto.gee.mvp.view.activity.occhecking;

import com.cynoto.gee.mvp.presenter.InitRouterCheckingPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitRouterCheckingActivity_MembersInjector implements MembersInjector<InitRouterCheckingActivity> {
  private final Provider<InitRouterCheckingPresenter> presenterProvider;

  public InitRouterCheckingActivity_MembersInjector(Provider<InitRouterCheckingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InitRouterCheckingActivity> create(Provider<InitRouterCheckingPresenter> presenterProvider) {
    return new InitRouterCheckingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InitRouterCheckingActivity instance) {
    // get() is called once per injection; whether each call yields a new presenter depends on the
    // provider.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

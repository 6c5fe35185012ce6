/*
 * Injects the presenter into StarConfigActivity through BaseActivity's injector, taking a fresh
 * value from the provider on each injectMembers call.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import com.cynoto.gee.mvp.presenter.StarConfigPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarConfigActivity_MembersInjector implements MembersInjector<StarConfigActivity> {
  private final Provider<StarConfigPresenter> presenterProvider;

  public StarConfigActivity_MembersInjector(Provider<StarConfigPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StarConfigActivity> create(Provider<StarConfigPresenter> presenterProvider) {
    return new StarConfigActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StarConfigActivity instance) {
    // The presenter field lives in BaseActivity, so its injector assigns it.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

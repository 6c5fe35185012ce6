/*
 * Gives a LauncherActivity its presenter, a DefaultActivityPresenter. The injector holds the
 * Provider given at construction. Each injectMembers call gets a presenter from it and passes it,
 * with the activity, to BaseActivity_MembersInjector.injectPresenter, which sets it on the
 * activity.
 */
package com.cynoto.gee.mvp.view.activity.splash;

import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
    
  private final Provider<DefaultActivityPresenter> presenterProvider;
  
  public LauncherActivity_MembersInjector(Provider<DefaultActivityPresenter> presenterProvider) {  
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LauncherActivity> create(Provider<DefaultActivityPresenter> presenterProvider) {
      return new LauncherActivity_MembersInjector(presenterProvider);
  }
  
  @Override
  public void injectMembers(LauncherActivity instance) {
    // get() runs once per injection, so the provider's scope decides whether the presenter
    // instance is reused.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

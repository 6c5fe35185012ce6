/*
 * Gives a SplashActivity its presenter. The injector keeps the Provider it was built with. Each
 * injectMembers call fetches a SplashPresenter from it and hands it to
 * BaseActivity_MembersInjector.injectPresenter, which stores it on the activity.
 */
package com.cynoto.gee.mvp.view.activity.splash;

import com.cynoto.gee.mvp.presenter.SplashPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
    
  private final Provider<SplashPresenter> presenterProvider;
  
  public SplashActivity_MembersInjector(Provider<SplashPresenter> presenterProvider) {  
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<SplashPresenter> presenterProvider) {
      return new SplashActivity_MembersInjector(presenterProvider);
  }
  
  @Override
  public void injectMembers(SplashActivity instance) {
    // A new get() happens for each injection, so reuse depends on how the provider is scoped.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

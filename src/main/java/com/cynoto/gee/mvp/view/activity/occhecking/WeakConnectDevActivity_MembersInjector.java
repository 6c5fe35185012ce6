/*
 * Gives a WeakConnectDevActivity its presenter. The injector holds the Provider passed to its
 * constructor or to create. Each injectMembers call gets a presenter from that provider and passes
 * it to BaseActivity_MembersInjector.injectPresenter, which sets it on the activity.
 */
package com.cynoto.gee.mvp.view.activity.occhecking;

import com.cynoto.gee.mvp.presenter.WeakConnectDevPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeakConnectDevActivity_MembersInjector implements MembersInjector<WeakConnectDevActivity> {
    
  private final Provider<WeakConnectDevPresenter> presenterProvider;
  
  public WeakConnectDevActivity_MembersInjector(Provider<WeakConnectDevPresenter> presenterProvider) {  
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WeakConnectDevActivity> create(Provider<WeakConnectDevPresenter> presenterProvider) {
      return new WeakConnectDevActivity_MembersInjector(presenterProvider);
  }
  
  @Override
  public void injectMembers(WeakConnectDevActivity instance) {
    // A fresh get() is made per injection, so whether presenters are shared depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

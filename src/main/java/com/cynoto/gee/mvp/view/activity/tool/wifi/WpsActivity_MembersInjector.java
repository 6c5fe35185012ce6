/*
 * Dagger members injector for WpsActivity. create wraps a presenter provider, and injectMembers
 * gives the activity one presenter from it through BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import com.cynoto.gee.mvp.presenter.WpsPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WpsActivity_MembersInjector implements MembersInjector<WpsActivity> {
  private final Provider<WpsPresenter> presenterProvider;

  public WpsActivity_MembersInjector(Provider<WpsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }
  
  public static MembersInjector<WpsActivity> create(Provider<WpsPresenter> presenterProvider) {
    return new WpsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WpsActivity instance) {
    // get() is called on each injection. Sharing depends on the provider's scope.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    
  }

}

/*
 * Gives an AllPluginsActivity its presenter. The injector keeps the Provider it was built with.
 * injectMembers takes a presenter from that provider and hands it to
 * BaseActivity_MembersInjector.injectPresenter, which stores it on the activity instance.
 */
package com.cynoto.gee.mvp.view.activity.plugin;

import com.cynoto.gee.mvp.presenter.AllPluginsPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllPluginsActivity_MembersInjector implements MembersInjector<AllPluginsActivity> {
    
  private final Provider<AllPluginsPresenter> presenterProvider;
  
  public AllPluginsActivity_MembersInjector(Provider<AllPluginsPresenter> presenterProvider) {  
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AllPluginsActivity> create(Provider<AllPluginsPresenter> presenterProvider) {
      return new AllPluginsActivity_MembersInjector(presenterProvider);
  }
  
  @Override
  public void injectMembers(AllPluginsActivity instance) {
    // The provider is asked again on every call, so sharing between instances is decided by the
    // provider's scope.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

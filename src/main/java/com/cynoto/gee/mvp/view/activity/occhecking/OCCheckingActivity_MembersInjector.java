/*
 * Gives an OCCheckingActivity its presenter. The injector keeps the Provider it was built with.
 * Each call to injectMembers takes a presenter from that provider and passes it, with the
 * activity, to BaseActivity_MembersInjector.injectPresenter, which stores it on the activity.
 */
package com.cynoto.gee.mvp.view.activity.occhecking;

import com.cynoto.gee.mvp.presenter.OCCheckingPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OCCheckingActivity_MembersInjector implements MembersInjector<OCCheckingActivity> {
    
  private final Provider<OCCheckingPresenter> presenterProvider;
  
  public OCCheckingActivity_MembersInjector(Provider<OCCheckingPresenter> presenterProvider) {  
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OCCheckingActivity> create(Provider<OCCheckingPresenter> presenterProvider) {
      return new OCCheckingActivity_MembersInjector(presenterProvider);
  }
  
  @Override
  public void injectMembers(OCCheckingActivity instance) {
    // The provider's get() is called on every injection, so whether activities share one presenter
    // depends on the provider's scope.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

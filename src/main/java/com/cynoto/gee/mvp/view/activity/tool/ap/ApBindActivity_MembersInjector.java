/*
 * A Dagger members injector for ApBindActivity. injectMembers takes an ApBindPresenter from the
 * provider and sets it through BaseActivity_MembersInjector.injectPresenter. create is a static
 * factory that does the same as the constructor.
 */
package com.cynoto.gee.mvp.view.activity.tool.ap;

import com.cynoto.gee.mvp.presenter.ApBindPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApBindActivity_MembersInjector implements MembersInjector<ApBindActivity> {
  private final Provider<ApBindPresenter> presenterProvider;

  public ApBindActivity_MembersInjector(Provider<ApBindPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ApBindActivity> create(Provider<ApBindPresenter> presenterProvider) {  
      return new ApBindActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ApBindActivity instance) {  
    // The provider is queried on every call, not once when the injector is built.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

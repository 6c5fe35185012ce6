/*
 * A Dagger members injector for ApUnbindActivity. Each injectMembers call takes an
 * ApUnbindPresenter from the provider and assigns it through
 * BaseActivity_MembersInjector.injectPresenter. create is a static factory that matches the
 * constructor.
 */
package com.cynoto.gee.mvp.view.activity.tool.ap;

import com.cynoto.gee.mvp.presenter.ApUnbindPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApUnbindActivity_MembersInjector implements MembersInjector<ApUnbindActivity> {
  private final Provider<ApUnbindPresenter> presenterProvider;

  public ApUnbindActivity_MembersInjector(Provider<ApUnbindPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ApUnbindActivity> create(Provider<ApUnbindPresenter> presenterProvider) {  
      return new ApUnbindActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ApUnbindActivity instance) {  
    // The provider is queried on each call, so every injection gets the provider's current result.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

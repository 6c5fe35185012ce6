/*
 * A Dagger members injector that fills in StarQAActivity's presenter. Each injectMembers call
 * takes one StarQAPresenter from the provider and passes it to
 * BaseActivity_MembersInjector.injectPresenter, the shared injection step for BaseActivity. The
 * static create method does the same job as the constructor.
 */
package com.cynoto.gee.mvp.view.activity.star;

import com.cynoto.gee.mvp.presenter.StarQAPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarQAActivity_MembersInjector implements MembersInjector<StarQAActivity> {
  private final Provider<StarQAPresenter> presenterProvider;

  public StarQAActivity_MembersInjector(Provider<StarQAPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StarQAActivity> create(Provider<StarQAPresenter> presenterProvider) {  
      return new StarQAActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StarQAActivity instance) {  
    // The provider is queried again on every call, so each injection gets whatever the provider
    // hands out at that moment.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Hands a BroadbandAccountActivity its presenter. Each injectMembers call fetches a presenter from
 * the provider and stores it through BaseActivity's presenter injection. Because get is called on
 * every injection, whether screens share one presenter depends on how the provider is scoped.
 */
package com.cynoto.gee.mvp.view.activity.user;

import com.cynoto.gee.mvp.presenter.BroadbandAccountPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadbandAccountActivity_MembersInjector implements MembersInjector<BroadbandAccountActivity> {
  private final Provider<BroadbandAccountPresenter> presenterProvider;

  public BroadbandAccountActivity_MembersInjector(Provider<BroadbandAccountPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BroadbandAccountActivity> create(Provider<BroadbandAccountPresenter> presenterProvider) {  
      return new BroadbandAccountActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BroadbandAccountActivity instance) {  
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

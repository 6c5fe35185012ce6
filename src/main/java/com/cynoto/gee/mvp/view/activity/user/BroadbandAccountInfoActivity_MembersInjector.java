/*
 * Hands a BroadbandAccountInfoActivity its presenter. Each injectMembers call fetches one from the
 * provider and stores it through BaseActivity's presenter injection. Since get is called on every
 * injection, whether screens share one presenter instance depends entirely on how the provider is
 * scoped.
 */
package com.cynoto.gee.mvp.view.activity.user;

import com.cynoto.gee.mvp.presenter.BroadbandAccountInfoPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadbandAccountInfoActivity_MembersInjector implements MembersInjector<BroadbandAccountInfoActivity> {
  private final Provider<BroadbandAccountInfoPresenter> presenterProvider;

  public BroadbandAccountInfoActivity_MembersInjector(Provider<BroadbandAccountInfoPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BroadbandAccountInfoActivity> create(Provider<BroadbandAccountInfoPresenter> presenterProvider) {  
      return new BroadbandAccountInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BroadbandAccountInfoActivity instance) {  
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

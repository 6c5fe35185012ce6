/*
 * Gives CustomServiceActivity its presenter. The Provider passed at construction is kept, and each
 * injectMembers call asks it for a DefaultActivityPresenter and hands that to the BaseActivity
 * presenter injector.
 */
package com.cynoto.gee.mvp.view.activity.user;

import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomServiceActivity_MembersInjector implements MembersInjector<CustomServiceActivity> {
  private final Provider<DefaultActivityPresenter> presenterProvider;

  public CustomServiceActivity_MembersInjector(Provider<DefaultActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CustomServiceActivity> create(Provider<DefaultActivityPresenter> presenterProvider) {
    return new CustomServiceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CustomServiceActivity instance) {
    // get() is called again on every injection, so whether activities share one presenter depends
    // on the provider's scope and not on this class.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Dagger member injector for InternetSpeedTestActivity. injectMembers takes a presenter from the
 * provider and hands it to the base activity's injector, so the activity never builds its own
 * presenter. create wraps a provider in a new injector.
 */
package com.cynoto.gee.mvp.view.activity.occhecking;

import com.cynoto.gee.mvp.presenter.InternetSpeedTestPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InternetSpeedTestActivity_MembersInjector
    implements MembersInjector<InternetSpeedTestActivity> {
  private final Provider<InternetSpeedTestPresenter> presenterProvider;

  public InternetSpeedTestActivity_MembersInjector(
      Provider<InternetSpeedTestPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InternetSpeedTestActivity> create(
      Provider<InternetSpeedTestPresenter> presenterProvider) {
    return new InternetSpeedTestActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InternetSpeedTestActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

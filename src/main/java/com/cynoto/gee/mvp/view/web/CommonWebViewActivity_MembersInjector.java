/*
 * Supplies the activity's presenter for dependency injection. Each injectMembers call takes a
 * value from the provider and stores it through the base activity's injector, which sets the
 * presenter field on the given activity.
 */
package com.cynoto.gee.mvp.view.web;

import com.cynoto.gee.mvp.presenter.CommonWebViewPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonWebViewActivity_MembersInjector implements MembersInjector<CommonWebViewActivity> {
  private final Provider<CommonWebViewPresenter> presenterProvider;

  public CommonWebViewActivity_MembersInjector(Provider<CommonWebViewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CommonWebViewActivity> create(Provider<CommonWebViewPresenter> presenterProvider) {
    return new CommonWebViewActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CommonWebViewActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

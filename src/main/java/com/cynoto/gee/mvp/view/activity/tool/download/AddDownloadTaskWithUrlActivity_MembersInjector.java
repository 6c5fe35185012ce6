/*
 * Supplies the activity's presenter. create wraps a presenter Provider, and injectMembers takes
 * one presenter from it per call and hands it to BaseActivity_MembersInjector.injectPresenter for
 * the instance.
 */
package com.cynoto.gee.mvp.view.activity.tool.download;

import com.cynoto.gee.mvp.presenter.AddDownloadTaskWithUrlPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddDownloadTaskWithUrlActivity_MembersInjector implements MembersInjector<AddDownloadTaskWithUrlActivity> {
  private final Provider<AddDownloadTaskWithUrlPresenter> presenterProvider;

  public AddDownloadTaskWithUrlActivity_MembersInjector(Provider<AddDownloadTaskWithUrlPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddDownloadTaskWithUrlActivity> create(Provider<AddDownloadTaskWithUrlPresenter> presenterProvider) {
    return new AddDownloadTaskWithUrlActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddDownloadTaskWithUrlActivity instance) {
    // Calls get() on each injection; whether this returns a shared instance depends on the
    // provider.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

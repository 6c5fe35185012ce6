/*
 * Dagger injector for DownloadOfflineActivity. It keeps the presenter provider and, on each
 * injectMembers call, hands the activity a presenter through the base activity's injector. create
 * is a static factory that does the same as the constructor.
 */
package com.cynoto.gee.mvp.view.activity.tool.download;

import com.cynoto.gee.mvp.presenter.DownloadOfflinePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadOfflineActivity_MembersInjector implements MembersInjector<DownloadOfflineActivity> {
  private final Provider<DownloadOfflinePresenter> presenterProvider;

  public DownloadOfflineActivity_MembersInjector(Provider<DownloadOfflinePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DownloadOfflineActivity> create(Provider<DownloadOfflinePresenter> presenterProvider) {
    return new DownloadOfflineActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DownloadOfflineActivity instance) {
    // The provider is asked on every injection; whether it returns a new instance depends on how
    // it is scoped.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

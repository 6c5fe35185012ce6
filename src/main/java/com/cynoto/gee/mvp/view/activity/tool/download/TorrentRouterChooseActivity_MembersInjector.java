/*
 * Dagger injector for TorrentRouterChooseActivity. It holds the presenter provider and, on each
 * injectMembers call, gives the activity a presenter through the base activity's injector. create
 * is a static factory that does the same as the constructor.
 */
package com.cynoto.gee.mvp.view.activity.tool.download;

import com.cynoto.gee.mvp.presenter.TorrentRouterChoosePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TorrentRouterChooseActivity_MembersInjector implements MembersInjector<TorrentRouterChooseActivity> {
  private final Provider<TorrentRouterChoosePresenter> presenterProvider;

  public TorrentRouterChooseActivity_MembersInjector(Provider<TorrentRouterChoosePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TorrentRouterChooseActivity> create(Provider<TorrentRouterChoosePresenter> presenterProvider) {
    return new TorrentRouterChooseActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TorrentRouterChooseActivity instance) {
    // The provider is queried on every injection; whether that yields a new presenter depends on
    // its scope.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

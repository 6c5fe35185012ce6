/*
 * Supplies the fragment's presenter from a Dagger Provider and hands it to
 * BaseFragment_MembersInjector.injectPresenter for the base class's presenter.
 */
package com.cynoto.gee.mvp.view.fragment.tool.download;

import com.cynoto.gee.mvp.presenter.DownloadOfflineFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadOfflineFragment_MembersInjector implements MembersInjector<DownloadOfflineFragment> {
  private final Provider<DownloadOfflineFragPresenter> presenterProvider;

  public DownloadOfflineFragment_MembersInjector(Provider<DownloadOfflineFragPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DownloadOfflineFragment> create(Provider<DownloadOfflineFragPresenter> presenterProvider) {  
      return new DownloadOfflineFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DownloadOfflineFragment instance) {  
    // get is called on every injection, so whether the presenter instance is shared depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

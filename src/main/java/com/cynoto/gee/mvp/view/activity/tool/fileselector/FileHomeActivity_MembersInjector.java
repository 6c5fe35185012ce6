/*
 * Supplies a FileHomeActivity with its presenter. The constructor or create keeps the provider,
 * and each injectMembers call asks that provider for a DefaultActivityPresenter and passes it,
 * together with the activity, to BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.fileselector;

import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileHomeActivity_MembersInjector implements MembersInjector<FileHomeActivity> {
  private final Provider<DefaultActivityPresenter> presenterProvider;

  public FileHomeActivity_MembersInjector(Provider<DefaultActivityPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FileHomeActivity> create(Provider<DefaultActivityPresenter> presenterProvider) {  
    return new FileHomeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FileHomeActivity instance) {  
    // A presenter is requested from the provider on every call, not once at construction.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Dagger members injector for the backup screen. It keeps a presenter Provider, and each
 * injectMembers call takes one presenter from it and passes it with the activity to
 * BaseActivity_MembersInjector.injectPresenter. create is a static factory around the constructor.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import com.cynoto.gee.mvp.presenter.BackupSettingsPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupSettingsActivity_MembersInjector implements MembersInjector<BackupSettingsActivity> {
  private final Provider<BackupSettingsPresenter> presenterProvider;

  public BackupSettingsActivity_MembersInjector(Provider<BackupSettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BackupSettingsActivity> create(Provider<BackupSettingsPresenter> presenterProvider) {
    return new BackupSettingsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BackupSettingsActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

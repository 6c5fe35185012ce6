/*
 * Gives a SpeedTestHistoryActivity its presenter: each injectMembers call takes a presenter from
 * the provider and passes it, with the activity, to the base-activity injector, which sets the
 * presenter field.
 */
package com.cynoto.gee.mvp.view.activity.tool.exam;

import com.cynoto.gee.mvp.presenter.SpeedTestHistoryPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedTestHistoryActivity_MembersInjector implements MembersInjector<SpeedTestHistoryActivity> {
  private final Provider<SpeedTestHistoryPresenter> presenterProvider;

  public SpeedTestHistoryActivity_MembersInjector(Provider<SpeedTestHistoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SpeedTestHistoryActivity> create(Provider<SpeedTestHistoryPresenter> presenterProvider) {
    return new SpeedTestHistoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SpeedTestHistoryActivity instance) {
    // A new get() runs on every injection, so the provider's own scoping decides whether
    // activities share one presenter.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Gives FcwActivity its FcwPresenter under Dagger's MembersInjector contract, asking the stored
 * provider for a presenter on each injectMembers call.
 */
package com.cynoto.gee.mvp.view.activity.tool.fcw;

import com.cynoto.gee.mvp.presenter.FcwPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FcwActivity_MembersInjector implements MembersInjector<FcwActivity> {
  private final Provider<FcwPresenter> presenterProvider;

  public FcwActivity_MembersInjector(Provider<FcwPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FcwActivity> create(Provider<FcwPresenter> presenterProvider) {
    return new FcwActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FcwActivity instance) {
    // The value lands in the base activity's presenter field through BaseActivity_MembersInjector.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Supplies the presenter to a SpeedTestActivity. The constructor or create stores a Provider, and
 * each injectMembers call takes a value from it and hands it, with the instance, to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.exam;

import com.cynoto.gee.mvp.presenter.SpeedTestPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedTestActivity_MembersInjector implements MembersInjector<SpeedTestActivity> {
  private final Provider<SpeedTestPresenter> presenterProvider;

  public SpeedTestActivity_MembersInjector(Provider<SpeedTestPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SpeedTestActivity> create(Provider<SpeedTestPresenter> presenterProvider) {  
      return new SpeedTestActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SpeedTestActivity instance) {  
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

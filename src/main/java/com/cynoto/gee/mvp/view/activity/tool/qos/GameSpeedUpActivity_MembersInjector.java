/*
 * Supplies GameSpeedUpActivity with its presenter. Each injectMembers call takes a fresh value
 * from the provider and hands it to BaseActivity_MembersInjector.injectPresenter, which sets the
 * presenter the activity uses.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import com.cynoto.gee.mvp.presenter.GameSpeedUpPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameSpeedUpActivity_MembersInjector implements MembersInjector<GameSpeedUpActivity> {
  private final Provider<GameSpeedUpPresenter> presenterProvider;

  public GameSpeedUpActivity_MembersInjector(Provider<GameSpeedUpPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GameSpeedUpActivity> create(Provider<GameSpeedUpPresenter> presenterProvider) {  
      return new GameSpeedUpActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GameSpeedUpActivity instance) {  
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }

}

/*
 * Dagger members injector that supplies the activity's presenter. Each injectMembers call pulls
 * one presenter from the provider and hands it, with the activity, to the base activity's
 * injectPresenter, so whether instances are shared depends on the provider.
 */
package com.cynoto.gee.mvp.view.activity.login;

import com.cynoto.gee.mvp.presenter.OtherWayResetPswPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherWayResetPswActivity_MembersInjector implements MembersInjector<OtherWayResetPswActivity> {
  private final Provider<OtherWayResetPswPresenter> presenterProvider;

  public OtherWayResetPswActivity_MembersInjector(Provider<OtherWayResetPswPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OtherWayResetPswActivity> create(Provider<OtherWayResetPswPresenter> presenterProvider) {  
      return new OtherWayResetPswActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OtherWayResetPswActivity instance) {  
    // get() is called afresh on every injection rather than once when the injector is built.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

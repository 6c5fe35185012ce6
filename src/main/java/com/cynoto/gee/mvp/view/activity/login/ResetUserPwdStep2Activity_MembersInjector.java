/*
 * Dagger members injector that gives the step-two reset activity its ResetUserPwdPresenter. Each
 * injectMembers call takes one presenter from the provider and passes it to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.login;

import com.cynoto.gee.mvp.presenter.ResetUserPwdPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetUserPwdStep2Activity_MembersInjector implements MembersInjector<ResetUserPwdStep2Activity> {
  private final Provider<ResetUserPwdPresenter> presenterProvider;

  public ResetUserPwdStep2Activity_MembersInjector(Provider<ResetUserPwdPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetUserPwdStep2Activity> create(Provider<ResetUserPwdPresenter> presenterProvider) {  
      return new ResetUserPwdStep2Activity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResetUserPwdStep2Activity instance) {  
    // get() is called on every injection; whether it returns a new or a shared presenter depends
    // on the provider's scope.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

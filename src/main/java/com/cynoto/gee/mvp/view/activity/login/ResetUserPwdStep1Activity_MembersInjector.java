/*
 * Dagger members injector that gives the step-one reset activity its CheckUserTelPresenter. Each
 * injectMembers call takes one presenter from the provider and passes it to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.login;

import com.cynoto.gee.mvp.presenter.CheckUserTelPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetUserPwdStep1Activity_MembersInjector implements MembersInjector<ResetUserPwdStep1Activity> {
  private final Provider<CheckUserTelPresenter> presenterProvider;

  public ResetUserPwdStep1Activity_MembersInjector(Provider<CheckUserTelPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetUserPwdStep1Activity> create(Provider<CheckUserTelPresenter> presenterProvider) {  
      return new ResetUserPwdStep1Activity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResetUserPwdStep1Activity instance) {  
    // get() is called on every injection; whether it returns a new or a shared presenter depends
    // on the provider's scope.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

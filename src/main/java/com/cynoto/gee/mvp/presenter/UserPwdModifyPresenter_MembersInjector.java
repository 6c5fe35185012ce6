/*
 * Sets the Context, StApi and RomApi members that UserPwdModifyPresenter inherits from
 * BasePresenter on an instance that already exists. Each assignment is passed to
 * BasePresenter_MembersInjector. The three providers are kept and asked for a value on every
 * injectMembers call, so each call may receive new values.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPwdModifyPresenter_MembersInjector implements MembersInjector<UserPwdModifyPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public UserPwdModifyPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * create only stores the providers. No value is read until injectMembers runs.
   */
  public static MembersInjector<UserPwdModifyPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    return new UserPwdModifyPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(UserPwdModifyPresenter instance) {
    // Fills an instance built without injection, such as one from
    // UserPwdModifyPresenter_Factory.newInstance, in the same order the factory uses.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

/*
 * Builds UserTelBindByUpSmsPresenter instances for Dagger. get() calls the package-private
 * constructor, then sets the Context, StApi and RomApi members inherited from BasePresenter
 * through BasePresenter_MembersInjector. Each get() asks every provider for a value and returns a
 * new presenter with empty userTel and randomCode. Keeping one presenter per activity is left to
 * the component.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTelBindByUpSmsPresenter_Factory implements Factory<UserTelBindByUpSmsPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public UserTelBindByUpSmsPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public UserTelBindByUpSmsPresenter get() {    UserTelBindByUpSmsPresenter instance = new UserTelBindByUpSmsPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static UserTelBindByUpSmsPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    // create only stores the providers and calls none of them.
    return new UserTelBindByUpSmsPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * newInstance skips member injection, so stApi must be injected before initData or any request.
   */
  public static UserTelBindByUpSmsPresenter newInstance() {
    return new UserTelBindByUpSmsPresenter();
  }
}

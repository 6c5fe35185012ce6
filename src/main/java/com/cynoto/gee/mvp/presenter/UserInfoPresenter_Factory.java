/*
 * Builds UserInfoPresenter instances for Dagger. get() calls the package-private constructor, then
 * sets the Context, StApi and RomApi members inherited from BasePresenter through
 * BasePresenter_MembersInjector. Each get() asks every provider for a value and returns a new
 * presenter. Keeping one presenter per activity is left to the component that holds this factory.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public UserInfoPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public UserInfoPresenter get() {    UserInfoPresenter instance = new UserInfoPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static UserInfoPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    return new UserInfoPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * newInstance skips member injection, so Context, StApi and RomApi must be injected before any
   * request, or stApi is still unset.
   */
  public static UserInfoPresenter newInstance() {
    return new UserInfoPresenter();
  }
}

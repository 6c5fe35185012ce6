/*
 * Builds LoginPresenter instances for Dagger. get() calls the no-argument constructor, then sets
 * context, stApi and romApi through BasePresenter_MembersInjector, reading each provider once per
 * call. create only bundles the three providers. newInstance returns a presenter with none of
 * these fields set, so it needs injection before use.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public LoginPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public LoginPresenter get() {
    // Construction comes first, so the constructor's event registration runs before stApi is set,
    // and the constructor cannot rely on stApi.
    LoginPresenter instance = new LoginPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static LoginPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new LoginPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static LoginPresenter newInstance() {
    return new LoginPresenter();
  }
}

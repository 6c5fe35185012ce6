/*
 * Builds a ready-to-use BlackWhiteListFragPresenter. It holds providers for Context, StApi and
 * RomApi. get creates a new presenter and fills those three dependencies through
 * BasePresenter_MembersInjector before returning it.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlackWhiteListFragPresenter_Factory implements Factory<BlackWhiteListFragPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public BlackWhiteListFragPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      this.contextProvider = contextProvider;
      this.stApiProvider = stApiProvider;
      this.romApiProvider = romApiProvider;
  }

  @Override
  public BlackWhiteListFragPresenter get() {  
    BlackWhiteListFragPresenter instance = new BlackWhiteListFragPresenter();
    // The three dependencies are set before the instance is returned, so the caller receives a
    // presenter whose initData can safely read context.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static BlackWhiteListFragPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new BlackWhiteListFragPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }
  
  /**
   * Returns a presenter with no dependencies set. The caller must inject context, StApi and RomApi
   * before calling initData or any request method.
   */
  public static BlackWhiteListFragPresenter newInstance() {  
    return new BlackWhiteListFragPresenter();
  }

}

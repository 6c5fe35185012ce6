/*
 * Builds CheckUserTelPresenter instances. get creates one, so its constructor registers for the
 * skip-binding event, and then sets context, StApi and RomApi from the three stored providers
 * through the BasePresenter injection helpers.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckUserTelPresenter_Factory implements Factory<CheckUserTelPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public CheckUserTelPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public CheckUserTelPresenter get() {  
    // The constructor runs before any of the three members is injected.
    CheckUserTelPresenter instance = new CheckUserTelPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
   
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
   
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
   
    return instance;
  }

  public static CheckUserTelPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new CheckUserTelPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns an instance with no members injected; context, stApi and romApi must be set separately
   * before use.
   */
  public static CheckUserTelPresenter newInstance() {  
    return new CheckUserTelPresenter();
  }

}

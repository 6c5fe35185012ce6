/*
 * A Dagger factory that creates a RegisterByUpSmsPresenter and fills the context, StApi and RomApi
 * fields it inherits from BasePresenter. get builds the presenter through its no-argument
 * constructor, then sets the three fields from their providers in a fixed order.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterByUpSmsPresenter_Factory implements Factory<RegisterByUpSmsPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public RegisterByUpSmsPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public RegisterByUpSmsPresenter get() {  
    // Each call yields a separate instance and reads every provider once.
    RegisterByUpSmsPresenter instance = new RegisterByUpSmsPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static RegisterByUpSmsPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new RegisterByUpSmsPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter whose three base fields are still unset; they must be injected before
   * getUpSmsNum or checkUpSmsStatus is used.
   */
  public static RegisterByUpSmsPresenter newInstance() {
    return new RegisterByUpSmsPresenter();
  }
}

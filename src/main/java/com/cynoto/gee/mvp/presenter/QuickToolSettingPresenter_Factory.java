/*
 * A Dagger factory that creates a QuickToolSettingPresenter and fills the context, StApi and
 * RomApi fields it inherits from BasePresenter. get builds the presenter through its no-argument
 * constructor, so the constructor's tool loading runs first; only then are the three fields set
 * from their providers.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuickToolSettingPresenter_Factory implements Factory<QuickToolSettingPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public QuickToolSettingPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public QuickToolSettingPresenter get() {  
    // Each call yields a separate instance and reads every provider once.
    QuickToolSettingPresenter instance = new QuickToolSettingPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static QuickToolSettingPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new QuickToolSettingPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter whose three base fields are still unset; they must be injected before any
   * server request is made.
   */
  public static QuickToolSettingPresenter newInstance() {
    return new QuickToolSettingPresenter();
  }
}

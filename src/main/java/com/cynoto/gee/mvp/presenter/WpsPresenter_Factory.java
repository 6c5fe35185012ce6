/*
 * Builds WpsPresenter instances for dependency injection. get() constructs a presenter and then
 * sets its context, StApi and RomApi through BasePresenter_MembersInjector, reading each provider
 * again on every call.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WpsPresenter_Factory implements Factory<WpsPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public WpsPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public WpsPresenter get() {  
    // A new presenter comes back from every get(); the factory itself keeps no instance.
    WpsPresenter instance = new WpsPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static WpsPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    return new WpsPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Constructs the presenter without any injection, so the base-class context, StApi and RomApi
   * stay unset until something injects them.
   */
  public static WpsPresenter newInstance() {
    return new WpsPresenter();
  }
}

/*
 * Dagger factory that builds a SmartQosPresenter with its no-argument constructor and then sets
 * the context, StApi and RomApi fields it inherits from BasePresenter, reading each provider once
 * per get call.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartQosPresenter_Factory implements Factory<SmartQosPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public SmartQosPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public SmartQosPresenter get() {  
    // Injection follows construction, so the constructor cannot use context or the APIs; all three
    // are set before the instance is returned.
    SmartQosPresenter instance = new SmartQosPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static SmartQosPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    return new SmartQosPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a bare presenter with none of the three dependencies set; they must be injected before
   * use.
   */
  public static SmartQosPresenter newInstance() {
    return new SmartQosPresenter();
  }
};

/*
 * Builds BroadbandAccountPresenter instances. get creates one through the no-argument constructor,
 * then sets its context, StApi and RomApi from the three stored providers through the
 * BasePresenter injection helpers.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BroadbandAccountPresenter_Factory implements Factory<BroadbandAccountPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public BroadbandAccountPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public BroadbandAccountPresenter get() {  
    // The instance exists before any of the three members is injected into it.
    BroadbandAccountPresenter instance = new BroadbandAccountPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
   
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
   
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
   
    return instance;
  }

  public static BroadbandAccountPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new BroadbandAccountPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a bare instance with none of the three members set; they have to be supplied
   * separately, for example through the members injector.
   */
  public static BroadbandAccountPresenter newInstance() {  
    return new BroadbandAccountPresenter();
  }

}

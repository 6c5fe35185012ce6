/*
 * Sets the context, StApi and RomApi members on a BroadbandAccountPresenter that already exists.
 * It reads one value from each stored provider and passes it to the BasePresenter injection
 * helpers, which makes it the counterpart of the factory for instances created elsewhere.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadbandAccountPresenter_MembersInjector implements MembersInjector<BroadbandAccountPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public BroadbandAccountPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<BroadbandAccountPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new BroadbandAccountPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Providers are read on every call, so each injection receives the values their bindings produce
   * at that moment, set in the order context, StApi, RomApi.
   */
  @Override
  public void injectMembers(BroadbandAccountPresenter instance) {  
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
   
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
   
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
   
  }

}

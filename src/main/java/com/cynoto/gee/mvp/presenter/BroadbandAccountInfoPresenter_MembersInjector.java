/*
 * Fills the context, StApi and RomApi members of a BroadbandAccountInfoPresenter that already
 * exists. It takes one value from each of three stored providers and passes it to the
 * BasePresenter injection helpers. The providers are kept from construction and read again on
 * every injectMembers call.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadbandAccountInfoPresenter_MembersInjector implements MembersInjector<BroadbandAccountInfoPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public BroadbandAccountInfoPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<BroadbandAccountInfoPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new BroadbandAccountInfoPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Each provider is read when injection happens, not when this injector is built, so each call
   * gets whatever its binding yields at that moment. Members are set in order: context, then
   * StApi, then RomApi.
   */
  @Override
  public void injectMembers(BroadbandAccountInfoPresenter instance) {  
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
   
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
   
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
   
  }

}

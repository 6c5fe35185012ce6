/*
 * Sets the context, StApi and RomApi members on a CheckUserTelPresenter that already exists. It
 * draws one value from each stored provider on every call and passes it to the BasePresenter
 * injection helpers.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckUserTelPresenter_MembersInjector implements MembersInjector<CheckUserTelPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public CheckUserTelPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<CheckUserTelPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new CheckUserTelPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Injection order is context, StApi, RomApi, and each provider is read at the moment of this
   * call.
   */
  @Override
  public void injectMembers(CheckUserTelPresenter instance) {  
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
   
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
   
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
   
  }

}

/*
 * Sets the shared Context, StApi and RomApi dependencies on an existing BlackWhiteListPresenter.
 * The providers are stored at construction. injectMembers reads one value from each and passes it
 * to the static setter of BasePresenter_MembersInjector, in the order context, StApi, RomApi.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlackWhiteListPresenter_MembersInjector implements MembersInjector<BlackWhiteListPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  /**
   * Only references are kept here; no provider is called yet.
   */
  public BlackWhiteListPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      this.contextProvider = contextProvider;
      this.stApiProvider = stApiProvider;
      this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<BlackWhiteListPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new BlackWhiteListPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(BlackWhiteListPresenter instance) {  
    // This must run before initData, because initModeArray reads strings through context.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }

}

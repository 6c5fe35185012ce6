/*
 * Sets the Context, StApi and RomApi dependencies on an existing BlackWhiteListFragPresenter. It
 * holds one provider for each and, on injectMembers, passes each provider's value to the matching
 * static setter of BasePresenter_MembersInjector, context first, then StApi, then RomApi.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlackWhiteListFragPresenter_MembersInjector implements MembersInjector<BlackWhiteListFragPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  /**
   * The providers are stored as given; none is called until injectMembers.
   */
  public BlackWhiteListFragPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      this.contextProvider = contextProvider;
      this.stApiProvider = stApiProvider;
      this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<BlackWhiteListFragPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new BlackWhiteListFragPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(BlackWhiteListFragPresenter instance) {  
    // This must finish before initData, which reads context to build its dialog strings.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }

}

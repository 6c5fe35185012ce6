/*
 * Fills the three base-presenter fields of an already built InitRouterCheckingPresenter from
 * Dagger providers. The static create method wraps a context, StApi and RomApi provider.
 * injectMembers then takes one value from each provider and hands it to the BasePresenter injector
 * helpers, in the order context, StApi, RomApi.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitRouterCheckingPresenter_MembersInjector implements MembersInjector<InitRouterCheckingPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public InitRouterCheckingPresenter_MembersInjector(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<InitRouterCheckingPresenter> create(
      Provider<Context> contextProvider, Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new InitRouterCheckingPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(InitRouterCheckingPresenter instance) {
    // Only the base-class fields are set here, through the BasePresenter helpers; this injector
    // sets no field declared on the presenter itself.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

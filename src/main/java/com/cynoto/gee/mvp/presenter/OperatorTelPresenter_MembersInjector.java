/*
 * Sets the Context, StApi and RomApi fields inherited from BasePresenter on an
 * OperatorTelPresenter that already exists. Each injectMembers call fetches values from the three
 * providers again, so whether presenters share them depends on how those providers are scoped.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OperatorTelPresenter_MembersInjector
    implements MembersInjector<OperatorTelPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public OperatorTelPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<OperatorTelPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new OperatorTelPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(OperatorTelPresenter instance) {
    // Same targets and order as the factory's get(), so both creation paths end in the same state.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

/*
 * Fills in the context, StApi and RomApi that an existing SpeedUpPresenter inherits from
 * BasePresenter, passing each assignment to BasePresenter_MembersInjector.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedUpPresenter_MembersInjector implements MembersInjector<SpeedUpPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public SpeedUpPresenter_MembersInjector(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Creating the injector fetches nothing; values are pulled only in injectMembers.
   */
  public static MembersInjector<SpeedUpPresenter> create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new SpeedUpPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(SpeedUpPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

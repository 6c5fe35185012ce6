/*
 * Sets the context, StApi and RomApi on an existing SpeedTestPresenter. It uses the same three
 * BasePresenter_MembersInjector calls as the factory, with values read from its providers.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedTestPresenter_MembersInjector implements MembersInjector<SpeedTestPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public SpeedTestPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<SpeedTestPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    return new SpeedTestPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(SpeedTestPresenter instance) {  
    // The providers are read on every call, so each injection gets the values they supply at that
    // time.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

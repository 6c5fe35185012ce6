/*
 * Injects the context, StApi and RomApi members of BasePresenter into an existing
 * TripleBandWifiSetTimerFragPresenter. Each injectMembers call fetches a value from each of the
 * three providers.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripleBandWifiSetTimerFragPresenter_MembersInjector implements MembersInjector<TripleBandWifiSetTimerFragPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public TripleBandWifiSetTimerFragPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<TripleBandWifiSetTimerFragPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {    
    return new TripleBandWifiSetTimerFragPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(TripleBandWifiSetTimerFragPresenter instance) {    
    // Runs the same BasePresenter_MembersInjector calls as
    // TripleBandWifiSetTimerFragPresenter_Factory.get(), so both paths leave the presenter in the
    // same state.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

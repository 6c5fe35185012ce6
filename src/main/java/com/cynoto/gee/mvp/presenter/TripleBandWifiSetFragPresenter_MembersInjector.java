/*
 * Injects the context, StApi and RomApi members that TripleBandWifiSetFragPresenter inherits from
 * BasePresenter into an instance that already exists. Each injectMembers call asks the three
 * providers again, so it does not reuse earlier values.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripleBandWifiSetFragPresenter_MembersInjector implements MembersInjector<TripleBandWifiSetFragPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public TripleBandWifiSetFragPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<TripleBandWifiSetFragPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {    
    return new TripleBandWifiSetFragPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(TripleBandWifiSetFragPresenter instance) {    
    // Runs the same three BasePresenter_MembersInjector steps, in the same order, as
    // TripleBandWifiSetFragPresenter_Factory.get().
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

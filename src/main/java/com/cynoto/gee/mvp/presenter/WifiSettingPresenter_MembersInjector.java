/*
 * Injects context, StApi and RomApi into a WifiSettingPresenter that already exists, using the
 * static setters on BasePresenter_MembersInjector. create wraps the three providers, and
 * injectMembers takes one value from each provider per call.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSettingPresenter_MembersInjector implements MembersInjector<WifiSettingPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public WifiSettingPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;  
    this.stApiProvider = stApiProvider;  
    this.romApiProvider = romApiProvider;  
  }

  public static MembersInjector<WifiSettingPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new WifiSettingPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(WifiSettingPresenter instance) {  
    // The same three setters the factory calls after construction; the constructor's event
    // registrations are not repeated here.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

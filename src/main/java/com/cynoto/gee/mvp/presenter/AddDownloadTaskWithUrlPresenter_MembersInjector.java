/*
 * Injects Context, StApi and RomApi into an AddDownloadTaskWithUrlPresenter that was already
 * constructed, delegating each field to the BasePresenter member injector in the same order as the
 * factory.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddDownloadTaskWithUrlPresenter_MembersInjector implements MembersInjector<AddDownloadTaskWithUrlPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public AddDownloadTaskWithUrlPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Exposes the injector through Dagger's MembersInjector interface; only the providers are kept
   * until injection.
   */
  public static MembersInjector<AddDownloadTaskWithUrlPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    return new AddDownloadTaskWithUrlPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(AddDownloadTaskWithUrlPresenter instance) {    
    // Providers are read on every call, so repeated injection replaces the presenter's earlier
    // dependencies.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

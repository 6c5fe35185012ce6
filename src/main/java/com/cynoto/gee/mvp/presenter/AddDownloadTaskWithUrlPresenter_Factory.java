/*
 * Builds AddDownloadTaskWithUrlPresenter for Dagger by calling its no-argument constructor and
 * then setting the Context, StApi and RomApi fields it inherits from BasePresenter. Every get call
 * yields a new presenter with fresh provider values.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddDownloadTaskWithUrlPresenter_Factory implements Factory<AddDownloadTaskWithUrlPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public AddDownloadTaskWithUrlPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public AddDownloadTaskWithUrlPresenter get() {    
    AddDownloadTaskWithUrlPresenter instance = new AddDownloadTaskWithUrlPresenter();
    // The presenter cannot make requests until these injections finish, since romApi and stApi are
    // only set here.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  /**
   * Static creation point that just stores the three providers.
   */
  public static AddDownloadTaskWithUrlPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    return new AddDownloadTaskWithUrlPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter with no dependencies injected; callers must inject it before use.
   */
  public static AddDownloadTaskWithUrlPresenter newInstance() {  
    return new AddDownloadTaskWithUrlPresenter();
  }
}

/*
 * Builds NetWorkingInfoPresenter objects for Dagger. get() calls the public no-argument
 * constructor, then sets the Context, StApi and RomApi members through
 * BasePresenter_MembersInjector, with one provider lookup for each member. create() wraps the
 * three providers. newInstance() returns a presenter with those members unset.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetWorkingInfoPresenter_Factory implements Factory<NetWorkingInfoPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public NetWorkingInfoPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public NetWorkingInfoPresenter get() {
    NetWorkingInfoPresenter instance = new NetWorkingInfoPresenter();
    // Members are set only after the constructor returns, so the constructor cannot use romApi or
    // stApi. Each get() builds a new presenter from fresh provider values.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static NetWorkingInfoPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    return new NetWorkingInfoPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Nothing is injected here; context, stApi and romApi stay unset until the caller injects them,
   * and the request methods use romApi and stApi.
   */
  public static NetWorkingInfoPresenter newInstance() {
    return new NetWorkingInfoPresenter();
  }
}

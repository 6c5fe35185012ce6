/*
 * Creates BroadbandAccountInfoPresenter instances with their dependencies already set. It holds
 * providers for Context, StApi and RomApi. get builds a new presenter on each call and fills the
 * three dependencies through BasePresenter_MembersInjector before handing it back.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BroadbandAccountInfoPresenter_Factory implements Factory<BroadbandAccountInfoPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public BroadbandAccountInfoPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      this.contextProvider = contextProvider;
      this.stApiProvider = stApiProvider;
      this.romApiProvider = romApiProvider;
  }

  @Override
  public BroadbandAccountInfoPresenter get() {  
    // Each call returns a different new instance; nothing is cached in this factory.
    BroadbandAccountInfoPresenter instance = new BroadbandAccountInfoPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    // RomApi is injected as well, even though this presenter's own methods only call stApi.
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static BroadbandAccountInfoPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new BroadbandAccountInfoPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }
  
  /**
   * Returns a presenter without dependencies. stApi must be injected before
   * deleteBroadbandAccountInfo is called, because that method sends its request through it.
   */
  public static BroadbandAccountInfoPresenter newInstance() {  
    return new BroadbandAccountInfoPresenter();
  }

}

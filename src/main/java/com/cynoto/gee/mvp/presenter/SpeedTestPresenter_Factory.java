/*
 * Creates SpeedTestPresenter instances for dependency injection. get() builds the presenter with
 * its no-argument constructor, then sets the context, StApi and RomApi from the providers through
 * BasePresenter_MembersInjector. Each call reads the providers again and returns a new presenter.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeedTestPresenter_Factory implements Factory<SpeedTestPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public SpeedTestPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public SpeedTestPresenter get() {  
    // The fields are set after construction, so the constructor can't use context, stApi or
    // romApi.
    SpeedTestPresenter instance = new SpeedTestPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static SpeedTestPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    return new SpeedTestPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter whose injected fields are not yet set.
   */
  public static SpeedTestPresenter newInstance() {  
    return new SpeedTestPresenter();
  }
}

/*
 * Builds ApUnbindPresenter instances for Dagger: get constructs a presenter and sets the context,
 * StApi and RomApi fields it inherits from BasePresenter.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Providers are stored, not values, so every get call asks them again.
 */
public final class ApUnbindPresenter_Factory implements Factory<ApUnbindPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public ApUnbindPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public ApUnbindPresenter get() {
    ApUnbindPresenter instance = new ApUnbindPresenter();
    // Fields are set after construction; unbindAp needs romApi to be set before it is called.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static ApUnbindPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ApUnbindPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter with none of the three fields set, so romApi stays unset until injected.
   */
  public static ApUnbindPresenter newInstance() {
    return new ApUnbindPresenter();
  }
}

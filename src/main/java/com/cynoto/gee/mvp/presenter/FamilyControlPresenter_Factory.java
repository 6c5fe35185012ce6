/*
 * Builds a FamilyControlPresenter and fills in the Context, StApi and RomApi it inherits from
 * BasePresenter. The three providers are held and read only when get runs.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyControlPresenter_Factory implements Factory<FamilyControlPresenter> {
  /**
   * Each provider is asked for its value on every get call.
   */
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public FamilyControlPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public FamilyControlPresenter get() {
    // The constructor takes no arguments, so the three dependencies are set afterwards through
    // BasePresenter_MembersInjector.
    FamilyControlPresenter instance = new FamilyControlPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  /**
   * Static entry point that just wraps the three providers.
   */
  public static FamilyControlPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new FamilyControlPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }
  public static FamilyControlPresenter newInstance() {
    // Injects nothing: the returned presenter has no Context, StApi or RomApi until injectMembers
    // runs on it.
    return new FamilyControlPresenter();
  }
}

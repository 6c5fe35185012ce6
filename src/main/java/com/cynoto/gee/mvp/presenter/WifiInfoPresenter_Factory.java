/*
 * Supplies WifiInfoPresenter objects to Dagger. get builds a fresh presenter with the no-argument
 * constructor, then sets its Context, StApi and RomApi through the shared BasePresenter injector.
 * Each call takes the current value from each of the three providers, so no instance is reused
 * between calls.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiInfoPresenter_Factory implements Factory<WifiInfoPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public WifiInfoPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public WifiInfoPresenter get() {
    WifiInfoPresenter instance = new WifiInfoPresenter();
    // The constructor has already returned before these calls, so the Context and API fields are
    // only set from this point on.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static WifiInfoPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new WifiInfoPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * newInstance skips member injection, so its caller must set the three fields itself before the
   * presenter uses them, for example through WifiInfoPresenter_MembersInjector.
   */
  public static WifiInfoPresenter newInstance() {
    return new WifiInfoPresenter();
  }
}

/*
 * Builds StarConfigPresenter instances for dependency injection. get() calls the no-argument
 * constructor, then sets Context, StApi and RomApi through BasePresenter_MembersInjector. Each
 * get() asks the three providers again, so every instance gets whatever they return at that
 * moment.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StarConfigPresenter_Factory implements Factory<StarConfigPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public StarConfigPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public StarConfigPresenter get() {
    // The presenter is constructed before any field is set, so its constructor cannot use context,
    // stApi or romApi.
    StarConfigPresenter instance = new StarConfigPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the three providers. Nothing is fetched from them until
   * get().
   */
  public static StarConfigPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new StarConfigPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter with no fields injected. The caller must inject members before any request
   * method that uses stApi or romApi.
   */
  public static StarConfigPresenter newInstance() {
    return new StarConfigPresenter();
  }
}

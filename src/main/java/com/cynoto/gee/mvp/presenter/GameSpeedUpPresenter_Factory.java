/*
 * Builds GameSpeedUpPresenter objects for dependency injection. get constructs a presenter with
 * its no-argument constructor and then sets the inherited BasePresenter fields for Context, StApi
 * and RomApi from the providers given at creation. create is a static way to build the factory,
 * and newInstance skips injection entirely.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameSpeedUpPresenter_Factory
    implements Factory<GameSpeedUpPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public GameSpeedUpPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public GameSpeedUpPresenter get() {
    // A new presenter is made on every call, and each provider is queried again for its value.
    GameSpeedUpPresenter instance = new GameSpeedUpPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static GameSpeedUpPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new GameSpeedUpPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /** Proxies {@link GameSpeedUpPresenter#GameSpeedUpPresenter()}. */
  public static GameSpeedUpPresenter newInstance() {
    // The returned presenter has no context, stApi or romApi until something injects them, so its
    // request methods cannot run before that.
    return new GameSpeedUpPresenter();
  }
}

/*
 * Builds SpeedUpPresenter instances for dependency injection. Each get() makes a new presenter and
 * fills the context, StApi and RomApi fields it inherits from BasePresenter, asking each Provider
 * for its value at that moment.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeedUpPresenter_Factory implements Factory<SpeedUpPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public SpeedUpPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public SpeedUpPresenter get() {
    SpeedUpPresenter instance = new SpeedUpPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  /**
   * Only wraps the three providers; nothing is fetched until get() is called.
   */
  public static SpeedUpPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new SpeedUpPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a bare presenter whose inherited context, stApi and romApi stay unset until something
   * injects them.
   */
  public static SpeedUpPresenter newInstance() {
    return new SpeedUpPresenter();
  }
}

/*
 * Supplies StarQAPresenter instances for injection. get() constructs one, then fills its Context,
 * StApi and RomApi fields from the providers through BasePresenter_MembersInjector. The providers
 * are asked again on every call, so instances do not share values unless the providers do.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StarQAPresenter_Factory implements Factory<StarQAPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public StarQAPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public StarQAPresenter get() {
    // Construction comes first and the three injections follow, so the fields are unset inside the
    // constructor.
    StarQAPresenter instance = new StarQAPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  /**
   * Stores the providers only. Nothing is resolved until get() runs.
   */
  public static StarQAPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new StarQAPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Skips injection entirely, so context, stApi and romApi stay unset until members are injected
   * separately.
   */
  public static StarQAPresenter newInstance() {
    return new StarQAPresenter();
  }
}

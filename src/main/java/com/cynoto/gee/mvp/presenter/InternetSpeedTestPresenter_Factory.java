/*
 * Builds fully injected InternetSpeedTestPresenter instances for Dagger. get creates the presenter
 * with its no-argument constructor, then sets the context, StApi and RomApi base fields from the
 * providers in that order and returns it. create wraps the three providers, while newInstance
 * returns a presenter with none of those fields set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternetSpeedTestPresenter_Factory implements Factory<InternetSpeedTestPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public InternetSpeedTestPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public InternetSpeedTestPresenter get() {
    // The fields are set only after construction, so the constructor must not use context, stApi
    // or romApi.
    InternetSpeedTestPresenter instance = new InternetSpeedTestPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static InternetSpeedTestPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new InternetSpeedTestPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static InternetSpeedTestPresenter newInstance() {
    return new InternetSpeedTestPresenter();
  }
}

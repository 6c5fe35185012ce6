/*
 * Builds injected IotAddPresenter instances for Dagger. get creates the presenter through its
 * package-private constructor, then sets the context, StApi and RomApi base fields from the
 * providers in that order. create wraps the three providers, while newInstance skips injection
 * entirely.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IotAddPresenter_Factory implements Factory<IotAddPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public IotAddPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public IotAddPresenter get() {
    // The constructor is package-private, so this factory must live in the presenter's package to
    // call it.
    IotAddPresenter instance = new IotAddPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static IotAddPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new IotAddPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static IotAddPresenter newInstance() {
    return new IotAddPresenter();
  }
}

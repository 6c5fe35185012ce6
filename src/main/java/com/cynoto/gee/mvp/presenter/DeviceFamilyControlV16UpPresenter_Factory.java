/*
 * Dagger factory for the family-control presenter: get() calls its no-arg constructor and then
 * fills the context, StApi and RomApi members declared on BasePresenter from three providers, so
 * romApi is set before any request method uses it. create wraps the providers in a factory, and
 * newInstance returns a presenter with none of these members injected.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFamilyControlV16UpPresenter_Factory implements Factory<DeviceFamilyControlV16UpPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public DeviceFamilyControlV16UpPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public DeviceFamilyControlV16UpPresenter get() {
    // Each get() builds a new presenter and asks every provider once, in the order context, StApi,
    // RomApi.
    DeviceFamilyControlV16UpPresenter instance = new DeviceFamilyControlV16UpPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static DeviceFamilyControlV16UpPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new DeviceFamilyControlV16UpPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /** Proxies {@link DeviceFamilyControlV16UpPresenter#DeviceFamilyControlV16UpPresenter()}. */
  public static DeviceFamilyControlV16UpPresenter newInstance() {
    return new DeviceFamilyControlV16UpPresenter();
  }
}

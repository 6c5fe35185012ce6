/*
 * Builds DeviceFamilyControlPresenter instances for dependency injection. get calls the
 * no-argument constructor and then sets the context, StApi and RomApi dependencies through
 * BasePresenter_MembersInjector, reading each provider anew on every call. create only wraps the
 * three providers, and newInstance returns a presenter with none of those dependencies set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFamilyControlPresenter_Factory implements Factory<DeviceFamilyControlPresenter> {
  /**
   * Providers are kept rather than values, so nothing is fetched until get runs.
   */
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public DeviceFamilyControlPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * The constructor runs before the three dependencies are set, so it must not use them.
   */
  @Override
  public DeviceFamilyControlPresenter get() {
    DeviceFamilyControlPresenter instance = new DeviceFamilyControlPresenter();
    BasePresenter_MembersInjector.injectContext(
        instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(
        instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(
        instance, romApiProvider.get());
    return instance;
  }

  public static DeviceFamilyControlPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new DeviceFamilyControlPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /** Proxies to {@link DeviceFamilyControlPresenter#DeviceFamilyControlPresenter()}. */
  public static DeviceFamilyControlPresenter newInstance() {
    // Nothing is injected here; the caller has to supply the dependencies, for example with the
    // members injector.
    return new DeviceFamilyControlPresenter();
  }
}

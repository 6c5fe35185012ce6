/*
 * Dagger factory for DeviceHardwareInfoPresenter: each get() makes a new instance with the no-arg
 * constructor and sets the context, StApi and RomApi members from BasePresenter through the shared
 * BasePresenter_MembersInjector helpers. stApi must be set this way before
 * getRouterProductInfoFromServer runs. create bundles the providers, and newInstance returns a
 * presenter without injection.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceHardwareInfoPresenter_Factory implements Factory<DeviceHardwareInfoPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public DeviceHardwareInfoPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public DeviceHardwareInfoPresenter get() {
    DeviceHardwareInfoPresenter instance = new DeviceHardwareInfoPresenter();
    // Members are set in the same order as in the matching members injector: context, StApi,
    // RomApi.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static DeviceHardwareInfoPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new DeviceHardwareInfoPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /** Proxies {@link DeviceHardwareInfoPresenter#DeviceHardwareInfoPresenter()}. */
  public static DeviceHardwareInfoPresenter newInstance() {
    return new DeviceHardwareInfoPresenter();
  }
}

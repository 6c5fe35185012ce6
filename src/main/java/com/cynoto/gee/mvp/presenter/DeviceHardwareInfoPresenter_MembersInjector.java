/*
 * Fills context, StApi and RomApi on an existing DeviceHardwareInfoPresenter from three providers,
 * using the same BasePresenter_MembersInjector helpers as its factory. It serves an instance built
 * without the factory, such as one from newInstance, that has not had these members set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceHardwareInfoPresenter_MembersInjector implements MembersInjector<DeviceHardwareInfoPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public DeviceHardwareInfoPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public void injectMembers(DeviceHardwareInfoPresenter instance) {
    // Each injectMembers call queries every provider again.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }

  public static MembersInjector<DeviceHardwareInfoPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new DeviceHardwareInfoPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }
}

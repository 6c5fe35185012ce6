/*
 * Wires an already built ConnDeviceSmartQosPresenter by setting its inherited Context, StApi and
 * RomApi fields through BasePresenter_MembersInjector. It repeats the assignments made in the
 * factory's get(), but leaves construction to the caller. Because the presenter adds no injected
 * fields of its own, these three are all it needs.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnDeviceSmartQosPresenter_MembersInjector
    implements MembersInjector<ConnDeviceSmartQosPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ConnDeviceSmartQosPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<ConnDeviceSmartQosPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ConnDeviceSmartQosPresenter_MembersInjector(
        contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Each provider is consulted on every call, so a second injection overwrites the earlier values.
   */
  @Override
  public void injectMembers(ConnDeviceSmartQosPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

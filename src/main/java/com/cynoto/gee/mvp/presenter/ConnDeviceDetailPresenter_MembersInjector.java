/*
 * Wires an already constructed ConnDeviceDetailPresenter by setting its inherited Context, StApi
 * and RomApi fields through BasePresenter_MembersInjector. It performs the same three assignments
 * as the factory's get(), but on an instance created elsewhere. The caller owns construction and
 * this class owns only the wiring.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnDeviceDetailPresenter_MembersInjector implements MembersInjector<ConnDeviceDetailPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ConnDeviceDetailPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<ConnDeviceDetailPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ConnDeviceDetailPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Each provider is queried on every call. Injecting the same instance a second time overwrites
   * its fields with whatever the providers return then.
   */
  @Override
  public void injectMembers(ConnDeviceDetailPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

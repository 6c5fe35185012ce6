/*
 * Sets the context, StApi and RomApi dependencies on a DeviceFamilyControlPresenter that already
 * exists, delegating each one to BasePresenter_MembersInjector.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each injectMembers call may receive different instances
 * if the providers hand out new ones.
 */
public final class DeviceFamilyControlPresenter_MembersInjector implements MembersInjector<DeviceFamilyControlPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public DeviceFamilyControlPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Static shorthand for the public constructor with the same three providers.
   */
  public static MembersInjector<DeviceFamilyControlPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new DeviceFamilyControlPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Each provider is read once per call, and the presenter is changed in place rather than
   * returned.
   */
  @Override
  public void injectMembers(DeviceFamilyControlPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

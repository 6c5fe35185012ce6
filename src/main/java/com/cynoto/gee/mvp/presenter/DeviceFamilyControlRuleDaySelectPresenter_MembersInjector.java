/*
 * Sets the three base dependencies, context, StApi and RomApi, on a
 * DeviceFamilyControlRuleDaySelectPresenter that already exists, each through
 * BasePresenter_MembersInjector.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps providers, so each value is read at injection time and not when this object is made.
 */
public final class DeviceFamilyControlRuleDaySelectPresenter_MembersInjector implements MembersInjector<DeviceFamilyControlRuleDaySelectPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public DeviceFamilyControlRuleDaySelectPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Equivalent to the public constructor.
   */
  public static MembersInjector<DeviceFamilyControlRuleDaySelectPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new DeviceFamilyControlRuleDaySelectPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * The weekday list built by the constructor is untouched; only the three dependencies are
   * assigned, with one provider read for each.
   */
  @Override
  public void injectMembers(DeviceFamilyControlRuleDaySelectPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

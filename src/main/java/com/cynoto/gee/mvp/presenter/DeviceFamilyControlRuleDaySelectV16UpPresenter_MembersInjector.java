/*
 * Fills in the context, StApi and RomApi dependencies of an existing
 * DeviceFamilyControlRuleDaySelectV16UpPresenter, each through BasePresenter_MembersInjector.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stores the providers, not their values, so values are fetched only when injectMembers runs.
 */
public final class DeviceFamilyControlRuleDaySelectV16UpPresenter_MembersInjector implements MembersInjector<DeviceFamilyControlRuleDaySelectV16UpPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public DeviceFamilyControlRuleDaySelectV16UpPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Static shorthand for the constructor with the same three providers.
   */
  public static MembersInjector<DeviceFamilyControlRuleDaySelectV16UpPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new DeviceFamilyControlRuleDaySelectV16UpPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Pulls one value from each provider per call and assigns it in place; calling it again replaces
   * the earlier values.
   */
  @Override
  public void injectMembers(DeviceFamilyControlRuleDaySelectV16UpPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

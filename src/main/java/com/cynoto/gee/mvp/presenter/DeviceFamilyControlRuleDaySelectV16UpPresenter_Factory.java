/*
 * Supplies DeviceFamilyControlRuleDaySelectV16UpPresenter instances. get constructs one, which
 * already builds its weekday list, and then sets its context, StApi and RomApi from the providers
 * via BasePresenter_MembersInjector. Each provider is read again on every get call.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFamilyControlRuleDaySelectV16UpPresenter_Factory implements Factory<DeviceFamilyControlRuleDaySelectV16UpPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public DeviceFamilyControlRuleDaySelectV16UpPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Since the day list is built inside the constructor, that step runs before any dependency is
   * present.
   */
  @Override
  public DeviceFamilyControlRuleDaySelectV16UpPresenter get() {
    DeviceFamilyControlRuleDaySelectV16UpPresenter instance = new DeviceFamilyControlRuleDaySelectV16UpPresenter();
    BasePresenter_MembersInjector.injectContext(
        instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(
        instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(
        instance, romApiProvider.get());
    return instance;
  }

  /**
   * Same as calling the constructor; no provider is read until get.
   */
  public static DeviceFamilyControlRuleDaySelectV16UpPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new DeviceFamilyControlRuleDaySelectV16UpPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /** Proxies to {@link DeviceFamilyControlRuleDaySelectV16UpPresenter#DeviceFamilyControlRuleDaySelectV16UpPresenter()}. */
  public static DeviceFamilyControlRuleDaySelectV16UpPresenter newInstance() {
    // The presenter from here has its day list ready but none of the three dependencies set.
    return new DeviceFamilyControlRuleDaySelectV16UpPresenter();
  }
}

/*
 * Produces DeviceFamilyControlRuleDaySelectPresenter instances. get runs the no-argument
 * constructor, which builds the weekday list, and then hands the context, StApi and RomApi from
 * the three providers to BasePresenter_MembersInjector. create just stores the providers, and
 * newInstance skips injection altogether.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFamilyControlRuleDaySelectPresenter_Factory implements Factory<DeviceFamilyControlRuleDaySelectPresenter> {
  /**
   * Each provider is queried on every get call rather than once.
   */
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public DeviceFamilyControlRuleDaySelectPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Construction comes first, so the weekday list is set up before any dependency exists.
   */
  @Override
  public DeviceFamilyControlRuleDaySelectPresenter get() {
    DeviceFamilyControlRuleDaySelectPresenter instance = new DeviceFamilyControlRuleDaySelectPresenter();
    BasePresenter_MembersInjector.injectContext(
        instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(
        instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(
        instance, romApiProvider.get());
    return instance;
  }

  public static DeviceFamilyControlRuleDaySelectPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new DeviceFamilyControlRuleDaySelectPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /** Proxies to {@link DeviceFamilyControlRuleDaySelectPresenter#DeviceFamilyControlRuleDaySelectPresenter()}. */
  public static DeviceFamilyControlRuleDaySelectPresenter newInstance() {
    // The result has its weekday list but no context or APIs until something injects them.
    return new DeviceFamilyControlRuleDaySelectPresenter();
  }
}

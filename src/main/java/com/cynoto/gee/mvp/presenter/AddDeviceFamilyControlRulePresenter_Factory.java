/*
 * Dagger Factory for AddDeviceFamilyControlRulePresenter. Each get call creates a presenter with
 * the empty package-private constructor, then sets context, StApi and RomApi through
 * BasePresenter_MembersInjector using the three providers. The presenter sends both of its
 * requests through romApi, but all three fields are injected.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddDeviceFamilyControlRulePresenter_Factory
    implements Factory<AddDeviceFamilyControlRulePresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public AddDeviceFamilyControlRulePresenter_Factory(
      Provider<Context> contextProvider, 
      Provider<StApi> stApiProvider, 
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public AddDeviceFamilyControlRulePresenter get() {
    // Injection only sets the base fields; the presenter's rid, MAC and rule stay unset until
    // initData is called.
    AddDeviceFamilyControlRulePresenter instance = new AddDeviceFamilyControlRulePresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static AddDeviceFamilyControlRulePresenter_Factory create(
      Provider<Context> contextProvider, 
      Provider<StApi> stApiProvider, 
      Provider<RomApi> romApiProvider) {
    return new AddDeviceFamilyControlRulePresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter with none of its fields injected.
   */
  public static AddDeviceFamilyControlRulePresenter newInstance() {
    return new AddDeviceFamilyControlRulePresenter();
  }
}

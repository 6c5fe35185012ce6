/*
 * Creates ConnDeviceSmartQosPresenter objects for the dependency graph. get() builds the presenter
 * with newInstance() and then assigns its inherited Context, StApi and RomApi fields via
 * BasePresenter_MembersInjector. The three providers are stored at construction and each is asked
 * again whenever get() runs, so sharing of the supplied objects is governed by the providers
 * themselves.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnDeviceSmartQosPresenter_Factory
    implements Factory<ConnDeviceSmartQosPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ConnDeviceSmartQosPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Field injection follows construction in the order context, StApi, RomApi. The returned
   * instance is only fully wired after all three calls.
   */
  @Override
  public ConnDeviceSmartQosPresenter get() {
    ConnDeviceSmartQosPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static ConnDeviceSmartQosPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ConnDeviceSmartQosPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter whose base fields are all unset; direct callers must inject them
   * afterwards.
   */
  public static ConnDeviceSmartQosPresenter newInstance() {
    return new ConnDeviceSmartQosPresenter();
  }
}

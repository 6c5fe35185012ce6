/*
 * Creates ConnDeviceBrandPresenter objects for Dagger. Each get() builds a presenter with the
 * no-argument constructor, then sets its base-class context, StApi and RomApi from the three
 * providers.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnDeviceBrandPresenter_Factory implements Factory<ConnDeviceBrandPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public ConnDeviceBrandPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public ConnDeviceBrandPresenter get() {
    // Every get() call returns a new presenter and reads each provider again.
    ConnDeviceBrandPresenter instance = new ConnDeviceBrandPresenter();
    // These fields are set after construction because the constructor takes no arguments.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static ConnDeviceBrandPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new ConnDeviceBrandPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter whose context, StApi and RomApi are still unset until something injects
   * them.
   */
  public static ConnDeviceBrandPresenter newInstance() {
    return new ConnDeviceBrandPresenter();
  }
}

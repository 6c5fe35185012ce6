package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ConnDeviceInfoPresenter. It constructs the presenter, then injects context,
 * stApi and romApi into its BasePresenter fields.
 */
public final class ConnDeviceInfoPresenter_Factory implements Factory<ConnDeviceInfoPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ConnDeviceInfoPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public ConnDeviceInfoPresenter get() {
    // Injection happens after construction, so these fields are still null while the constructor
    // runs.
    ConnDeviceInfoPresenter instance = newInstance();
    // The providers are queried on every get(), and each call yields a fresh instance.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static ConnDeviceInfoPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ConnDeviceInfoPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static ConnDeviceInfoPresenter newInstance() {
    return new ConnDeviceInfoPresenter();
  }
}

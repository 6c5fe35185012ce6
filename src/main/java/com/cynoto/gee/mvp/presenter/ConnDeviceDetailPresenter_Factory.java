/*
 * Creates ConnDeviceDetailPresenter objects for the dependency graph. get() builds a presenter
 * with newInstance() and then fills its inherited Context, StApi and RomApi fields through
 * BasePresenter_MembersInjector. The factory holds the three providers from construction and asks
 * each one again on every get(). Whether callers share those objects therefore depends on the
 * providers, not on this class.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnDeviceDetailPresenter_Factory implements Factory<ConnDeviceDetailPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ConnDeviceDetailPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * The presenter's constructor takes no arguments, so all three dependencies are set after
   * construction, in the order context, StApi, RomApi. The instance is complete only once get()
   * returns.
   */
  @Override
  public ConnDeviceDetailPresenter get() {
    ConnDeviceDetailPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the providers. No provider is queried until get() is
   * called.
   */
  public static ConnDeviceDetailPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ConnDeviceDetailPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter with none of its base fields set. A caller that uses this directly must
   * inject the members itself, for example with ConnDeviceDetailPresenter_MembersInjector.
   */
  public static ConnDeviceDetailPresenter newInstance() {
    return new ConnDeviceDetailPresenter();
  }
}

/*
 * Creates ConnDeviceLinkReportPresenter objects for the dependency graph. get() constructs a bare
 * presenter, then sets its inherited Context, StApi and RomApi fields through
 * BasePresenter_MembersInjector, taking a fresh value from each provider on every call. The
 * presenter's own fields (router id, MAC, date) are not touched here; they stay unset until
 * initData runs.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnDeviceLinkReportPresenter_Factory
    implements Factory<ConnDeviceLinkReportPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ConnDeviceLinkReportPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Dependencies are set after construction, so the presenter must not be used before this method
   * returns it.
   */
  @Override
  public ConnDeviceLinkReportPresenter get() {
    ConnDeviceLinkReportPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static ConnDeviceLinkReportPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ConnDeviceLinkReportPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Gives a presenter with no base fields set; a caller using it directly must inject the members
   * itself.
   */
  public static ConnDeviceLinkReportPresenter newInstance() {
    return new ConnDeviceLinkReportPresenter();
  }
}

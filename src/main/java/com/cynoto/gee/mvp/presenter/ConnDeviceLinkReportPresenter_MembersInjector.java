/*
 * Sets the Context, StApi and RomApi fields inherited by an existing
 * ConnDeviceLinkReportPresenter, delegating each assignment to BasePresenter_MembersInjector. It
 * performs the same wiring as the factory's get(), but for instances whose construction happened
 * elsewhere. It does not touch the router id, MAC or date state, which still depend on initData.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnDeviceLinkReportPresenter_MembersInjector
    implements MembersInjector<ConnDeviceLinkReportPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ConnDeviceLinkReportPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<ConnDeviceLinkReportPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ConnDeviceLinkReportPresenter_MembersInjector(
        contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Queries every provider again on each call, so repeated injection replaces the fields with the
   * providers' current results.
   */
  @Override
  public void injectMembers(ConnDeviceLinkReportPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

/*
 * Sets the context, StApi and RomApi members on a SingleBandWifiSetTimerFragPresenter that already
 * exists. injectMembers passes each provider's value to BasePresenter's injector in the same order
 * the factory uses, asking every provider once per call.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleBandWifiSetTimerFragPresenter_MembersInjector implements MembersInjector<SingleBandWifiSetTimerFragPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public SingleBandWifiSetTimerFragPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<SingleBandWifiSetTimerFragPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new SingleBandWifiSetTimerFragPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(SingleBandWifiSetTimerFragPresenter instance) {
    // Must run before the presenter sends any request, because its calls go through the injected
    // romApi.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

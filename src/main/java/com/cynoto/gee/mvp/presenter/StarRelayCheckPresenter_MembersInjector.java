/*
 * Sets Context, StApi and RomApi on an existing StarRelayCheckPresenter using the
 * BasePresenter_MembersInjector helpers. The order and the provider lookups per call match
 * StarRelayCheckPresenter_Factory.get().
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarRelayCheckPresenter_MembersInjector
    implements MembersInjector<StarRelayCheckPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public StarRelayCheckPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Returns a new injector over the given providers, typed as MembersInjector.
   */
  public static MembersInjector<StarRelayCheckPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new StarRelayCheckPresenter_MembersInjector(
        contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Each call fetches new provider values and replaces whatever the three fields held.
   */
  @Override
  public void injectMembers(StarRelayCheckPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

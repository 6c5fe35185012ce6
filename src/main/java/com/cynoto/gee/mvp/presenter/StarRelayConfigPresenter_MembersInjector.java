/*
 * Supplies the context, StApi and RomApi to a StarRelayConfigPresenter that has already been
 * constructed. Each assignment is passed on to BasePresenter_MembersInjector. The providers are
 * stored once, through create() or the constructor, and are asked for a value on every
 * injectMembers call.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarRelayConfigPresenter_MembersInjector implements MembersInjector<StarRelayConfigPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public StarRelayConfigPresenter_MembersInjector(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<StarRelayConfigPresenter> create(
      Provider<Context> contextProvider, Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new StarRelayConfigPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(StarRelayConfigPresenter instance) {
    // These are the same three steps, in the same order, as the factory's get(), so a presenter
    // ends up with the same dependencies whichever route built it.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

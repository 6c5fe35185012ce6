/*
 * Fills the three BasePresenter fields of a ConnHistoryPresenter that already exists, using the
 * same calls in the same order as the factory's get(). Each injectMembers call reads each provider
 * once, so a provider that returns fresh objects gives every injected presenter its own.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnHistoryPresenter_MembersInjector implements MembersInjector<ConnHistoryPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ConnHistoryPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<ConnHistoryPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    // Both create and the constructor only store the providers; nothing is read from them until
    // injectMembers runs.
    return new ConnHistoryPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(ConnHistoryPresenter instance) {
    // Must run before getConnHistoryIndex and the other requests, which use romApi and stApi.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

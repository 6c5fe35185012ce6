/*
 * Sets the three BasePresenter fields on a DefaultActivityPresenter that already exists, reading
 * each provider once per injectMembers call, in the order the factory uses.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DefaultActivityPresenter_MembersInjector implements MembersInjector<DefaultActivityPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public DefaultActivityPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<DefaultActivityPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    // Both create and the constructor only store the providers; nothing is read from them until
    // injectMembers runs.
    return new DefaultActivityPresenter_MembersInjector(
        contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(DefaultActivityPresenter instance) {
    // Context goes first, then StApi, then RomApi, matching DefaultActivityPresenter_Factory.get.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

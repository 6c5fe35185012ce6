/*
 * Sets the Context, StApi and RomApi dependencies on a TwxPwdModifyPresenter that already exists.
 * It does this by delegating each one to BasePresenter_MembersInjector, in the same order that
 * TwxPwdModifyPresenter_Factory uses. Values are read from the stored providers each time
 * injectMembers runs.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwxPwdModifyPresenter_MembersInjector
    implements MembersInjector<TwxPwdModifyPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public TwxPwdModifyPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<TwxPwdModifyPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new TwxPwdModifyPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(TwxPwdModifyPresenter instance) {
    // Any earlier values in the three fields are replaced. Calling this twice on one instance
    // re-reads all three providers.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

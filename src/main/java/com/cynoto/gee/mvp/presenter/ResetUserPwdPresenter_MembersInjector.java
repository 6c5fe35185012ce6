/*
 * Sets the context, StApi and RomApi fields of a ResetUserPwdPresenter that already exists, taking
 * one value from each provider on every call. Each assignment is handed to
 * BasePresenter_MembersInjector. create is the static way to build this injector from the three
 * providers.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetUserPwdPresenter_MembersInjector implements MembersInjector<ResetUserPwdPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ResetUserPwdPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<ResetUserPwdPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ResetUserPwdPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(ResetUserPwdPresenter instance) {
    // Injects in the same order as the factory's get, so a presenter made by either path ends with
    // the same three fields set.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

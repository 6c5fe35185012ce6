/*
 * Fills the context, StApi and RomApi fields of a ResetUserPwdByUpSmsPresenter that already
 * exists, pulling one value from each held provider on every call. Each assignment is handed to
 * BasePresenter_MembersInjector, which the factory for the same presenter also uses. create is the
 * static way to build this injector from the three providers.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetUserPwdByUpSmsPresenter_MembersInjector implements MembersInjector<ResetUserPwdByUpSmsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public ResetUserPwdByUpSmsPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<ResetUserPwdByUpSmsPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new ResetUserPwdByUpSmsPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Injects in the same order as the factory's get: context, then StApi, then RomApi; a presenter
   * from the factory's newInstance needs this call before those fields hold values.
   */
  @Override
  public void injectMembers(ResetUserPwdByUpSmsPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

/*
 * Dagger MembersInjector that fills the context, StApi and RomApi fields from BasePresenter on an
 * existing FamilyControlConfigInitPagePresenter.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyControlConfigInitPagePresenter_MembersInjector implements MembersInjector<FamilyControlConfigInitPagePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public FamilyControlConfigInitPagePresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<FamilyControlConfigInitPagePresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    // Same result as the public constructor, typed as the MembersInjector interface.
    return new FamilyControlConfigInitPagePresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(FamilyControlConfigInitPagePresenter instance) {
    // Every call fetches a value from each provider and has BasePresenter_MembersInjector store
    // it, so calling again on the same instance replaces the earlier values.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

/*
 * Injects the Context, StApi and RomApi that FamilyControlV16UpPresenter inherits from
 * BasePresenter into an instance created elsewhere. BasePresenter_MembersInjector does the field
 * assignment.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyControlV16UpPresenter_MembersInjector implements MembersInjector<FamilyControlV16UpPresenter> {
  /**
   * Each provider is queried once per injectMembers call.
   */
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public FamilyControlV16UpPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<FamilyControlV16UpPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
      return new FamilyControlV16UpPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(FamilyControlV16UpPresenter instance) {
    // Sets the three fields in the same order as the factory's get, so both paths leave the
    // presenter in the same state.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

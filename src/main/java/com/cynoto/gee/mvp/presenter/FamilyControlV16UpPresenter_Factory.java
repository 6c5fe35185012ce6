/*
 * Creates a FamilyControlV16UpPresenter and injects the Context, StApi and RomApi it inherits from
 * BasePresenter. The three providers are kept and asked for values only inside get.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyControlV16UpPresenter_Factory implements Factory<FamilyControlV16UpPresenter> {
  /**
   * Providers are read again on each get call, not once in the constructor.
   */
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public FamilyControlV16UpPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public FamilyControlV16UpPresenter get() {
    // The no-argument constructor leaves the base dependencies empty, so they are set right after
    // through BasePresenter_MembersInjector.
    FamilyControlV16UpPresenter instance = new FamilyControlV16UpPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  /**
   * Static helper that just stores the three providers in a new factory.
   */
  public static FamilyControlV16UpPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new FamilyControlV16UpPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }
  public static FamilyControlV16UpPresenter newInstance() {
    // Returns a presenter with no dependencies set; injectMembers must run on it before it is
    // used.
    return new FamilyControlV16UpPresenter();
  }
}

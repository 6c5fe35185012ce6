/*
 * Dagger Factory that produces FamilyControlConfigInitPagePresenter objects and injects the
 * context, StApi and RomApi fields declared in BasePresenter.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyControlConfigInitPagePresenter_Factory implements Factory<FamilyControlConfigInitPagePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public FamilyControlConfigInitPagePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public FamilyControlConfigInitPagePresenter get() {
    // Injection follows construction, so the three fields are not yet available inside the
    // constructor. A new presenter is made on every get(), and each provider is asked again each
    // time.
    FamilyControlConfigInitPagePresenter instance = new FamilyControlConfigInitPagePresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static FamilyControlConfigInitPagePresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    // Static shortcut for the constructor that keeps the three providers for later get() calls.
    return new FamilyControlConfigInitPagePresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Calls only the constructor and leaves the context, StApi and RomApi fields unset; they must be
   * injected separately before the presenter makes requests.
   */
  public static FamilyControlConfigInitPagePresenter newInstance() {
    return new FamilyControlConfigInitPagePresenter();
  }
}

/*
 * Builds MainPresenter objects for Dagger. get() creates a presenter with the no-argument
 * constructor, then sets its context, StApi and RomApi from the three providers through the base
 * presenter's member injector. The static create method only wraps the providers, and newInstance
 * skips injection altogether.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public MainPresenter_Factory(
      Provider<Context> contextProvider, 
      Provider<StApi> stApiProvider, 
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public MainPresenter get() {
    // Each call builds a new presenter and asks every provider once. Nothing is cached in this
    // factory.
    MainPresenter instance = new MainPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static MainPresenter_Factory create(
      Provider<Context> contextProvider, 
      Provider<StApi> stApiProvider, 
      Provider<RomApi> romApiProvider) {
    return new MainPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Unlike get(), this sets none of the three injected fields.
   */
  public static MainPresenter newInstance() {
    return new MainPresenter();
  }
}

/*
 * Injects Context, StApi and RomApi into an already built StarQAPresenter. It uses the same
 * base-class injector calls as StarQAPresenter_Factory.get(), and each call to injectMembers pulls
 * new values from the providers.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarQAPresenter_MembersInjector implements MembersInjector<StarQAPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public StarQAPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Creates the injector from its three providers, returned as the MembersInjector interface.
   */
  public static MembersInjector<StarQAPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new StarQAPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Overwrites the three base fields on the given instance, in the order context, stApi, romApi.
   */
  @Override
  public void injectMembers(StarQAPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

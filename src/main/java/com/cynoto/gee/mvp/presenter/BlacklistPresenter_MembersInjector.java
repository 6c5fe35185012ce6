/*
 * Fills a BlacklistPresenter's inherited context, StApi and RomApi fields from providers, through
 * BasePresenter_MembersInjector's static setters. Injection must happen before any presenter
 * method that uses romApi or stApi, such as getBlackList. Each provider's get() is called once per
 * injected instance.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlacklistPresenter_MembersInjector
    implements MembersInjector<BlacklistPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public BlacklistPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    // The asserts check the providers only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert stApiProvider != null;
    this.stApiProvider = stApiProvider;
    assert romApiProvider != null;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<BlacklistPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new BlacklistPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(BlacklistPresenter instance) {
    // A null instance is rejected right away with NullPointerException, before any provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

/*
 * Dagger factory that builds AddMore2BlackWhiteListPresenter and fills the Context, StApi and
 * RomApi fields it inherits from BasePresenter. Each get call runs the constructor and then
 * injects the three values through BasePresenter_MembersInjector. newInstance only runs the
 * constructor.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see com.cynoto.gee.mvp.presenter.AddMore2BlackWhiteListPresenter
 */
public final class AddMore2BlackWhiteListPresenter_Factory implements Factory<AddMore2BlackWhiteListPresenter> {

  /**
   * Each provider is read once per get call, so every new presenter receives whatever its provider
   * returns at that moment.
   */
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public AddMore2BlackWhiteListPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public AddMore2BlackWhiteListPresenter get() {
    AddMore2BlackWhiteListPresenter instance = new AddMore2BlackWhiteListPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; nothing is read from them until get is called.
   */
  public static AddMore2BlackWhiteListPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new AddMore2BlackWhiteListPresenter_Factory(
        contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter whose inherited fields are still unset; they must be injected before any
   * request uses romApi or stApi.
   */
  public static AddMore2BlackWhiteListPresenter newInstance() {
    return new AddMore2BlackWhiteListPresenter();
  }
}

/*
 * Builds SmartQosModeSelectPresenter for Dagger. get creates the presenter with its no-argument
 * constructor, then sets its context, StApi and RomApi from the three providers through
 * BasePresenter's injector. The presenter sends requests through both stApi and romApi, so the
 * presenter needs both set before use. Every get call asks each provider once and returns a new
 * presenter. newInstance returns one without any of these members set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartQosModeSelectPresenter_Factory implements Factory<SmartQosModeSelectPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public SmartQosModeSelectPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public SmartQosModeSelectPresenter get() {
    // The injection must follow construction here, because the constructor takes no arguments and
    // sets none of these members.
    SmartQosModeSelectPresenter instance = new SmartQosModeSelectPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static SmartQosModeSelectPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new SmartQosModeSelectPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static SmartQosModeSelectPresenter newInstance() {
    return new SmartQosModeSelectPresenter();
  }
}

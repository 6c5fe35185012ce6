/*
 * Creates StarRelayCheckPresenter objects for injection. Because the presenter's constructor is
 * package-private, this factory lives in the same package to call it. After construction, get()
 * sets Context, StApi and RomApi from providers that are queried afresh on each call.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StarRelayCheckPresenter_Factory implements Factory<StarRelayCheckPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public StarRelayCheckPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public StarRelayCheckPresenter get() {
    // Uses the package-private constructor, then sets the base fields, which are therefore unset
    // while the constructor runs.
    StarRelayCheckPresenter instance = new StarRelayCheckPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  /**
   * Keeps the three providers for later get() calls and resolves none of them here.
   */
  public static StarRelayCheckPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new StarRelayCheckPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a bare presenter whose context, stApi and romApi are not yet set.
   */
  public static StarRelayCheckPresenter newInstance() {
    return new StarRelayCheckPresenter();
  }
}

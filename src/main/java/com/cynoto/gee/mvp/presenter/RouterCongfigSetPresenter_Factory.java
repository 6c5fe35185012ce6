/*
 * Supplies presenters for injection. get() creates a new RouterCongfigSetPresenter on each call
 * and sets its context, stApi and romApi from the three providers, asking each provider again
 * every time. create() only wraps the providers. newInstance() calls the constructor alone, so the
 * presenter it returns has none of those three values set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouterCongfigSetPresenter_Factory implements Factory<RouterCongfigSetPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public RouterCongfigSetPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {

    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public RouterCongfigSetPresenter get() {
    RouterCongfigSetPresenter instance = new RouterCongfigSetPresenter();
    // The constructor does nothing, so these three calls, in the order context, stApi, romApi, are
    // the whole setup.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static RouterCongfigSetPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new RouterCongfigSetPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static RouterCongfigSetPresenter newInstance() {
    return new RouterCongfigSetPresenter();
  }
}

/*
 * Creates TwxPwdModifyPresenter instances for Dagger. get() builds the presenter with its
 * no-argument constructor, then sets the Context, StApi and RomApi fields declared on
 * BasePresenter through BasePresenter_MembersInjector. Each value is taken from its provider at
 * the moment get() runs. create() wraps three providers in a factory, and newInstance() returns a
 * presenter with none of these dependencies set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwxPwdModifyPresenter_Factory implements Factory<TwxPwdModifyPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public TwxPwdModifyPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public TwxPwdModifyPresenter get() {
    // The constructor finishes before any of the three inject calls below, so code running inside
    // it cannot see the context, stApi or romApi values.
    TwxPwdModifyPresenter instance = new TwxPwdModifyPresenter();
    // Each provider is asked for its value on every get() call. Whether two presenters share a
    // value depends on how that provider is bound.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static TwxPwdModifyPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new TwxPwdModifyPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /** Proxies {@link TwxPwdModifyPresenter#TwxPwdModifyPresenter()}. */
  public static TwxPwdModifyPresenter newInstance() {
    // The returned presenter has no context, stApi or romApi. A caller must inject them, for
    // example with TwxPwdModifyPresenter_MembersInjector, before using the API fields.
    return new TwxPwdModifyPresenter();
  }
}

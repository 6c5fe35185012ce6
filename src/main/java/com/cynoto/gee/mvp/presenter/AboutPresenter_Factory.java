/*
 * Dagger Factory that builds AboutPresenter. It calls the package-private no-argument constructor,
 * then sets the context, StApi and RomApi fields through BasePresenter_MembersInjector. Each get
 * call reads the three providers and returns a new presenter.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutPresenter_Factory implements Factory<AboutPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public AboutPresenter_Factory(
      Provider<Context> contextProvider, 
      Provider<StApi> stApiProvider, 
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public AboutPresenter get() {
    // The constructor runs before injection, so putEvent2Hub executes while context and both APIs
    // are still unset.
    AboutPresenter instance = new AboutPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static AboutPresenter_Factory create(
      Provider<Context> contextProvider, 
      Provider<StApi> stApiProvider, 
      Provider<RomApi> romApiProvider) {
    return new AboutPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a bare presenter with none of the three fields injected.
   */
  public static AboutPresenter newInstance() {
    return new AboutPresenter();
  }
}

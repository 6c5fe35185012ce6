/*
 * Builds OCCheckingPresenter objects for Dagger. get() calls the no-argument constructor, then
 * sets the Context, StApi and RomApi members through BasePresenter_MembersInjector, asking each
 * provider once per call. create() wraps the three providers in a factory. newInstance() returns a
 * bare presenter with those members unset.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OCCheckingPresenter_Factory implements Factory<OCCheckingPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public OCCheckingPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public OCCheckingPresenter get() {
    OCCheckingPresenter instance = new OCCheckingPresenter();
    // Injection follows construction, so the constructor cannot use these members. Every get()
    // returns a new presenter.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static OCCheckingPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    return new OCCheckingPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * No members are injected; the caller must set context, stApi and romApi before the presenter
   * uses them.
   */
  public static OCCheckingPresenter newInstance() {
    return new OCCheckingPresenter();
  }
}

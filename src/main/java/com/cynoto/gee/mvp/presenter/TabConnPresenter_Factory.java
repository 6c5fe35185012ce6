/*
 * Dagger factory for TabConnPresenter. get() calls the no-argument constructor, then fills
 * context, StApi and RomApi through BasePresenter_MembersInjector, taking a value from each
 * provider, so every call returns a new, injected presenter. newInstance only constructs and
 * injects nothing.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabConnPresenter_Factory implements Factory<TabConnPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public TabConnPresenter_Factory(
      Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public TabConnPresenter get() {  
    // Injection happens after the constructor, so the constructor's event registration runs before
    // the APIs are set.
    TabConnPresenter instance = new TabConnPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static TabConnPresenter_Factory create(
      Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    return new TabConnPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static TabConnPresenter newInstance() {  
    return new TabConnPresenter();
  }
}

package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SafeCenterPresenter and fills its BasePresenter fields from the three providers. Every
 * get() call returns a new instance.
 */
public final class SafeCenterPresenter_Factory implements Factory<SafeCenterPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public SafeCenterPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public SafeCenterPresenter get() {
    // Fields are set only after the constructor returns, so the constructor must not rely on
    // context, stApi or romApi.
    SafeCenterPresenter instance = new SafeCenterPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static SafeCenterPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new SafeCenterPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns an instance with no members injected. The caller must inject them, for example through
   * the MembersInjector.
   */
  public static SafeCenterPresenter newInstance() {
    return new SafeCenterPresenter();
  }
}

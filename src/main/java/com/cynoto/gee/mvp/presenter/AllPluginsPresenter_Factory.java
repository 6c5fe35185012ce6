/*
 * Dagger factory for AllPluginsPresenter. get calls the constructor, which registers the
 * plugin-list event, and then injects the inherited Context, StApi and RomApi through
 * BasePresenter_MembersInjector. newInstance returns the uninjected presenter.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see com.cynoto.gee.mvp.presenter.AllPluginsPresenter
 */
public final class AllPluginsPresenter_Factory implements Factory<AllPluginsPresenter> {

  /**
   * Read once per get call, so each presenter receives the providers' values at creation time.
   */
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public AllPluginsPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public AllPluginsPresenter get() {
    AllPluginsPresenter instance = new AllPluginsPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; they are not read until get.
   */
  public static AllPluginsPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new AllPluginsPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * The event registration happens here too, but stApi stays unset until injection, so
   * getPluginsData cannot run before then.
   */
  public static AllPluginsPresenter newInstance() {
    return new AllPluginsPresenter();
  }
}

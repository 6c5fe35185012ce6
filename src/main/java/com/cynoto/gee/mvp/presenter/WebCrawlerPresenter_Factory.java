/*
 * Builds WebCrawlerPresenter instances for injection. get creates the presenter through its
 * package-private constructor, then fills the base presenter's context, StApi and RomApi through
 * BasePresenter_MembersInjector, pulling a fresh value from each provider on every call. create
 * only wraps the three providers. newInstance returns a presenter with none of those members set,
 * so it must be injected before use.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebCrawlerPresenter_Factory implements Factory<WebCrawlerPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public WebCrawlerPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public WebCrawlerPresenter get() {
    WebCrawlerPresenter instance = new WebCrawlerPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static WebCrawlerPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new WebCrawlerPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static WebCrawlerPresenter newInstance() {
    return new WebCrawlerPresenter();
  }
}

/*
 * Builds FeedbackPresenter objects for dependency injection. get creates a presenter through its
 * no-argument constructor, then fills the Context, StApi and RomApi fields it inherits from
 * BasePresenter from the three providers. create wraps the providers in a factory, and newInstance
 * returns a presenter with none of those fields set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackPresenter_Factory
    implements Factory<FeedbackPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public FeedbackPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // Each call returns a new presenter and asks every provider again, so nothing is cached here.
    FeedbackPresenter instance = new FeedbackPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static FeedbackPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new FeedbackPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /** Proxies {@link FeedbackPresenter#FeedbackPresenter()}. */
  public static FeedbackPresenter newInstance() {
    // None of the injection in get happens here, so context, stApi and romApi stay unset until a
    // members injector fills them.
    return new FeedbackPresenter();
  }
}

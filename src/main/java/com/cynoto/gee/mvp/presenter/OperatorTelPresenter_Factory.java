/*
 * Builds OperatorTelPresenter instances for the injection graph. get() calls the no-argument
 * constructor, then sets the Context, StApi and RomApi fields inherited from BasePresenter,
 * fetching each from its provider on every call. This ensures stApi is in place before
 * getOperatorTelDataList can use it.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OperatorTelPresenter_Factory implements Factory<OperatorTelPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public OperatorTelPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public OperatorTelPresenter get() {
    OperatorTelPresenter instance = new OperatorTelPresenter();
    // Fields are set after construction, so the presenter's constructor must not rely on any of
    // them.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static OperatorTelPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new OperatorTelPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter with no inherited fields set; it needs member injection before any request
   * is made.
   */
  public static OperatorTelPresenter newInstance() {
    return new OperatorTelPresenter();
  }
}

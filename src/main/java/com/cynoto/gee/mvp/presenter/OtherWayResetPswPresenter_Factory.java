/*
 * Builds OtherWayResetPswPresenter instances for the injection graph. get() calls the public
 * no-argument constructor, then sets the Context, StApi and RomApi fields inherited from
 * BasePresenter, fetching each from its provider on every call. This way a presenter is never
 * handed out before those fields are set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherWayResetPswPresenter_Factory implements Factory<OtherWayResetPswPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public OtherWayResetPswPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public OtherWayResetPswPresenter get() {
    OtherWayResetPswPresenter instance = new OtherWayResetPswPresenter();
    // Fields are set after construction, so the presenter's constructor must not rely on any of
    // them.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static OtherWayResetPswPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new OtherWayResetPswPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a bare presenter with none of the inherited fields set; callers must inject them
   * before use.
   */
  public static OtherWayResetPswPresenter newInstance() {
    return new OtherWayResetPswPresenter();
  }
}

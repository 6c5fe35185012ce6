/*
 * Copies a Context, a StApi and a RomApi from providers into the protected fields of a
 * BasePresenter. injectMembers asks each provider once per call, in the order context, stApi,
 * romApi, and stores the results. The static inject methods set one field without providers, and
 * create is a factory that only calls the constructor.
 */
package com.cynoto.gee.mvp.presenter.common;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.view.common.IBaseView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenter_MembersInjector<V extends IBaseView>
        implements MembersInjector<BasePresenter<V>> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public BasePresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static <V extends IBaseView> MembersInjector<BasePresenter<V>> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new BasePresenter_MembersInjector<V>(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Overwrites any values already in the fields, so a presenter injected twice gets fresh provider
   * results.
   */
  @Override
  public void injectMembers(BasePresenter<V> instance) {
    injectContext(instance, contextProvider.get());
    injectStApi(instance, stApiProvider.get());
    injectRomApi(instance, romApiProvider.get());
  }

  public static <V extends IBaseView> void injectContext(
      BasePresenter<V> instance, Context context) {
    instance.context = context;
  }

  public static <V extends IBaseView> void injectStApi(
      BasePresenter<V> instance, StApi stApi) {
    instance.stApi = stApi;
  }

  public static <V extends IBaseView> void injectRomApi(
      BasePresenter<V> instance, RomApi romApi) {
    instance.romApi = romApi;
  }
}

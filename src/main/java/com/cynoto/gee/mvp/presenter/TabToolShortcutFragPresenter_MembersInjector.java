/*
 * Injects the base-class dependencies into an existing TabToolShortcutFragPresenter. The providers
 * are kept from construction. Each injectMembers() call reads a value from each provider and
 * passes Context, StApi and RomApi, in that order, to BasePresenter_MembersInjector. It must run
 * before initData(), because that path sends requests through stApi and romApi.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabToolShortcutFragPresenter_MembersInjector
    implements MembersInjector<TabToolShortcutFragPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public TabToolShortcutFragPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<TabToolShortcutFragPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new TabToolShortcutFragPresenter_MembersInjector(
        contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(TabToolShortcutFragPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

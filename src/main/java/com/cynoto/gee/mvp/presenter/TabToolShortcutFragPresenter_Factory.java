/*
 * Builds TabToolShortcutFragPresenter objects for dependency injection. Calling the constructor
 * already registers the presenter's three broadcast actions. get() then takes one value from each
 * provider and has BasePresenter_MembersInjector set Context, StApi and RomApi. The presenter
 * needs these before refreshToolList or any router command can run.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabToolShortcutFragPresenter_Factory
    implements Factory<TabToolShortcutFragPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public TabToolShortcutFragPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public TabToolShortcutFragPresenter get() {
    TabToolShortcutFragPresenter instance = new TabToolShortcutFragPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static TabToolShortcutFragPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new TabToolShortcutFragPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Constructs the presenter without the three base fields, so stApi and romApi stay unset until
   * TabToolShortcutFragPresenter_MembersInjector runs on it.
   */
  public static TabToolShortcutFragPresenter newInstance() {
    return new TabToolShortcutFragPresenter();
  }
}

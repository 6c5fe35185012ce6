/*
 * Supplies TabToolShortcutFragment with its presenter. It keeps one Provider of
 * TabToolShortcutFragPresenter, and each injectMembers call takes an instance from it and passes
 * it to BaseFragment_MembersInjector.injectPresenter, so the base fragment's presenter injection
 * is reused here.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import com.cynoto.gee.mvp.presenter.TabToolShortcutFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabToolShortcutFragment_MembersInjector
    implements MembersInjector<TabToolShortcutFragment> {
  private final Provider<TabToolShortcutFragPresenter> presenterProvider;

  public TabToolShortcutFragment_MembersInjector(
      Provider<TabToolShortcutFragPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabToolShortcutFragment> create(
      Provider<TabToolShortcutFragPresenter> presenterProvider) {
    return new TabToolShortcutFragment_MembersInjector(presenterProvider);}

  @Override
  public void injectMembers(TabToolShortcutFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

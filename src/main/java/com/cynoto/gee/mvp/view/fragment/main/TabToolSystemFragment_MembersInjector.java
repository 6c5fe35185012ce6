/*
 * Injects TabToolSystemFragment's presenter. The stored Provider of TabToolSystemFragPresenter is
 * queried on every injectMembers call, and its result is passed to
 * BaseFragment_MembersInjector.injectPresenter. create is a static factory that does the same as
 * the constructor.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import com.cynoto.gee.mvp.presenter.TabToolSystemFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabToolSystemFragment_MembersInjector
    implements MembersInjector<TabToolSystemFragment> {
  private final Provider<TabToolSystemFragPresenter> presenterProvider;

  public TabToolSystemFragment_MembersInjector(
      Provider<TabToolSystemFragPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabToolSystemFragment> create(
      Provider<TabToolSystemFragPresenter> presenterProvider) {
    return new TabToolSystemFragment_MembersInjector(presenterProvider);}

  @Override
  public void injectMembers(TabToolSystemFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Dagger injector for the manual white-list screen. On each injectMembers call it takes a
 * presenter from its provider and sets it on the activity through the base activity's injector, so
 * the presenter exists before the screen uses it.
 */
package com.cynoto.gee.mvp.view.activity.tool.blackwhitelist;

import com.cynoto.gee.mvp.presenter.AddMore2WhiteListByEditSelfPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMore2WhiteListByEditSelfActivity_MembersInjector implements MembersInjector<AddMore2WhiteListByEditSelfActivity> {
  private final Provider<AddMore2WhiteListByEditSelfPresenter> presenterProvider;

  public AddMore2WhiteListByEditSelfActivity_MembersInjector(Provider<AddMore2WhiteListByEditSelfPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddMore2WhiteListByEditSelfActivity> create(Provider<AddMore2WhiteListByEditSelfPresenter> presenterProvider) {
      return new AddMore2WhiteListByEditSelfActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddMore2WhiteListByEditSelfActivity instance) {  
    // The provider is queried anew for every activity injected.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

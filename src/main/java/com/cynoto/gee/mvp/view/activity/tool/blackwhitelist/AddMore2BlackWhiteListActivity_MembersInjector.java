/*
 * Dagger injector for the add-to-list screen. It holds a provider for the presenter, and on each
 * injectMembers call it takes one presenter from that provider and stores it in the activity
 * through the base activity's injector, which fills the presenter field that the screen uses.
 */
package com.cynoto.gee.mvp.view.activity.tool.blackwhitelist;

import com.cynoto.gee.mvp.presenter.AddMore2BlackWhiteListPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMore2BlackWhiteListActivity_MembersInjector implements MembersInjector<AddMore2BlackWhiteListActivity> {
  private final Provider<AddMore2BlackWhiteListPresenter> presenterProvider;

  public AddMore2BlackWhiteListActivity_MembersInjector(Provider<AddMore2BlackWhiteListPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddMore2BlackWhiteListActivity> create(Provider<AddMore2BlackWhiteListPresenter> presenterProvider) {
      return new AddMore2BlackWhiteListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddMore2BlackWhiteListActivity instance) {  
    // get() is called once per injection, so each activity receives whatever instance the provider
    // yields at that moment.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Dagger members injector for the message center activity: it holds a presenter provider and, on
 * each injectMembers call, takes a presenter from it and passes it to the base activity's
 * presenter injection.
 */
package com.cynoto.gee.mvp.view.activity.message;

import com.cynoto.gee.mvp.presenter.MessageCenterPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageCenterActivity_MembersInjector implements MembersInjector<MessageCenterActivity> {
  private final Provider<MessageCenterPresenter> presenterProvider;

  public MessageCenterActivity_MembersInjector(Provider<MessageCenterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageCenterActivity> create(Provider<MessageCenterPresenter> presenterProvider) {
    return new MessageCenterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageCenterActivity instance) {
    // Whether the presenter is new or shared is decided by the provider, and this class only
    // forwards it.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

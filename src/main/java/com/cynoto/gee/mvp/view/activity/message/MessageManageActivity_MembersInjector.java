/*
 * Dagger members injector for the message handling activity: it keeps the presenter provider given
 * to create or the constructor, and injectMembers pulls one presenter from it per call and hands
 * it to the base activity's presenter injection.
 */
package com.cynoto.gee.mvp.view.activity.message;

import com.cynoto.gee.mvp.presenter.MessageManagePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageManageActivity_MembersInjector implements MembersInjector<MessageManageActivity> {
  private final Provider<MessageManagePresenter> presenterProvider;

  public MessageManageActivity_MembersInjector(Provider<MessageManagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageManageActivity> create(Provider<MessageManagePresenter> presenterProvider) {
    return new MessageManageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageManageActivity instance) {
    // Whether the presenter is new or shared is decided by the provider, and this class only
    // forwards it.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

/*
 * Injects the activity's presenter: create wraps a Provider, and each injectMembers call takes one
 * presenter from it and passes it, with the instance, to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.message;

import com.cynoto.gee.mvp.presenter.MessageSettingPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSettingActivity_MembersInjector
    implements MembersInjector<MessageSettingActivity> {
  private final Provider<MessageSettingPresenter> presenterProvider;

  public MessageSettingActivity_MembersInjector(
      Provider<MessageSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageSettingActivity> create(
      Provider<MessageSettingPresenter> presenterProvider) {
    return new MessageSettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageSettingActivity instance) {
    // Only the presenter is injected; no other member of the activity is set here.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}

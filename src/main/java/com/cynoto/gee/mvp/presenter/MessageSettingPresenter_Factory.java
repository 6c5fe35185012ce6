/*
 * Builds MessageSettingPresenter objects for Dagger. get() calls the no-argument constructor, then
 * sets the Context, StApi and RomApi members through BasePresenter_MembersInjector, with one
 * provider lookup for each member on every call. create() wraps the providers in a factory.
 * newInstance() returns a presenter whose base members are still unset.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageSettingPresenter_Factory implements Factory<MessageSettingPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public MessageSettingPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public MessageSettingPresenter get() {
    MessageSettingPresenter instance = new MessageSettingPresenter();
    // Injection happens after construction, so the presenter's constructor cannot rely on context,
    // stApi or romApi. Every get() returns a new object.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static MessageSettingPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    return new MessageSettingPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * No members are set here; the caller must inject context, stApi and romApi before any method
   * that uses them runs.
   */
  public static MessageSettingPresenter newInstance() {
    return new MessageSettingPresenter();
  }
}

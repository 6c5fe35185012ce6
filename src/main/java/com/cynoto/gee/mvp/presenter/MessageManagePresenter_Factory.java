/*
 * Builds MessageManagePresenter objects for Dagger. get() calls the no-argument constructor, then
 * sets the Context, StApi and RomApi members through BasePresenter_MembersInjector, with one
 * provider get() for each member. create() wraps the three providers in a factory. newInstance()
 * returns a bare presenter with none of those members set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageManagePresenter_Factory implements Factory<MessageManagePresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public MessageManagePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public MessageManagePresenter get() {
    MessageManagePresenter instance = new MessageManagePresenter();
    // Members are set only after the constructor returns, so the constructor cannot use context,
    // stApi or romApi. Each get() call builds a new presenter and queries every provider again.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static MessageManagePresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    return new MessageManagePresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Nothing is injected here; the caller must set the three members, for example through
   * MessageManagePresenter_MembersInjector, before the presenter uses them.
   */
  public static MessageManagePresenter newInstance() {
    return new MessageManagePresenter();
  }
}

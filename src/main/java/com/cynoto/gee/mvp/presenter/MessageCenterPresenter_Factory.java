/*
 * Builds a MessageCenterPresenter for dependency injection. It creates the instance with the
 * no-argument constructor, then sets the Context, StApi and RomApi fields inherited from
 * BasePresenter from the providers.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageCenterPresenter_Factory implements
    Factory<MessageCenterPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public MessageCenterPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public MessageCenterPresenter get() {    
    // Each get() returns a fresh presenter, and the three providers are queried once per call.
    MessageCenterPresenter instance = new MessageCenterPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static MessageCenterPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new MessageCenterPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter without the BasePresenter fields set, so its server calls need stApi
   * injected afterwards.
   */
  public static MessageCenterPresenter newInstance() {
    return new MessageCenterPresenter();
  }
}

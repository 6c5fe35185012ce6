/*
 * Sets the Context, StApi and RomApi members on an existing MessageSettingPresenter through
 * BasePresenter_MembersInjector, using the three providers fixed at construction. This fills the
 * same members as the factory's get(), but on an instance the caller built.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSettingPresenter_MembersInjector implements MembersInjector<MessageSettingPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public MessageSettingPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Returns the injector as the MembersInjector interface, so callers see only injectMembers.
   */
  public static MembersInjector<MessageSettingPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    return new MessageSettingPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(MessageSettingPresenter instance) {  
    // Each call reads every provider again. Injecting the same presenter twice overwrites all
    // three members with the new values.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

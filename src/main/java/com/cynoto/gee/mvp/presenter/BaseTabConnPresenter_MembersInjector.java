/*
 * Sets the shared Context, StApi and RomApi dependencies on a BaseTabConnPresenter that has
 * already been built. The three providers are held unchanged from construction. Each call to
 * injectMembers reads them and passes the values to the static setters of
 * BasePresenter_MembersInjector, in the order context, StApi, RomApi.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseTabConnPresenter_MembersInjector implements MembersInjector<BaseTabConnPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  /**
   * Nothing is resolved at construction; each provider is only asked for a value when
   * injectMembers runs.
   */
  public BaseTabConnPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      this.contextProvider = contextProvider;
      this.stApiProvider = stApiProvider;
      this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<BaseTabConnPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new BaseTabConnPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(BaseTabConnPresenter instance) {  
    // One get per provider per call, so a value is fetched anew for every instance injected.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }

}

/*
 * Fills the three BasePresenter dependencies of an existing SmartQosModeSelectPresenter (context,
 * StApi and RomApi) for Dagger, taking one value from each Provider on every injectMembers call
 * and passing it to BasePresenter_MembersInjector.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartQosModeSelectPresenter_MembersInjector implements MembersInjector<SmartQosModeSelectPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public SmartQosModeSelectPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public void injectMembers(SmartQosModeSelectPresenter instance) {  
    // The providers are queried here rather than in the constructor, so each injection receives
    // whatever the providers return at that moment.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }

  /**
   * Only wraps the three providers; no value is fetched until injectMembers runs.
   */
  public static MembersInjector<SmartQosModeSelectPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new SmartQosModeSelectPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }
}

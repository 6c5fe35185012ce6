/*
 * Injects the context, StApi and RomApi fields inherited from BasePresenter into an already
 * constructed SpeedTestHistoryPresenter, taking one value from each provider every time
 * injectMembers is called.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedTestHistoryPresenter_MembersInjector implements MembersInjector<SpeedTestHistoryPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public SpeedTestHistoryPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public void injectMembers(SpeedTestHistoryPresenter instance) {  
    // Uses the same BasePresenter_MembersInjector setters as the factory, so both routes set the
    // same three fields.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is requested until injectMembers runs.
   */
  public static MembersInjector<SpeedTestHistoryPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new SpeedTestHistoryPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }
}

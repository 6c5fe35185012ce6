/*
 * Sets the Context, StApi and RomApi on a WifiInfoPresenter that already exists, for instances not
 * built through WifiInfoPresenter_Factory. injectMembers reads one value from each provider on
 * every call and passes each one to the shared BasePresenter injector.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiInfoPresenter_MembersInjector implements MembersInjector<WifiInfoPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public WifiInfoPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public void injectMembers(WifiInfoPresenter instance) {
    // The values are set in the same order WifiInfoPresenter_Factory.get uses: context first, then
    // the two APIs.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());

    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());

    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }

  /**
   * The return type is the MembersInjector interface, so callers do not depend on this class.
   */
  public static MembersInjector<WifiInfoPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new WifiInfoPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }
}

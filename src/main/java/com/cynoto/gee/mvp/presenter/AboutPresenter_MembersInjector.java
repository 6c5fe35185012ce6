/*
 * Dagger MembersInjector that fills the context, StApi and RomApi fields of an existing
 * AboutPresenter by delegating to BasePresenter_MembersInjector. The providers are read on each
 * injectMembers call, not once at construction.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutPresenter_MembersInjector
    implements MembersInjector<AboutPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public AboutPresenter_MembersInjector(
      Provider<Context> contextProvider, 
      Provider<StApi> stApiProvider, 
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<AboutPresenter> create(
      Provider<Context> contextProvider, 
      Provider<StApi> stApiProvider, 
      Provider<RomApi> romApiProvider) {
    return new AboutPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Performs the same three injections, in the same order, as AboutPresenter_Factory.get, but on a
   * presenter that already exists.
   */
  @Override
  public void injectMembers(AboutPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

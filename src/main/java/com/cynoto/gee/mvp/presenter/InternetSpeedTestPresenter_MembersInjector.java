/*
 * Fills the context, StApi and RomApi base fields of an existing InternetSpeedTestPresenter.
 * create wraps the three providers. injectMembers takes one value from each provider and passes it
 * to the BasePresenter helpers, in the same order the factory uses.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InternetSpeedTestPresenter_MembersInjector implements MembersInjector<InternetSpeedTestPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  public InternetSpeedTestPresenter_MembersInjector(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<InternetSpeedTestPresenter> create(
      Provider<Context> contextProvider, Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new InternetSpeedTestPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(InternetSpeedTestPresenter instance) {
    // Only the base-class fields are injected; the presenter's own fields, such as dataList and
    // isHnatRunning, are left untouched.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

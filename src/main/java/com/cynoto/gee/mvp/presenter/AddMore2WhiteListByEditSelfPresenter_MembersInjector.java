/*
 * Dagger members injector for AddMore2WhiteListByEditSelfPresenter. It sets the Context, StApi and
 * RomApi fields inherited from BasePresenter on an existing instance, delegating each assignment
 * to BasePresenter_MembersInjector.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * @see com.cynoto.gee.mvp.presenter.AddMore2WhiteListByEditSelfPresenter
 */
public final class AddMore2WhiteListByEditSelfPresenter_MembersInjector implements
    MembersInjector<AddMore2WhiteListByEditSelfPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public AddMore2WhiteListByEditSelfPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  /**
   * Only stores the providers; they are not queried until injectMembers.
   */
  public static MembersInjector<AddMore2WhiteListByEditSelfPresenter> create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {
    return new AddMore2WhiteListByEditSelfPresenter_MembersInjector(
        contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(AddMore2WhiteListByEditSelfPresenter instance) {
    // The providers are read on every call, so a second injection replaces the fields with the
    // values returned at that time.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }
}

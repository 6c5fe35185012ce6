/*
 * Sets context, StApi and RomApi on a TorrentRouterChoosePresenter that already exists, through
 * BasePresenter_MembersInjector. Every injectMembers call pulls fresh values from the three
 * providers, and create() just wraps those providers.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TorrentRouterChoosePresenter_MembersInjector
  implements MembersInjector<TorrentRouterChoosePresenter>
{
  private final Provider<Context> contextProvider;
  private final Provider<RomApi> romApiProvider;
  private final Provider<StApi> stApiProvider;

  public TorrentRouterChoosePresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider)
  {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  public static MembersInjector<TorrentRouterChoosePresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider)
  {
    return new TorrentRouterChoosePresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(TorrentRouterChoosePresenter instance)
  {
    // Injecting the same presenter twice overwrites all three fields with the providers' current
    // values.
    BasePresenter_MembersInjector.injectContext(instance, this.contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, this.stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, this.romApiProvider.get());
  }
}

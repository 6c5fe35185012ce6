/*
 * Supplies TabToolSystemFragPresenter instances to Dagger. get() calls the no-argument constructor
 * and then sets context, StApi and RomApi through BasePresenter_MembersInjector, reading each from
 * its Provider on every call, so every get() returns a new presenter. create() only wraps the
 * providers, and newInstance() returns a presenter with none of the three fields set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabToolSystemFragPresenter_Factory
  implements Factory<TabToolSystemFragPresenter>
{
  private final Provider<Context> contextProvider;
  private final Provider<RomApi> romApiProvider;
  private final Provider<StApi> stApiProvider;

  /**
   * Takes providers in the order context, StApi, RomApi, which differs from the order the fields
   * are declared in.
   */
  public TabToolSystemFragPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider)
  {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public TabToolSystemFragPresenter get()
  {
    TabToolSystemFragPresenter instance = new TabToolSystemFragPresenter();
    // Injection happens after construction, so the constructor's event registration runs before
    // context and the APIs are set.
    BasePresenter_MembersInjector.injectContext(instance, this.contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, this.stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, this.romApiProvider.get());
    return instance;
  }

  public static TabToolSystemFragPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider)
  {
    return new TabToolSystemFragPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  public static TabToolSystemFragPresenter newInstance()
  {
    return new TabToolSystemFragPresenter();
  }
}

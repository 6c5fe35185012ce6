/*
 * Creates TabConnGuestConnPresenter instances for Dagger. get constructs a presenter and fills in
 * its context, StApi and RomApi fields through BasePresenter_MembersInjector. The returned
 * presenter is then ready for its request methods, which call stApi and romApi.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabConnGuestConnPresenter_Factory implements
        Factory<TabConnGuestConnPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  /**
   * Only stores the providers; nothing is requested from them until get is called.
   */
  public TabConnGuestConnPresenter_Factory(Provider<Context> contextProvider,
                             Provider<StApi> stApiProvider,
                             Provider<RomApi> romApiProvider) {  
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public TabConnGuestConnPresenter get() {
    TabConnGuestConnPresenter instance = new TabConnGuestConnPresenter();
    // Each get calls every provider again, so whether presenters share these objects depends on
    // the providers' own scoping.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static TabConnGuestConnPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<StApi> stApiProvider,
      Provider<RomApi> romApiProvider) {  
    return new TabConnGuestConnPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * Returns a presenter without injection; its context, stApi and romApi stay unset until a
   * members injector fills them.
   */
  public static TabConnGuestConnPresenter newInstance() {
    return new TabConnGuestConnPresenter();
  }
}

package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for WifiChannelPresenter. Each get() builds a new instance, so any sharing comes
 * from the scope that wraps this factory.
 */
public final class WifiChannelPresenter_Factory implements Factory<WifiChannelPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public WifiChannelPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public WifiChannelPresenter get() {
    // The fields are set after construction, in the order context, stApi, romApi. Each is read
    // from its provider once per call.
    WifiChannelPresenter instance = new WifiChannelPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static WifiChannelPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new WifiChannelPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * This method is used when the object this factory creates has a constructor using @Inject
   * annotation. This method can be used as a static import which may be more convenient in some
   * cases.
   */
  public static WifiChannelPresenter newInstance() {
    // Returns an instance with none of the three BasePresenter fields set.
    return new WifiChannelPresenter();
  }
}

package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for WifiHtbwPresenter. Each get() builds a new instance, so any sharing comes
 * from the scope around this factory.
 */
public final class WifiHtbwPresenter_Factory implements Factory<WifiHtbwPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<StApi> stApiProvider;
  private final Provider<RomApi> romApiProvider;

  public WifiHtbwPresenter_Factory(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    this.contextProvider = contextProvider;
    this.stApiProvider = stApiProvider;
    this.romApiProvider = romApiProvider;
  }

  @Override
  public WifiHtbwPresenter get() {
    // The fields are set after construction, in the order context, stApi, romApi. Each is read
    // from its provider once per call.
    WifiHtbwPresenter instance = new WifiHtbwPresenter();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    return instance;
  }

  public static WifiHtbwPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
    return new WifiHtbwPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
  }

  /**
   * This method is used when the object this factory creates has a constructor using @Inject
   * annotation. This method can be used as a static import which may be more convenient in some
   * cases.
   */
  public static WifiHtbwPresenter newInstance() {
    // Returns an instance with none of the three BasePresenter fields set.
    return new WifiHtbwPresenter();
  }
}

/*
 * Builds a WifiSetChannelPresenter for Dagger: get constructs it with the no-argument constructor,
 * then sets the context, StApi and RomApi members of its BasePresenter part, asking each Provider
 * once on that call.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiSetChannelPresenter_Factory implements Factory<WifiSetChannelPresenter> {
    private final Provider<Context> contextProvider;
    private final Provider<StApi> stApiProvider;
    private final Provider<RomApi> romApiProvider;

    public WifiSetChannelPresenter_Factory(Provider<Context> contextProvider,
            Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {

        this.contextProvider = contextProvider;

        this.stApiProvider = stApiProvider;

        this.romApiProvider = romApiProvider;
    }

    @Override
    public WifiSetChannelPresenter get() {

        // Injection follows construction, so the presenter can only send requests after all three
        // calls below have set its members.
        WifiSetChannelPresenter instance = new WifiSetChannelPresenter();

        BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
        BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());

        return instance;
    }

    public static WifiSetChannelPresenter_Factory create(Provider<Context> contextProvider,
            Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {

        return new WifiSetChannelPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
    }

    /**
     * Returns a presenter whose injected members are still unset; it needs a members injector
     * before it sends any request through romApi.
     */
    public static WifiSetChannelPresenter newInstance() {

        return new WifiSetChannelPresenter();
    }
}

/*
 * Builds a WifiSetPresenter for Dagger by calling its no-argument constructor and then setting the
 * context, StApi and RomApi members, with each Provider asked once per get call.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiSetPresenter_Factory implements Factory<WifiSetPresenter> {
    private final Provider<Context> contextProvider;
    private final Provider<StApi> stApiProvider;
    private final Provider<RomApi> romApiProvider;

    public WifiSetPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider,
            Provider<RomApi> romApiProvider) {

        this.contextProvider = contextProvider;

        this.stApiProvider = stApiProvider;

        this.romApiProvider = romApiProvider;
    }

    @Override
    public WifiSetPresenter get() {

        // The presenter exists before its members are set, so it must not send requests until the
        // three injections below have run.
        WifiSetPresenter instance = new WifiSetPresenter();

        BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
        BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());

        return instance;
    }

    public static WifiSetPresenter_Factory create(Provider<Context> contextProvider,
            Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {

        return new WifiSetPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
    }

    /**
     * Constructs without injection; the caller must fill the three members, for instance with the
     * members injector, before any request.
     */
    public static WifiSetPresenter newInstance() {

        return new WifiSetPresenter();
    }
}

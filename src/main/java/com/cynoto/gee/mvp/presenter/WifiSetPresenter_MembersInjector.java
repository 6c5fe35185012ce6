/*
 * Sets the context, StApi and RomApi members on a WifiSetPresenter built elsewhere. These are the
 * same steps the factory applies after construction.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSetPresenter_MembersInjector implements MembersInjector<WifiSetPresenter> {
    private final Provider<Context> contextProvider;
    private final Provider<StApi> stApiProvider;
    private final Provider<RomApi> romApiProvider;

    public WifiSetPresenter_MembersInjector(Provider<Context> contextProvider,
            Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
        this.contextProvider = contextProvider;
        this.stApiProvider = stApiProvider;
        this.romApiProvider = romApiProvider;
    }

    public static MembersInjector<WifiSetPresenter> create(Provider<Context> contextProvider,
            Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
        return new WifiSetPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
    }

    /**
     * Each call asks every provider once and overwrites the three members; it must run before any
     * request, since requests use romApi.
     */
    @Override
    public void injectMembers(WifiSetPresenter instance) {
        BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
        BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
    }
}

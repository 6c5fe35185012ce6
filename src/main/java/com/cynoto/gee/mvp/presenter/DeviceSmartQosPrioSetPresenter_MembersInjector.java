/*
 * Fills Context, StApi and RomApi into an existing DeviceSmartQosPrioSetPresenter through
 * BasePresenter_MembersInjector, for instances not built by the factory.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSmartQosPrioSetPresenter_MembersInjector implements MembersInjector<DeviceSmartQosPrioSetPresenter> {
    /**
     * Read on every injectMembers call, so each injection gets the provider's current value.
     */
    private final Provider<Context> contextProvider;

    private final Provider<StApi> stApiProvider;

    private final Provider<RomApi> romApiProvider;

    public DeviceSmartQosPrioSetPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
        this.contextProvider = contextProvider;
        this.stApiProvider = stApiProvider;
        this.romApiProvider = romApiProvider;
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static MembersInjector<DeviceSmartQosPrioSetPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
        return new DeviceSmartQosPrioSetPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
    }

    /**
     * Same three injections, in the same order, as the factory's get(), so both paths leave the
     * presenter equally ready.
     */
    @Override
    public void injectMembers(DeviceSmartQosPrioSetPresenter instance) {

        BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
        BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());

    }
}

/*
 * Builds DeviceSmartQosPrioSetPresenter instances for Dagger: get() calls the no-argument
 * constructor, then fills the base presenter's Context, StApi and RomApi from three providers.
 * Each get() asks every provider again and returns a new presenter.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSmartQosPrioSetPresenter_Factory implements Factory<DeviceSmartQosPrioSetPresenter> {
    /**
     * Providers are held rather than values so each get() reads them at creation time.
     */
    private final Provider<Context> contextProvider;

    private final Provider<StApi> stApiProvider;

    private final Provider<RomApi> romApiProvider;

    public DeviceSmartQosPrioSetPresenter_Factory(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
        this.contextProvider = contextProvider;
        this.stApiProvider = stApiProvider;
        this.romApiProvider = romApiProvider;
    }

    @Override
    public DeviceSmartQosPrioSetPresenter get() {
        DeviceSmartQosPrioSetPresenter instance = new DeviceSmartQosPrioSetPresenter();

        // Injection must happen before the presenter is used, since its requests go through romApi
        // from the base class.
        BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
        BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());

        return instance;
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static DeviceSmartQosPrioSetPresenter_Factory create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {
        return new DeviceSmartQosPrioSetPresenter_Factory(contextProvider, stApiProvider, romApiProvider);
    }

    /**
     * Returns a presenter with nothing injected; context, stApi and romApi stay unset until
     * injectMembers runs on it.
     */
    public static DeviceSmartQosPrioSetPresenter newInstance() {
        return new DeviceSmartQosPrioSetPresenter();
    }
}

/*
 * Gives a WifiHtbwActivity its presenter through Dagger. The injector keeps the Provider it was
 * created with. On each injectMembers call, it takes a presenter from that provider and passes it
 * to BaseActivity_MembersInjector.injectPresenter, which sets it on the activity.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import com.cynoto.gee.mvp.presenter.WifiHtbwPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiHtbwActivity_MembersInjector implements MembersInjector<WifiHtbwActivity> {
    private final Provider<WifiHtbwPresenter> presenterProvider;
    public WifiHtbwActivity_MembersInjector(Provider<WifiHtbwPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<WifiHtbwActivity> create(Provider<WifiHtbwPresenter> presenterProvider) {
        return new WifiHtbwActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(WifiHtbwActivity instance) {
        // Provider.get runs at every injection, so the provider decides whether activities share a
        // presenter.
        BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}

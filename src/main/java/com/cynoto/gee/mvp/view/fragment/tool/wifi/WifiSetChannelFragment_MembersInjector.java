/*
 * Gives a WifiSetChannelFragment its presenter: the injector keeps a provider, and injectMembers
 * takes a presenter from it and passes both to BaseFragment_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.fragment.tool.wifi;

import com.cynoto.gee.mvp.presenter.WifiSetChannelFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSetChannelFragment_MembersInjector implements MembersInjector<WifiSetChannelFragment> {
    private final Provider<WifiSetChannelFragPresenter> presenterProvider;

    public WifiSetChannelFragment_MembersInjector(Provider<WifiSetChannelFragPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<WifiSetChannelFragment> create(Provider<WifiSetChannelFragPresenter> presenterProvider) {
        return new WifiSetChannelFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(WifiSetChannelFragment instance) {
        // The provider is queried on each injectMembers call, so each injection takes whatever
        // presenter the provider returns at that time.
        BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}

/*
 * Dagger members injector that hands a WifiChannelFragment its presenter, taken from the provider,
 * through the base fragment's injection helper.
 */
package com.cynoto.gee.mvp.view.fragment.tool.wifi;

import com.cynoto.gee.mvp.presenter.WifiChannelFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiChannelFragment_MembersInjector implements MembersInjector<WifiChannelFragment> {

    public WifiChannelFragment_MembersInjector(Provider<WifiChannelFragPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(WifiChannelFragment instance) {
        // Calls get on every injection, so whether instances share a presenter depends on the
        // provider's scope.
        BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    }

    public static MembersInjector<WifiChannelFragment> create(Provider<WifiChannelFragPresenter> presenterProvider) {
        return new WifiChannelFragment_MembersInjector(presenterProvider);
    }
    private final Provider<WifiChannelFragPresenter> presenterProvider;

}

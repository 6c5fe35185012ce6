/*
 * Dagger members injector for SpeedUpActivity. It holds a presenter provider, and on injectMembers
 * it takes a SpeedUpPresenter from that provider and hands it to BaseActivity's injector, which
 * sets the activity's presenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import com.cynoto.gee.mvp.presenter.SpeedUpPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedUpActivity_MembersInjector implements MembersInjector<SpeedUpActivity> {
    private final Provider<SpeedUpPresenter> presenterProvider;

    public SpeedUpActivity_MembersInjector(Provider<SpeedUpPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SpeedUpActivity> create(Provider<SpeedUpPresenter> presenterProvider) {
        return new SpeedUpActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SpeedUpActivity instance) {
        // get() is called on every injection, and whether it returns a shared instance depends on
        // the provider's binding.
        BaseActivity_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}

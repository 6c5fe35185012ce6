/*
 * Dagger members injector for QuickToolSettingActivity. It keeps a provider of
 * QuickToolSettingPresenter, and injectMembers takes a presenter from it and passes it to
 * BaseActivity's injector, which sets the activity's presenter field.
 */
package com.cynoto.gee.mvp.view.activity.tool.quicktool;

import com.cynoto.gee.mvp.presenter.QuickToolSettingPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickToolSettingActivity_MembersInjector implements MembersInjector<QuickToolSettingActivity> {
    private final Provider<QuickToolSettingPresenter> presenterProvider;

    public QuickToolSettingActivity_MembersInjector(Provider<QuickToolSettingPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<QuickToolSettingActivity> create(Provider<QuickToolSettingPresenter> presenterProvider) {
        return new QuickToolSettingActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(QuickToolSettingActivity instance) {
        // The provider is asked on each injection, so whether activities share one presenter
        // depends on how that provider is bound.
        BaseActivity_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}

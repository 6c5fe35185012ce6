/*
 * Supplies a TwxPwdModifyActivity with its presenter. Each injectMembers call takes a fresh value
 * from the Provider given at construction and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import com.cynoto.gee.mvp.presenter.TwxPwdModifyPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwxPwdModifyActivity_MembersInjector implements MembersInjector<TwxPwdModifyActivity> {
    private final Provider<TwxPwdModifyPresenter> presenterProvider;

    public TwxPwdModifyActivity_MembersInjector(Provider<TwxPwdModifyPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(TwxPwdModifyActivity instance) {
        // get() is called once per injection, so injecting the same activity twice asks the
        // provider twice.
        BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static factory that does the same as the constructor, typed as the MembersInjector
     * interface.
     */
    public static MembersInjector<TwxPwdModifyActivity> create(Provider<TwxPwdModifyPresenter> presenterProvider) {
        return new TwxPwdModifyActivity_MembersInjector(presenterProvider);
    }
}

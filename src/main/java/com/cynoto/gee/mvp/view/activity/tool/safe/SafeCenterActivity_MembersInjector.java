/*
 * Supplies a SafeCenterActivity with its presenter. Each injectMembers call takes a value from the
 * Provider given at construction and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.safe;

import com.cynoto.gee.mvp.presenter.SafeCenterPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SafeCenterActivity_MembersInjector implements MembersInjector<SafeCenterActivity> {
    private final Provider<SafeCenterPresenter> presenterProvider;

    public SafeCenterActivity_MembersInjector(Provider<SafeCenterPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(SafeCenterActivity instance) {
        // get() is called once per injection, so injecting twice asks the provider twice.
        BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static factory that does the same as the constructor, typed as the MembersInjector
     * interface.
     */
    public static MembersInjector<SafeCenterActivity> create(Provider<SafeCenterPresenter> presenterProvider) {
        return new SafeCenterActivity_MembersInjector(presenterProvider);
    }
}

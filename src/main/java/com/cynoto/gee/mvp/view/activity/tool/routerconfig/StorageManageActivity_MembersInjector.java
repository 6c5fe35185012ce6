/*
 * Supplies a StorageManageActivity with its presenter. On every injectMembers call the Provider
 * given at construction is asked for a StorageManagePresenter, and that result is passed with the
 * activity to BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import com.cynoto.gee.mvp.presenter.StorageManagePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StorageManageActivity_MembersInjector implements MembersInjector<StorageManageActivity> {
    private final Provider<StorageManagePresenter> presenterProvider;

    public StorageManageActivity_MembersInjector(Provider<StorageManagePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(StorageManageActivity instance) {
        // get() is called once per injection, so injecting the same activity twice asks the
        // provider twice.
        BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static factory that does the same as the constructor but returns the injector typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<StorageManageActivity> create(Provider<StorageManagePresenter> presenterProvider) {
        return new StorageManageActivity_MembersInjector(presenterProvider);
    }
}

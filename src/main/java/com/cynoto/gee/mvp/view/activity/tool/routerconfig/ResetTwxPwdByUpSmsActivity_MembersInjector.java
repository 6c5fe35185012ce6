/*
 * Dagger members injector for the upstream-SMS reset screen. injectMembers takes a presenter from
 * the provider on each call and passes it to the base activity's injector, which stores it on the
 * activity, so a new provider value is fetched every time this injector runs.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import com.cynoto.gee.mvp.presenter.ResetTwxPwdByUpSmsPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetTwxPwdByUpSmsActivity_MembersInjector implements
		MembersInjector<ResetTwxPwdByUpSmsActivity> {
	private final Provider<ResetTwxPwdByUpSmsPresenter> presenterProvider;

	public ResetTwxPwdByUpSmsActivity_MembersInjector(
			Provider<ResetTwxPwdByUpSmsPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<ResetTwxPwdByUpSmsActivity> create(
			Provider<ResetTwxPwdByUpSmsPresenter> presenterProvider) {
		return new ResetTwxPwdByUpSmsActivity_MembersInjector(presenterProvider);
	}

	@Override
	public void injectMembers(ResetTwxPwdByUpSmsActivity instance) {
		BaseActivity_MembersInjector.injectPresenter(instance,
				presenterProvider.get());
	}
}

/*
 * Activity-scoped presenter for DefaultContract that adds nothing to BasePresenter; its injectable
 * no-argument constructor lets Dagger supply it.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.DefaultContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class DefaultActivityPresenter extends BasePresenter<DefaultContract.View> implements DefaultContract.Presenter {

    @Inject
    public DefaultActivityPresenter() {
    }
}

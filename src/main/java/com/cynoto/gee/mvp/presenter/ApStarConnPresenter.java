/*
 * Presenter for the ApStarConn screen with no behavior of its own beyond what BasePresenter
 * supplies.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.ApStarConnContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class ApStarConnPresenter extends BasePresenter<ApStarConnContract.View> implements ApStarConnContract.Presenter {

    @Inject
    ApStarConnPresenter() {

    }
}

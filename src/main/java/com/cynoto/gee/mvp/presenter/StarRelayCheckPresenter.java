/*
 * Activity-scoped presenter for the star relay check screen that adds no behavior to
 * BasePresenter.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.StarRelayCheckContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class StarRelayCheckPresenter extends BasePresenter<StarRelayCheckContract.View>
        implements StarRelayCheckContract.Presenter {

    /**
     * The constructor is package-private, so only code in this package, such as its factory, can
     * create the presenter.
     */
    @Inject
    StarRelayCheckPresenter() {
    }
}

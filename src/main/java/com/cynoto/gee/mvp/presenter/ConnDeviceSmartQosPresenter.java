/*
 * Presenter for a device smart QoS screen with no behaviour of its own. Everything it does comes
 * from BasePresenter, and its @Inject no-argument constructor lets the graph create one per
 * activity scope.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.ConnDeviceSmartQosContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class ConnDeviceSmartQosPresenter extends BasePresenter<ConnDeviceSmartQosContract.View> implements ConnDeviceSmartQosContract.Presenter {

    @Inject
    ConnDeviceSmartQosPresenter() {
        super();
    }
}

/*
 * Pairs a View, extending IBaseView, with a Presenter whose one request leads to the View
 * receiving weakly connected devices as a list of ConnDevice.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface WeakConnectDevContract {

    interface View extends IBaseView {

        void notifyGetWeakConnectDev(List<ConnDevice> devs);
    }

    interface Presenter {
        void getWeakConnectCount();
    }
}

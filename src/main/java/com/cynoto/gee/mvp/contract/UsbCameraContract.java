/*
 * Pairs a View, extending IBaseView, with a Presenter for a USB camera screen. It covers whether
 * the current router link holds, renaming an IoT device by id, and building or calling open-API
 * requests from a method name and a JSON string.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface UsbCameraContract {

    interface View extends IBaseView {

        void notifyIsLinkCurrentRouter(boolean isLink);

        /**
         * Success reports the device's new name.
         */
        void notifyIotDeviceRenameSuccess(String iotDeviceNewName);
    }

    interface Presenter {

        void getLinkWifiRouterInfo();

        boolean isLinkCurrentRouter();

        void renameIotDevice(String iotId, String newName);

        RequestParams buildIotRequstParam(String method, String json);

        void callOpenApi(String url);
    }
}

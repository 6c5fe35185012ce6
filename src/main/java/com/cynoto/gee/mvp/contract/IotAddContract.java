/*
 * Pairs a View that displays the smart-home devices that can be added with a Presenter that either
 * gets or updates that list.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * Title:com.cynoto.gee.mvp.contract.IotAddContract
 */

public interface IotAddContract {
    interface View extends IBaseView{
        void showSupportAddIotList(List<SmartHomeDevice> supportAddIotList);
    }
    interface Presenter{
        void getSupportAddIotList();
        void updateSupportAddIotList();
    }
}

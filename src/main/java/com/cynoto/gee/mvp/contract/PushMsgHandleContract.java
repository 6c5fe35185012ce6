package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.pushmsg.Message;

/**
 * Title:com.cynoto.gee.mvp.contract.PushMsgHandleContract.java
 * <p/>
 * Description: 将一些接收该推送先关的处理整合到一个类中
 *
 */

public interface PushMsgHandleContract {
    /**
     * This contract has no View, so its results are not reported through IBaseView.
     */
    interface Presenter{
        void getMessageDetail4IotDevice();//获取IOT 设备接收该的消息
        void getConnDeviceDetail4IotDevice(String mac);//获取智能设备相关信息
        void setMessageReaded(String mid);//设置改消息已读
        void dispatchMsg(Message message);//根据Message 来分发消息
        void syncConnIotDeviceIconName(String source);//根据mac 查询本地 获取设备列表
        /**
         * Both checks below return at once and can gate the void calls above.
         */
        boolean isCanGetConnDeviceList();
        boolean isCanHandlePushMsg();
    }
}

package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.MessageSettingContract.java
 * <p/>
 * Description: 消息配置 MVP 接口文件
 *
 */

public interface MessageSettingContract {
    interface View extends IBaseView {

        void notifyAllowReceivePushMsg(boolean isAllow);//通知是否允许接收推送信息
        void notifyAllowReceiveOnlineNotify(boolean isNotify);//通知是否开启在线提醒
        void notifyMsgAllReaded();//通知消息中心所有消息已经读取
        void notifyMsgAllDeleted();//通知所有消息中心已经删除
        /**
         * Neither setter takes a listener argument; the View builds the listener itself.
         */
        void setReceivePushMsgSwitchOnchangeListener();//设置接收推送开关时的监听函数 根据 isChecked 进行不同的操作
        void setReceiveOnlineNotifySwitchOnchangeListener();//设置接收在线提醒开关时的监听函数 根据 isChecked 进行不同的操作
    }

    interface Presenter{
        /**
         * Synchronous read, unlike getSwitchStatus, which returns void.
         */
        boolean isAllowReceivePushMsg();//是否允许接受推送信息
        void getSwitchStatus();//获取是否允许接收推送信息
        void setReceiveOnlineNotifyStatus(boolean isAllow);//允许在线提醒
        boolean isAllowReceiveOnlineNotify();//是否允许提示在线提醒
        void setMsgAllReaded();//设置消息中心全部已读
        /**
         * isCheck is the new switch state to store.
         */
        void savePushMsgSwitchStatus(boolean isCheck);//保存消息接收开关
        void getMessageSwitchStatusFromServer();//从服务器获取消息接收开关的状态
        void setMsgAllDelete();//设置消息中心全部删除
    }

}

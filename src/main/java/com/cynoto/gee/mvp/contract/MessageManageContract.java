package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.pushmsg.MessageJoinTrans;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.MessageManageContract
 */

public interface MessageManageContract {
    interface View extends IBaseView {
        void showMsgEmptyView();//显示消息空视图
        /**
         * Detail and icon results both arrive as MessageJoinTrans, through separate callbacks.
         */
        void notifyGettedMessageDetail(MessageJoinTrans messageDetail);//通知获取到消息详情
        void notifyGettedDeviceIcon(MessageJoinTrans messageDetail);//通知获取到设备ICON 信息
        void notifyGettedNotifyType(boolean isShowNotify);//通知已获取到当前设备状态提醒类型
        void showRequestFailedView();//显示请求失败VIew
        /**
         * The View returns text to its caller, so dialog content is built on the View side from
         * deviceName and time.
         */
        String getContent(String deviceName, String time);//获取弹框内容
    }

    interface Presenter{
        void getMessageDetail();
        /**
         * The cache lookup takes a mid, while getMessageDetail takes none.
         */
        void getMessageDetailByCache(String mid);
        void parseMessageDetailData(String data);
        boolean isRouterOnline();//获取路由器是否在线
        void getDeviceStateNotifyType();//获取设备状态通知类型
        void setDeviceStateNotify();//设置设备状态通知
        /**
         * No parameter is given, so the message it reads must already be held by the presenter.
         */
        ConnDevice buildConnDeviceFromMsg();//根据消息体来创建Device 实体
        MessageType getMessageType();//获取消息类型
        void getConnDeviceTimeDuration();//获取连接设备时间段
        String getRid();//获取Rid
        void setMessage(Message message);//设置消息实体
        String getRouterName();//获取路由器名字
        void syncConnDeviceIconName(String deviceSource);//根据mac 查询本地 获取设备列表
    }
}

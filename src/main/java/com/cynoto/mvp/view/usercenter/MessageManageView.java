package com.cynoto.mvp.view.usercenter;

import com.cynoto.domain.model.pushmsg.MessageDetail;
import com.cynoto.domain.model.pushmsg.MessageJoinTrans;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.mvp.view.IBaseView;

/**
 * 消息管理
 */
public interface MessageManageView extends IBaseView {

    /**
     * 请求失败
     */
    public void showRequestFailedView();

    /**
     * 通过消息类型设置View
     */
    public void initViewByMessageType(MessageType messageType);

    /**
     * 通过传递的数据设置View
     */
    public void updateViewByTransData(MessageJoinTrans messageJoinTrans);

    /**
     * 更新
     */
    public void updateView(MessageDetail messageDetail);

    /**
     * 显示消息为空的View
     */
    public void showMsgEmptyView();

    /**
     * 成功获取icon
     */
    public void notifyGettedDeviceIcon(MessageJoinTrans messageJoinTrans);

    /**
     * 是否关注事件显示
     */
    void setFollowActionDesc(boolean followSwitch);

    /**
     * 改变名称成功的回调
     */
    public void notifyRenameSuccess();
}

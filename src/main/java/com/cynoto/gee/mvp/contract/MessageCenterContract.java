package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.gee.mvp.view.common.IBaseView;
import com.cynoto.gee.mvp.view.widget.MessageViewModel;

import java.util.List;

/**
 * Title:com.cynoto.gee.mvp.contract.MessageCenterContract.java
 * <p/>
 * Description: 消息中心
 *
 */

public interface MessageCenterContract {
    /**
     * Refresh and load-more completions each carry their own flag and are reported separately.
     */
    interface View extends IBaseView {
        void onRefreshFinish(boolean notify);//通知 刷新是否完成
        void onLoadmoreFinish(boolean notify);//通知 加载更多是否完成
        void showNoMoreMessage();//通知是否有更多消息
        void initViewByMessagesCache(List<MessageViewModel> viewModelList);//通知根据缓存的消息列表初始化视图
        void updateMessages(List<MessageViewModel> viewModelList);//通知更新消息列表
    }
    interface Presenter{
        void getMessageListFromCache();//从缓存中获取消息列表
        void getInitMessageList();//初始化获取消息列表
        void refreshMessageList();//刷新消息列表
        void loadMoreMessageList();//加载更多消息列表
        /**
         * The mid returned here is the one to pass as the lastMid argument of getMessgeListFromServer
         * when paging.
         */
        String getLastMid();//获取最后一个消息体的 mid
        /**
         * An empty lastMid asks for the newest messages; showLoading only decides whether loading
         * is shown.
         */
        void getMessgeListFromServer(String lastMid, boolean showLoading);//从服务器获取消息列表
        void saveMessages();//缓存消息中心数据
        /**
         * The result type matches both initViewByMessagesCache and updateMessages, so the output
         * can be handed to either.
         */
        List<MessageViewModel> mergeMessage(List<Message> messageList);//整合消息
    }
}

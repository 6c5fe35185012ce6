/*
 * Declares callbacks for a message list: filling it first from cached view models, replacing it
 * with fresh ones, and ending a refresh or load-more.
 */
package com.cynoto.mvp.view.usercenter;

import com.cynoto.gee.mvp.view.widget.MessageViewModel;
import com.cynoto.mvp.view.IBaseView;

import java.util.ArrayList;

/**
 * 消息中心
 */
public interface MessageCenterView extends IBaseView {

    /**
     * 通过缓存消息更新View
     */
    public void initViewByMessagesCache(ArrayList<MessageViewModel> mVMessages);

    /**
     * 更新消息
     */
    public void updateMessages(ArrayList<MessageViewModel> mVMessages);

    public void onRefreshFinish(boolean success);

    /**
     * hasMore tells the list whether another page may still be loaded.
     */
    public void onLoadmoreFinish(boolean hasMore);
}

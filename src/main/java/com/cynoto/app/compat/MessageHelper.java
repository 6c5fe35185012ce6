package com.cynoto.app.compat;

import android.app.Activity;
import android.text.TextUtils;

import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.model.message.MessageItem;

/**
 * 推送消息：a message opens the page the main version opens for its type (a web page, or the
 * message list).
 */
public class MessageHelper {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** A push that arrived while the user is logged in. */
    public static void handleMessage(Activity activity, MessageItem item) {
        if (item != null) {
            openPushMessage(activity, item, "PUSH_MESSAGE");
        }
    }

    public static void openPushMessage(Activity activity, MessageItem item, String from) {
        Message message = new Message().setMid(item.getMessageId()).setRid(item.getRouterId())
                .setType(item.getMessageType()).setTitle(item.getTitle()).setUrl(item.getUrl());
        Navigator.dispatchMessageRedirect(activity, message);
    }
}

/*
 * Builds a chat-SDK Information record and starts SobotChatProxyActivity with it. The record holds
 * the fixed app key, the user id, empty colour and contact fields, and turns on the satisfaction
 * rating. Its values come from static fields, so the user id is remembered across calls.
 */
package com.cynoto.support.sobot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sobot.chat.api.model.Information;

public class SobotUtil {
    private static String TAG = "SobotUtil";
    private static final String SOBOT_CHAT_CYNOTO_APP_KEY = "YOUR_SOBOT_APP_KEY";
    private static String CYNOTO_UID = "0123456789";
    private static String userName = "";
    private static String userPhone = "";
    private static String userEmail = "";

    /**
     * @function 启动智齿客服业务
     * @param context
     * @param userId 智齿用户id
     */
    public static void startSobotChat(Context context, String userId) {
        Information info = new Information();
        info.setAppKey(SOBOT_CHAT_CYNOTO_APP_KEY);
        info.setColor(""); // 气泡颜色
        if (!TextUtils.isEmpty(userId)) {
            // The id is stored, not just used: a later call with a null or empty id reuses the
            // last non-empty one, or the default if none was ever given.
            CYNOTO_UID = userId;
        }
        info.setUid(CYNOTO_UID);
        // userName, userPhone and userEmail stay empty strings, because nothing in this class
        // assigns them.
        info.setNickName(userName); // 昵称
        info.setPhone(userPhone); // 电话
        info.setEmail(userEmail);
        info.setBackOrClose(true); // 客服评价，显示返回按钮或关闭按钮
        info.setShowSatisfaction(true); // 显示客服评价
        Intent intent = new Intent(context, SobotChatProxyActivity.class);
        Bundle bundle = new Bundle();
        // The record travels as a Serializable under "info", inside a Bundle stored in the
        // "bundle" extra.
        bundle.putSerializable("info", info);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

}

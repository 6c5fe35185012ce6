/*
 * Deprecated broadcast receiver holding helpers that turn a JSON push payload into a Message,
 * remember the push client id, and post a notification for the parsed message. parseMessage fills
 * the mPushMsg field, and showNotify and pendingIntentBroadcast then read that field, so a message
 * must be parsed before a notification is built. The notification and its pending intent share the
 * fixed code in notify_code.
 */
package com.cynoto.gee.app.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.support.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class GeTuiBroadcastReceiver extends BroadcastReceiver {

    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private Message mPushMsg;
    /**
     * Serves as both the notification id and the PendingIntent request code, so each new
     * notification replaces the last one and FLAG_UPDATE_CURRENT overwrites the extras of the
     * earlier pending intent.
     */
    private int notify_code = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
    }

    /**
     * Returns true only when type, mid, rid, push_title and push_content are all non-empty.
     * mPushMsg is replaced before that check, so it holds a partly filled message even when false
     * is returned.
     */
    private boolean parseMessage(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (null != jsonObject) {
                // Missing keys give "" through optString, except type, which falls back to "0".
                String type = jsonObject.optString("type", "0");
                String title = jsonObject.optString("title");
                String push_title = jsonObject.optString("push_title");
                String push_content = jsonObject.optString("push_content");
                String mid = jsonObject.optString("mid");
                String rid = jsonObject.optString("rid");
                String url = jsonObject.optString("url");
                String sid = jsonObject.optString("sid");

                mPushMsg = new Message();

                // Without a push_title the title stays whatever Message holds by default.
                if (!TextUtils.isEmpty(push_title)) {
                    mPushMsg.setTitle(push_title);
                }
                mPushMsg.setMid(mid);
                mPushMsg.setRid(rid);
                mPushMsg.setUrl(url);
                // parseInt runs before the validity check, so an empty or non-numeric type such as
                // "abc" throws NumberFormatException. That exception is caught below and yields
                // false.
                mPushMsg.setType(Integer.parseInt(type));
                mPushMsg.setContent(push_content);

                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(mid) &&
                        !TextUtils.isEmpty(rid) && !TextUtils.isEmpty(push_title) && !TextUtils.isEmpty(push_content)) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the client id as the push token only if an id is present and no token is stored yet.
     * The log line runs either way, including for a missing id.
     */
    private void saveClientId(Bundle bundle) {
        String clientId = bundle.getString("clientid");  //cid
        if (!TextUtils.isEmpty(clientId) && TextUtils.isEmpty(ClientInfo.getPushToken())) {
            ClientInfo.setPushToken(clientId);
        }
        LogUtil.logNormalInfo("clientId==cid:" + clientId);
    }

    private void showNotify(Context context) {

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        // The content serves as both ticker and body text, and auto-cancel removes the
        // notification once it is tapped.
        builder.setTicker(mPushMsg.getContent())
                .setContentTitle(mPushMsg.getTitle())
                .setContentText(mPushMsg.getContent())
                .setContentIntent(pendingIntentBroadcast(context))
                .setSmallIcon(R.mipmap.push_small_icon)
                .setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        notificationManager.notify(notify_code, builder.build());

    }

    private PendingIntent pendingIntentBroadcast(Context context) {
        // The parsed message rides under the extra key "pushMessage". Tapping the notification
        // sends this broadcast action.
        Intent intent = new Intent("com.cynoto.dispatch.notification_background");
        intent.putExtra("pushMessage", mPushMsg);
        return PendingIntent.getBroadcast(context, notify_code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

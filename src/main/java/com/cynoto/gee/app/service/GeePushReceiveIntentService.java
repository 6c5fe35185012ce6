/*
 * Getui push service callback: most callbacks only log, while the client-id and payload callbacks
 * do the work. onReceiveClientId saves the id as the push token. onReceiveMessageData checks the
 * user's push setting, parses the JSON payload into a Message and posts a notification whose tap
 * sends a broadcast carrying that Message.
 */
package com.cynoto.gee.app.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.support.log.LogUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息接收服务
 */
public class GeePushReceiveIntentService extends GTIntentService {

	private static final String TAG = "GeePushReceiveIntentService=";

	/**
	 * Static, so it is shared by every instance in the process and restarts at 153 with a new
	 * process. It is incremented before use, so the first notification gets 154.
	 */
	private static int notifyId = 153;

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		LogUtil.logNormalError(TAG + "onReceiveServicePid -> " + pid);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		LogUtil.logNormalError(TAG + "onReceiveOnlineState -> " + online);
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMsg) {
		LogUtil.logNormalError(TAG + "onReceiveCommandResult -> " + gtCmdMsg.toString());
	}

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
	}

	/**
	 * 个推返回的cid
	 */
	@Override
	public void onReceiveClientId(Context context, String clientid) {
		// Any non-empty id overwrites the stored push token.
		LogUtil.logNormalError(TAG + "onReceiveClientId -> clientid = " + clientid);
		if (!TextUtils.isEmpty(clientid)) {
			ClientInfo.setPushToken(clientid);
		}
	}

	/**
	 * 消息数据返回的接口
	 */
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage gtPushMsg) {
		LogUtil.logNormalError(TAG + "onReceiveMessageData ->getMessageId=isAllowReceivePushMsg " + ClientInfo.isAllowReceivePushMsg());
		// When the user has push messages turned off, payloads are dropped without parsing.
		if (ClientInfo.isAllowReceivePushMsg()) {
			if (gtPushMsg != null && gtPushMsg.getPayload() != null) {
				LogUtil.logNormalError(TAG + "onReceiveMessageData ->getMessageId= " + gtPushMsg.getMessageId());
				LogUtil.logNormalError(TAG + "onReceiveMessageData ->getPayloadId= " + gtPushMsg.getPayloadId());
				LogUtil.logNormalError(TAG + "onReceiveMessageData ->getTaskId= " + gtPushMsg.getTaskId());
				// new String(byte[]) decodes the payload with the platform default charset, both
				// here and for parsing.
				LogUtil.logNormalError(TAG + "onReceiveMessageData ->getPayload= " + new String(gtPushMsg.getPayload()));

				Message message = parseMessage(new String(gtPushMsg.getPayload()));
				// A null result means the payload failed parsing or lacked a required field, so no
				// notification is shown.
				if (message != null) {
					showNotify(context, message);
				}
			}
		}
	}

	private void showNotify(Context context, Message geeMsg) {
		// A fresh id per message lets notifications stack instead of replacing each other. It also
		// gives each pending intent its own request code, so FLAG_UPDATE_CURRENT never overwrites
		// an earlier message's extras.
		notifyId++;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setTicker(geeMsg.getContent())
				.setContentTitle(geeMsg.getTitle())
				.setContentText(geeMsg.getContent()).setContentIntent(pendingIntentBroadcast(context, geeMsg, notifyId))
				.setSmallIcon(R.mipmap.push_small_icon)
				.setAutoCancel(true)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
		notificationManager.notify(notifyId, builder.build());
	}

	private PendingIntent pendingIntentBroadcast(Context context, Message geeMsg, int notifyId) {
		Intent intent = new Intent("com.cynoto.dispatch.notification_background");
		// Uses the same extra key that GeePushBackgroundStartActivityReceiver reads its Message
		// from.
		intent.putExtra("KEY_NOTIFICATION_PUSH_BACKGROUND", geeMsg);
		return PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Returns null for an empty string, invalid JSON, a non-numeric type, or a missing mid,
	 * push_title or push_content.
	 */
	private Message parseMessage(String msg) {
		Message message = null;
		if (!TextUtils.isEmpty(msg)) {
			try {
				JSONObject jsonObject = new JSONObject(msg);
				if (null != jsonObject) {
					String type = jsonObject.optString("type", "0");
					String pushTitle = jsonObject.optString("push_title");
					String pushContent = jsonObject.optString("push_content");
					String mid = jsonObject.optString("mid");
					String rid = jsonObject.optString("rid");
					String url = jsonObject.optString("url");
					// ignore_offline defaults to 1, giving true. Any other integer, for example 0,
					// gives false.
					boolean ignoreOffline = jsonObject.optInt("ignore_offline", 1) == 1;

					// rid and url are not required here and may be empty strings.
					if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(mid) &&
							 !TextUtils.isEmpty(pushTitle) && !TextUtils.isEmpty(pushContent)) {
						// Type "3" becomes 3. A type like "x" throws NumberFormatException, which
						// is caught and leaves message null.
						message = new Message().setMid(mid).setRid(rid).setUrl(url).setTitle(pushTitle).setContent(pushContent).setType(Integer.parseInt(type))
								.setIgnoreOffline(ignoreOffline);
					} 
				}
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return message;
	}
}

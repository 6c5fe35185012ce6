/*
 * Handles broadcasts from the push SDK, choosing the work by the integer "action" in the extras.
 * For a data payload it parses JSON into the per-instance string fields and a MessageItem, checks
 * them, then either hands the message to the running app or posts a status-bar notification.
 * isPushMessageValid and showNotification read those fields, so they are only meaningful after the
 * parsing step has filled them for the current broadcast. A client-id action stores the id in
 * AppConfig.
 */
package com.cynoto.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.model.AppConfig;
import com.cynoto.model.AppRefresher;
import com.cynoto.model.message.DeviceMessage;
import com.cynoto.model.message.MessageItem;
import com.cynoto.support.log.Logger;
import com.cynoto.support.utils.ApplicationUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推广播接受者
 * 
 */
public class GeTuiBroadcastReceiver extends BroadcastReceiver {

	/**
	 * 应用上下文
	 */
	private Context appContext;

	/**
	 * push消息的handler消息类型
	 */
	final private int pushFlag = 1;

	/**
	 * Used both as the notification id and as the PendingIntent request code, and advanced after
	 * each notification this instance posts.
	 */
	private int notificationId = 2;

	/**
	 * Filled fresh by each payload broadcast; showNotification attaches it to the tap intent.
	 */
	MessageItem pushMessage;
	private String rid, mid, type, title, pushTitle, pushContent;
	private Handler handler = new Handler(Looper.getMainLooper()) {
	};
	
	@Override
	public void onReceive(Context context, Intent intent) {
		appContext = context.getApplicationContext();
		Bundle bundle = intent.getExtras();
		Logger.log("GeTuiBroadcastReceiver", "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			bundle.toString();
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {
				// Bytes are decoded with the platform default charset, which is UTF-8 on Android.
				String data = new String(payload);
				Logger.log("GeTuiBroadcastReceiver", data);
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(data);
					if (jsonObj != null) {
						// A missing or JSON-null key becomes "", which isPushMessageValid then
						// rejects.
						type = jsonObj.isNull("type") ? "" : jsonObj.getString("type");
						title = jsonObj.isNull("title") ? "" : jsonObj.getString("title");
						// 有消息标题
						pushTitle = jsonObj.isNull("push_title") ? context.getResources().getString(R.string.push_title)
								: jsonObj.getString("push_title");
						// 消息内容
						pushContent = jsonObj.isNull("push_content") ? context.getResources().getString(R.string.push_content)
								: jsonObj.getString("push_content");
						// get() with String.valueOf accepts numbers as well as strings, e.g. a mid
						// of 42 becomes "42".
						mid = String.valueOf(jsonObj.isNull("mid") ? "" : jsonObj.get("mid"));
						rid = String.valueOf(jsonObj.isNull("rid") ? "" : jsonObj.get("rid"));
						String url = jsonObj.isNull("url") ? "" : jsonObj.getString("url");
						String sid = String.valueOf(jsonObj.isNull("sid") ? "" : jsonObj.get("sid"));

						pushMessage = new MessageItem();
						pushMessage.setMid(mid);
						pushMessage.setRid(rid);
						pushMessage.setUrl(url);
						pushMessage.setTitle(title);
						pushMessage.setPushTitle(pushTitle);
						pushMessage.setType(type);
						pushMessage.setPushContent(pushContent);
						pushMessage.setSid(sid);
						Logger.log("GeTuiBroadcastReceiver", "mPushMsg:" + pushMessage.toString());
					}

					// Invalid messages, or any message while push is turned off in AppConfig, are
					// dropped without a notification.
					if (isPushMessageValid() && AppConfig.getInstance().isPushEnabled()) {
						// 在前台运行
						if (ApplicationUtil.isRunningForeground(context)) {
							// In the foreground the message goes straight to the app; otherwise
							// the user is alerted through the notification bar.
							AppRefresher.handlePushMessage(pushMessage);
						} else {
							showNotification(context);
						}
					}
				} catch (JSONException e) {
					// A malformed payload is logged here and dropped; nothing is shown.
					e.printStackTrace();
				}

			}
			break;
		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			// The first non-empty id received is kept; later ids do not overwrite a stored one.
			if (!TextUtils.isEmpty(cid) && TextUtils.isEmpty(AppConfig.getInstance().getClientId())) {
				AppConfig.getInstance().setClientId(cid);
			}
			Logger.log("clientId:", "cid:" + cid);
			break;
		case 10006:
			bundle.getString("appid");
			bundle.getString("taskid");
			bundle.getString("actionid");
			bundle.getString("result");
			bundle.getLong("timestamp");
			break;
		default:
			break;
		}
	}

	/**
	 * 校验推送消息的必要字段及消息类型是否有效
	 */
	private boolean isPushMessageValid() {
		// The && chain stops at the first empty field, so the type is only parsed once all five
		// strings are present; the type must then map to a known notify type, e.g. "3" passes only
		// if fromValue(3) is not null.
		return !TextUtils.isEmpty(type) && !TextUtils.isEmpty(pushTitle) && !TextUtils.isEmpty(pushContent) && !TextUtils.isEmpty(mid) && !TextUtils.isEmpty(rid)
				&& DeviceMessage.MessageNotifyType.fromValue(Integer.parseInt(type)) != null;
	}

	/**
	 * Builds a notification with the legacy Notification fields; tapping it sends a broadcast that
	 * carries the parsed message.
	 */
	private void showNotification(Context context) {
		// 应用在后台时，发通知栏消息
		NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();

		// 设置通知的图标
		notification.icon = R.drawable.ic_launcher;

		// 设置通知内容
		String tickerText = pushContent;
		notification.tickerText = tickerText;

		// 设置通知的事件消息
		Intent intent = new Intent("com.cynoto.dispatch.notification");
		// NotifiStartActivityReceiver reads the message back under this same "pushMessage" key.
		intent.putExtra("pushMessage", pushMessage);

		// Each notification gets its own request code, so FLAG_UPDATE_CURRENT does not overwrite
		// the extras of an earlier notification that is still showing.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.contentIntent = pendingIntent;
		// 设置通知为点击即清除
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// DEFAULT_ALL turns on the default sound, vibration and lights.
		notification.defaults = Notification.DEFAULT_ALL;

		// 通知栏左侧显示的内容
		String contentTitle = pushTitle;
		// 设置详细通知内容
		String contentText = pushContent;
		notification.setLatestEventInfo(appContext, contentTitle, contentText, pendingIntent);

		// 把Notification传递给NotificationManager
		notificationManager.notify(notificationId++, notification);
	}
}

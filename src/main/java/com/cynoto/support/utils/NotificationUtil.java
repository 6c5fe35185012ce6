/*
 * Turns a pushed MessageInfo into UI: a prompt dialog whose view button routes, through
 * dispatchRedirect, to a screen chosen by the message id and type, after an analytics event and a
 * report of the message. Two static dialog slots, dialogA and dialogB, alternate so that each new
 * prompt cancels the one on screen, and every dismissal clears its own slot.
 */
package com.cynoto.support.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.model.UserSession;
import com.cynoto.model.message.MessageInfo;
import com.cynoto.model.api.RouterApi;
import com.cynoto.ui.WifiActivity;
import com.cynoto.gee.mvp.view.activity.message.MessageManageActivity;
import com.cynoto.ui.smartcontrol.SingleAddSpeedActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class NotificationUtil {

	public static boolean havePushPrompt = false;// 页面上是否有推送提示信息

	public static void showUnloggedDailog(final Activity activity, final int requestCode) {
		AlertDialogHelper.showConfirm(activity, "您还未登录哦！", "登录", "取消", new AlertDialogHelper.DialogActionListener() {

			@Override
			public void positiveAction() {

			}

			@Override
			public void negativeAction() {

			}
		});
	}

	public static void dispatchRedirect(Context context, MessageInfo message, String from) {
		Intent intent = new Intent();
		// NEW_TASK lets startActivity work from a context that is not an Activity, such as the
		// application.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("mid", message.getMid());
		intent.putExtra("from", from);
		intent.putExtra("rid", message.getRid());
		String type;
		// A logged-out user only gets the login screen: no analytics, report or navigation.
		if (!UserSession.getInstance().isLoggedIn()) {
			Navigator.getInstance().openLogin(context, null);
			return;
		} else {
			// Message id "0" goes straight to the message manager without reading the type.
			if ("0".equals(message.getMid())) {
				intent.setClass(context, MessageManageActivity.class);

			} else {
				// An empty type becomes "0", which falls to default; a non-numeric type throws
				// NumberFormatException.
				type = TextUtils.isEmpty(message.getType()) ? "0" : message.getType();
				switch (Integer.parseInt(type)) {
				case 11:
				case 12:
				case 13:
				case 24:
				case 41:
				case 51:
				case 52:
				case 53:
					intent.setClass(context, MessageManageActivity.class);
					break;
				case 21:
					intent.setClass(context, MessageManageActivity.class);
					break;
				case 22:
					intent.setClass(context, SingleAddSpeedActivity.class);
					break;
				case 23:
					intent.setClass(context, WifiActivity.class);
					break;
				case 25:
				case 31:
				case 32:
				case 33:
					intent.setClass(context, MessageManageActivity.class);
					break;
				// Unknown types, 0 included, return before analytics, reporting and navigation.
				default:
					return;

				}

			}
			// Logs the raw type, which may be empty.
			statisticsNotifiMessage(context, message.getType());
			RouterApi.reportMessage(context, message);
			context.startActivity(intent);
		}
	}

	/**
	 * Sends an Umeng event keyed by message_type so that clicks can be counted per type.
	 */
	private static void statisticsNotifiMessage(Context context, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("message_type", type);
		MobclickAgent.onEvent(context, "click_notifi_access_msgmanager", map);
	}

	/**
	 * A new prompt goes into whichever slot is free, and the other slot's dialog is cancelled.
	 */
	static Dialog dialogB = null;
	static Dialog dialogA = null;

	public static void showPushMessagePrompt(final Context context, final MessageInfo message) {
		try {
			// If B is free, the prompt is built in B and A is cancelled; otherwise it is built in
			// A and B is cancelled, e.g. three pushes in a row use B, A, B.
			if (null == dialogB) {
				dialogB = new Dialog(context, R.style.MyDialog);
				if (null != dialogA) {
					try {
						dialogA.cancel();
						dialogA = null;
					} catch (Exception e) {
						dialogA = null;
						e.printStackTrace();
					}
				}
				dialogB.setContentView(R.layout.notification_dialog);
				((TextView) dialogB.findViewById(R.id.text)).setText(message.getText());
				Button cancel = ((Button) dialogB.findViewById(R.id.cancelbtn));
				cancel.setText("忽略");
				cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Nulling the slot lets the next push reuse it.
						dialogB.cancel();
						dialogB = null;
					}
				});
				Button sure = ((Button) dialogB.findViewById(R.id.surebtn));
				sure.setText("查看");
				sure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogB.cancel();
						dialogB = null;
						// Marks the navigation as coming from a push prompt.
						dispatchRedirect(context, message, "PUSH_MESSAGE");
					}
				});
				// Outside taps are ignored, but the back key still cancels, and the dismiss
				// listener then frees the slot.
				dialogB.setCanceledOnTouchOutside(false);
				dialogB.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						dialogB = null;
					}
				});
				dialogB.show();
			} else {
				// Mirror of the branch above with the slots swapped.
				dialogA = new Dialog(context, R.style.MyDialog);
				if (null != dialogB) {
					try {
						dialogB.cancel();
						dialogB = null;
					} catch (Exception e) {
						dialogB = null;
						e.printStackTrace();
					}
				}
				dialogA.setContentView(R.layout.notification_dialog);
				((TextView) dialogA.findViewById(R.id.text)).setText(message.getText());
				Button cancel = ((Button) dialogA.findViewById(R.id.cancelbtn));
				cancel.setText("忽略");
				cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialogA.cancel();
						dialogA = null;
					}
				});
				Button sure = ((Button) dialogA.findViewById(R.id.surebtn));
				sure.setText("查看");
				sure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogA.cancel();
						dialogA = null;
						dispatchRedirect(context, message, "PUSH_MESSAGE");

					}
				});
				dialogA.setCanceledOnTouchOutside(false);
				dialogA.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						dialogA = null;
					}
				});
				dialogA.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

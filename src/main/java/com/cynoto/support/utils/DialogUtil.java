/*
 * Builds the app's modal dialogs: a bind prompt whose icon depends on the router model, a
 * full-screen connection-failure screen, and ROM-upgrade and relay-setup dialogs handed to
 * AlertDialogHelper. The first two keep their Dialog in static fields so the matching dismiss
 * methods can close them from anywhere, and each show call replaces the stored instance. Those two
 * dialogs swallow the first back press and ignore outside touches, so they close only through
 * their buttons or the dismiss methods. The upgrade dialogs read the current router's info and
 * catch every exception, printing it instead of showing a dialog.
 */
package com.cynoto.support.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.ColorUtil;
import com.cynoto.app.compat.DialogKinds.DialogKind;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.AlertDialogHelper.DialogActionListener;
import com.cynoto.app.views.AlertDialogHelper.DialogBuilder;
import com.cynoto.model.UserSession;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.Router;
import com.cynoto.presenter.AppPresenter;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.gee.mvp.view.activity.tool.star.StarRelayConfigActivity.JwxRelayConfigActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class DialogUtil {

	/**
	 * Last prompt built by showUnbindPrompt; package-visible and read by dismissUnbindPrompt.
	 */
	static Dialog unbindDialog;
	/**
	 * Last failure dialog; set to null only after a showing dialog is dismissed, so the next show
	 * builds a new one.
	 */
	private static Dialog failConn;

	/**
	 * Called after the prompt's cancel button dismisses it, when isFaild is false.
	 */
	public interface OnIgnoreCallback {
		public void ignore();
	}

	/**
	 * Receives the failure dialog's button actions: checkConnneced from sure_btn, onConnFailLogout
	 * from logout_btn.
	 */
	public interface ConntectedRouter {
		public void onConnFailLogout();

		public void checkConnneced();

	}

	/**
	 * Shows the bind prompt. isFaild chooses the second button: false makes it an ignore button
	 * that dismisses the prompt and calls ignoreCallback, while true relabels it as logout, which
	 * clears the session. The sure button opens the bind page with requestCode and leaves the
	 * prompt open. isFaild is unboxed at the check, so it must not be null.
	 */
	public static void showUnbindPrompt(final Context context, String mac, String routerType, final int requestCode,
			final OnIgnoreCallback ignoreCallback, Boolean isFaild) {
		unbindDialog = new Dialog(context, R.style.CommonDialog);
		unbindDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Swallow the first back press so the dialog cannot be dismissed
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
		});
		// Together with the key listener, this leaves only the buttons or dismissUnbindPrompt to
		// close the prompt.
		unbindDialog.setCancelable(false);
		unbindDialog.setCanceledOnTouchOutside(false);

		unbindDialog.setContentView(R.layout.layout_bind_prompt);
		Window window = unbindDialog.getWindow();
		// Size comes from the screen: 90% of its width by 80% of its height, e.g. 972 by 1536 px
		// on a 1080x1920 screen.
		window.setLayout((int) (ViewUtil.getScreenWidth() * 0.9), (int) (ViewUtil.getScreenHeight() * 0.8));
		window.setGravity(Gravity.CENTER);
		// Compares routerType with each enum's toString in turn to pick the icon; an unknown or
		// null type falls back to the same icon as HWFROUTERTYPE_1S.
		Router.RouterType routerTypeValue = Router.RouterType.HWFROUTERTYPE_1;
		if (routerTypeValue.toString().equals(routerType)) {
			window.findViewById(R.id.router_icon_iv).setBackgroundResource(R.drawable.bind_j1);
		} else {
			routerTypeValue = Router.RouterType.HWFROUTERTYPE_1S;
			if (routerTypeValue.toString().equals(routerType)) {
				window.findViewById(R.id.router_icon_iv).setBackgroundResource(R.drawable.bind_j1s);

			} else {
				routerTypeValue = Router.RouterType.HWFROUTERTYPE_1SWITHDISK;
				if (routerTypeValue.toString().equals(routerType)) {
					window.findViewById(R.id.router_icon_iv).setBackgroundResource(R.drawable.bind_j1sh);

				} else {
					routerTypeValue = Router.RouterType.HWFROUTERTYPE_2;
					if (routerTypeValue.toString().equals(routerType)) {
						window.findViewById(R.id.router_icon_iv).setBackgroundResource(R.drawable.bind_j2);
					} else {
						routerTypeValue = Router.RouterType.HWFROUTERTYPE_3;
						if (routerTypeValue.toString().equals(routerType)) {
							window.findViewById(R.id.router_icon_iv).setBackgroundResource(R.drawable.bind_j3);
						} else {
							window.findViewById(R.id.router_icon_iv).setBackgroundResource(R.drawable.bind_j1s);
						}
					}
				}
			}
		}
		window.findViewById(R.id.surebtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "click_faillogin_bind");
				Navigator.openBindPage(context, requestCode);
			}
		});

		// Final local copy for the listeners below, so they close this instance even after the
		// static field is replaced.
		final Dialog prompt = unbindDialog;
		if (!isFaild) {
			window.findViewById(R.id.cancelbtn).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					prompt.dismiss();
					if (ignoreCallback != null) {
						ignoreCallback.ignore();
					}
					MobclickAgent.onEvent(context, "click_failconn_ignore");
				}
			});
		} else {
			Button btn = (Button) window.findViewById(R.id.cancelbtn);
			btn.setText(context.getResources().getString(R.string.logout));
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					prompt.dismiss();
					// Clears the stored session before logging out.
					UserSession.getInstance().clearSession();
					UserSession.getInstance().logout();
				}
			});
		}
		// Prefers the SSID of the current network; the MAC-derived name is only a fallback, and if
		// both are empty the view keeps its layout text.
		String routerSsid = AppPresenter.getCurrentSsid(context);

		TextView ssidView = (TextView) window.findViewById(R.id.conn_router_ssid);
		if (!TextUtils.isEmpty(routerSsid)) {
			ssidView.setText(routerSsid);
		} else if (!TextUtils.isEmpty(mac)) {
			// Default SSID derived from the last six hex digits of the MAC
			String name = "Router_" + mac.replace(":", "").substring(6, 12).toUpperCase();
			// For "aa:bb:cc:dd:ee:ff" the name is "Router_DDEEFF"; a MAC with fewer than 12 hex
			// digits makes substring throw.
			ssidView.setText(name);
		}

		unbindDialog.show();
	}

	/**
	 * Does nothing when no prompt exists or it is already closed; the field keeps its instance
	 * either way.
	 */
	public static void dismissUnbindPrompt() {
		if (unbindDialog != null && unbindDialog.isShowing()) {
			unbindDialog.dismiss();
		}
	}

	/**
	 * Shows the full-screen failure dialog greeting userName. A failure dialog that is still
	 * showing is dismissed first, so failConn holds only the new one.
	 */
	public static void showFaileConnection(final Context context, String userName, final ConntectedRouter listener) {
		if (failConn != null && failConn.isShowing()) {
			dismissFailConnection();
		}
		failConn = new Dialog(context, R.style.CommonDialog);
		failConn.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Swallow the first back press so the dialog cannot be dismissed
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
		});
		failConn.setCancelable(false);
		failConn.setCanceledOnTouchOutside(false);

		failConn.setContentView(R.layout.layout_connect_faile);
		Window window = failConn.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		window.setGravity(Gravity.CENTER);
		window.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The sure button leaves the dialog open; closing it is up to the listener or
					// dismissFailConnection.
					listener.checkConnneced();
				}
			}
		});
		window.findViewById(R.id.logout_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onConnFailLogout();
				}
				// Logout closes the dialog after the listener has run.
				dismissFailConnection();
			}
		});
		TextView tv = (TextView) window.findViewById(R.id.user_name_text);
		// A null userName appears as "null" through string concatenation.
		tv.setText(userName + " 你好！");
		failConn.show();
	}

	public static void dismissFailConnection() {
		// If dismiss throws, the exception is printed and failConn is not cleared.
		try {
			if (failConn != null && failConn.isShowing()) {
				failConn.dismiss();
				failConn = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows an upgrade confirmation whose message ends with the current router's version, colored
	 * by a span. Any exception on the way, including one from reading the current router, is
	 * printed and no dialog appears.
	 */
	public static void showRomUpgradeDialog(Activity activity, DialogActionListener listener) {
		try {
			Router.RouterInfo routerInfo = RouterManager.getInstance().getCurrentRouter().getRouterInfo();
			String content = Gl.getAppContext().getString(R.string.confirm_to_upgrade_rom) + " ";
			SpannableStringBuilder builder = new SpannableStringBuilder(content + routerInfo.version);

			ForegroundColorSpan redSpan = new ForegroundColorSpan(ColorUtil.getColor(R.color.dialog_exit_color));
			// The span covers only the version, which starts after content and its trailing space;
			// for content "Upgrade to " and version "2.1" it colors indices 11 to 14.
			builder.setSpan(redSpan, content.length(), (content + routerInfo.version).length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// The (Bitmap) cast on null fixes the parameter type used for setBackground.
			AlertDialogHelper.show(
					activity,
					new DialogBuilder()
							.setListener(listener)
							.setPositiveText(Gl.getAppContext().getString(R.string.dialog_btn_update))
							.setContentView(LayoutInflater.from(activity).inflate(R.layout.common_gaussian_dialog, null))
							.setMessage(builder).setKind(DialogKind.UPGRADE_ROM).setGravity(Gravity.LEFT)
							.setDescription(routerInfo.description).setBackground((Bitmap) null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showRomUpgradeSugguestDialog(Activity activity, DialogActionListener listener) {
		// Supplies fixed Chinese message and button text to the general overload.
		showRomUpgradeSugguestDialog("此功能需要更新", "现在更新", activity, listener);
	}

	/**
	 * Like showRomUpgradeDialog but with caller text. positiveMsg is set after the resource label
	 * and so replaces it. activity must be a BaseActivity, whose content root drawing cache
	 * becomes the background. A failed cast or router lookup is printed and swallowed.
	 */
	public static void showRomUpgradeSugguestDialog(String msg, String positiveMsg, Activity activity,
			DialogActionListener listener) {
		try {
			Router.RouterInfo routerInfo = RouterManager.getInstance().getCurrentRouter().getRouterInfo();
			BaseActivity baseActivity = (BaseActivity) activity;
			AlertDialogHelper.show(
					activity,
					new DialogBuilder()
							.setListener(listener)
							.setPositiveText(Gl.getAppContext().getString(R.string.dialog_btn_update))
							.setContentView(LayoutInflater.from(activity).inflate(R.layout.common_gaussian_dialog, null))
							.setMessage(msg).setPositiveText(positiveMsg).setKind(DialogKind.UPGRADE_ROM).setGravity(Gravity.LEFT)
							.setDescription(routerInfo.description)
							.setBackground(baseActivity.getContentRootView().getDrawingCache()));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offers relay configuration. The positive button logs an analytics event and then starts
	 * JwxRelayConfigActivity, and the negative button does nothing. Unlike the upgrade dialogs,
	 * this method catches no exceptions.
	 */
	public static void showNewRptDialog(final BaseActivity activity) {
		AlertDialogHelper.showDialog(
				activity,
				new DialogBuilder()
						.setPositiveText("现在配置").setListener(new DialogActionListener() {

							@Override
							public void positiveAction() {
								// Attaches bindStar=loginDialog to the star_find_bind event.
								Map<String, String> statisticsData = new HashMap<String, String>();
								statisticsData.put("bindStar", "loginDialog");
								MobclickAgent.onEvent(activity, "star_find_bind",
										statisticsData);
								Intent intent = new Intent(activity, JwxRelayConfigActivity.class);
								activity.startActivity(intent);

							}

							@Override
							public void negativeAction() {

							}
						}).setKind(DialogKind.NEW_RPT).setGravity(Gravity.CENTER).setDescription("极卫星可扩展信号，两步快速完成")
						.setBackground(activity.getContentRootView().getDrawingCache()), false);
	}
}

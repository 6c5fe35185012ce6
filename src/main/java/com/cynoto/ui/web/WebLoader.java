/*
 * Builds WebData page descriptions (URL, form-style post body, title bar options, click listeners)
 * for many app and router pages, then launches CommonWebViewActivity to show them. The intent
 * carries no extras: each loader ends in loadWeb or loadWebNewTask, which store the WebData in the
 * static transWebData field just before starting the activity, so every launch overwrites the
 * previous value. Post bodies are mostly built by plain string concatenation of the user token,
 * router id and push token. Only getPostStrFromJson URL-encodes its values.
 */
package com.cynoto.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.SmartHomeDeviceManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.domain.model.tools.WeeklyReport;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.gee.mvp.view.web.common.WebTitleClickListener;
import com.cynoto.iot.LocalFileManager;
import com.cynoto.iot.LocalIotModel;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.MathUtil;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.ui.web.util.WebViewUtil;
import com.cynoto.util.AnalyAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调起WebView的Helper类
 * 
 */
public class WebLoader {
	
	/* 弹出识别智能设备绑定对话框 */
	public static final int DIALOG_REQUEST_CODE_SMART_DEVICE_BINGDING = 1;
	public static final int DIALOG_REQUEST_CODE_DEVICE_RENAME = 2;
	
	/**
	 * Hand-off slot for the next CommonWebViewActivity launch; it is assigned right before
	 * startActivity and is never cleared here, so it keeps the last page's data until the next
	 * load.
	 */
	public static WebData transWebData = null;

	/**
	 * 以新任务模式打开网页
	 * 
	 * @param context
	 *            上下文环境
	 * @param webData
	 *            加载网页需要的参数
	 */
	public static void loadWebNewTask(Context context, WebData webData) {
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
		// start the activity; openWebView relies on this path.
		Intent intent = new Intent(context, CommonWebViewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// startActivity only schedules the launch, so the field must be set before or at this
		// call, while the activity is created later.
		transWebData = webData;

		context.startActivity(intent);
	}
	
	/**
	 * 以内嵌模式打开网页
	 * 
	 * @param context
	 *            上下文环境
	 * @param webData
	 *            加载网页需要的参数
	 */
	public static void loadWeb(Context context, WebData webData) {
		// No task flag is set here, so callers normally pass an Activity context.
		Intent intent = new Intent(context, CommonWebViewActivity.class);

		transWebData = webData;

		context.startActivity(intent);
	}


	/**
	 * 以内嵌模式打开网页
	 * 
	 * @param context
	 *            上下文环境
	 * @param webData
	 *            加载网页需要的参数
	 * @param requestCode
	 */
	public static void loadWeb(Context context, WebData webData, int requestCode) {
		Intent intent = new Intent(context, CommonWebViewActivity.class);

		// The cast below requires context to be an Activity, otherwise a ClassCastException is
		// thrown; the result returns to that activity's onActivityResult with requestCode.
		transWebData = webData;

		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 加载极客商城页面,URL默认设置为index页面
	 * 
	 * @param context
	 */
	public static void loadGeeStore(Context context) {
		// A null parameter falls into the TextUtils.isEmpty branch below, giving the bare index
		// URL.
		loadGeeStore(context, null);
	}

	/**
	 * 加载极客商城页面
	 * 
	 * @param context
	 *            上下文环境
	 * @param httpGetParam
	 *            附加在URL后的GET参数
	 */
	public static void loadGeeStore(Context context, String httpGetParam) {
		WebData webData = new WebData();
		webData.setIsGeeStore(true);
		
		// Null and empty parameters are treated alike; otherwise the text is appended after a
		// question mark, so a parameter a=1 yields the index URL followed by ?a=1, and the caller
		// must not add its own question mark.
		if (TextUtils.isEmpty(httpGetParam))
			webData.setUrl("http://store.vendor.example/wap/mall/index");
		else
			webData.setUrl("http://store.vendor.example/wap/mall/index" + "?"
					+ httpGetParam);

		StringBuilder post = new StringBuilder();

		String token = UserManager.getCurrentUserToken();
		// Normalizing keeps a missing token from being concatenated as the literal text null, so
		// the body becomes just token= instead.
		token = (TextUtils.isEmpty(token) ? "" : token);
		post.append("token=" + token);

		webData.setPostData(post.toString());

		loadWeb(context, webData);
	}

	/**
	 * 加载极客商城页面,不传token
	 * 
	 * @param context
	 */
	public static void loadGeeStoreAtLogin(Context context) {
		WebData webData = new WebData();
		webData.setIsGeeStore(true);
		// Neither a token nor a post body is sent here, so the page opens without the user's
		// credentials.
		webData.setUrl("http://r.shortlink.example/4990");

		loadWeb(context, webData);
	}

	/**
	 * 加载极客商城Star页面
	 * 
	 * @param context
	 */
	public static void loadGeeStoreStar(Context context) {
		WebData webData = new WebData();
		webData.setIsGeeStore(true);

		StringBuilder post = new StringBuilder();

		String token = UserManager.getCurrentUserToken();
		token = (TextUtils.isEmpty(token) ? "" : token);
		post.append("token=" + token);

		// The same token goes both into the query string and into the post body.
		webData.setUrl("http://r.shortlink.example/jwx" + "?token=" + token);
		webData.setPostData(post.toString());

		loadWeb(context, webData);
	}

	/**
	 * 加载绿色上网页面
	 * 
	 * @param context
	 */
	public static void loadFamilyControl(Context context) {
		// Shows a toast and stops when no user is logged in; the other pages in this class that
		// need a token mostly skip this check.
		if (!UserManager.sharedInstance().hasLogin()) {
			ToastUtil.showErrorMsg(R.string.need_login_first);

			return;
		}

		WebData webData = new WebData();

		// The native title bar is hidden and an empty title is set, so the page supplies its own
		// header.
		webData.setIsHideTitleBar(true);
		webData.setIsUseSetTitle(true);
		webData.setTitle("");
		webData.setUrl("https://app.vendor.example/parentctrl.php?m=parentctrl&a=parentctrl");

		// Values are joined unencoded, e.g. rid R1 and token T give rid=R1&token=T.
		String param = "rid=" + RouterManager.getCurrentRouterId() + "&token="
				+ UserManager.getCurrentUserToken();
		webData.setPostData(param);

		WebLoader.loadWeb(context, webData);
	}

	/**
	 * 展示从服务器上获取的URL链接,直接展示url中的内容,不拼接
	 * 
	 * @param context
	 * @param url
	 *            从服务器获取url
	 */
	public static void loadWebFromOuter(Context context, String url) {
		// A null or empty URL returns silently, with no toast.
		if (TextUtils.isEmpty(url))
			return;

		WebData webData = new WebData();
		webData.setUrl(url);

		StringBuilder post = new StringBuilder();

		String param = "token=" + UserManager.getCurrentUserToken();
		post.append(param);

		webData.setPostData(post.toString());

		WebLoader.loadWeb(context, webData);
	}

	/**
	 * 展示信号周报
	 * 
	 * @param report
	 */
	public static void loadWeeklyReport(Context context, WeeklyReport report) {
		// Both a null report and a report without a URL show the same error toast.
		if (report == null || TextUtils.isEmpty(report.getUrl())) {
			ToastUtil.showErrorMsg(R.string.no_weekly_signal_report);
			
			return;
		}

		WebData webData = new WebData();

		// The setters return the WebData, which allows chaining; the report's share data is
		// enabled for all four share targets before being attached.
		webData.setUrl(report.getUrl())
				.setPostData("token=" + UserManager.getCurrentUser().getToken())
				.setShareData(
						report.getShareData().setShowWechatTimeline(true)
								.setShowWechatSession(true).setShowSina(true)
								.setShowQzone(true));

		WebLoader.loadWeb(context, webData);
	}

	/**
	 * 通过mid加载信号周报页面
	 * 
	 * @param context
	 * @param mid
	 */
	public static void loadWeeklyReport(Context context, String mid) {
		// Unlike the report overload, this one needs only a message id. loadMessage then sends
		// that mid in its post body.
		if (TextUtils.isEmpty(mid)) {
			ToastUtil.showErrorMsg(R.string.no_weekly_signal_report);
			
			return;
		}

		// Only mid and title are set on the new Message; the URL and rid are whatever Message
		// holds by default.
		loadMessage(
				context,
				new Message().setMid(mid).setTitle(
						context.getString(R.string.signal_weekly_report)));
	}

	/**
	 * 加载保护网络页面
	 * 
	 * @param context
	 */
	public static void loadProtectNetwork(Context context) {
		if (!UserManager.sharedInstance().hasLogin()) {
			ToastUtil.showErrorMsg(R.string.need_login_first);

			return;
		}

		WebData webData = new WebData();

		webData.setUrl("https://app.vendor.example/mobile.php?m=protect&a=protect");

		// The pushtoken and getuitoken keys both carry the same ClientInfo push token value.
		String param = "rid=" + RouterManager.getCurrentRouterId() + "&token="
				+ UserManager.getCurrentUserToken() + "&pushtoken="
				+ ClientInfo.getPushToken() + "&getuitoken="
				+ ClientInfo.getPushToken();

		webData.setPostData(param);

		loadWeb(context, webData);
	}
	
	/**
	 * 加载安装插件的H5页面
	 * 
	 * @param context
	 * @param sid
	 *            插件ID
	 */
	public static void loadInstallPlugin(Context context, String url, String sid, String rid, boolean isPluginCanUninstall) {
		// url must be non-null here, because contains runs before loadPlugin's emptiness check.
		// The action is appended with & when a query already exists, otherwise with ?, so p?x=1
		// becomes p?x=1&action=install. The analytics event below is recorded even when loadPlugin
		// returns early.
		loadPlugin(context, url + (url.contains("?") ? "&"
				: "?") + "action=install", sid, rid, isPluginCanUninstall, false);
		pluginOfInstalledAnaly(context, sid);
	}

	public static void loadUnInstallPlugin(Context context, String url,
			String sid, String rid) {
		// Same suffix rule as install, with action=remove; uninstalling is allowed, but no
		// uninstall button is shown.
		loadPlugin(
				context,
				url
						+ (url.contains("?") ? "&"
								: "?")
						+ "action=remove", sid, rid, true, false);
		pluginOfUninstallAnaly(context, sid);
	}

	/**
	 * 加载插件H5设置页面
	 * 
	 * @param context
	 * @param url
	 *            插件的url
	 * @param sid
	 *            插件ID
	 * @param rid
	 * @param isPluginCanUninstall
	 * @param isShowUninstallBtn
	 */
	public static void loadPlugin(Context context, String url, String sid,
			String rid, boolean isPluginCanUninstall, boolean isShowUninstallBtn) {
		// All of these guards return silently; the caller gets no toast or result.
		if (!UserManager.sharedInstance().hasLogin()) {
			return;
		}

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sid)){
			return;
		}

		// An empty rid falls back to the current router's id, and the method stops if there is no
		// router or the router has no id.
		if (TextUtils.isEmpty(rid)) {
			if (RouterManager.getCurrentRouter() == null) {
				return;
			}

			if (TextUtils.isEmpty(RouterManager.getCurrentRouterId())) {
				return;
			}

			rid = RouterManager.getCurrentRouterId();
		}

		WebData webData = new WebData();
		webData.setIsPluginCanUninstall(isPluginCanUninstall);
		// Uses the same ?/& rule again, so an install URL ends up as the base URL plus
		// ?action=install&android_client_ver=N.
		webData.setUrl(url
				+ (url.contains("?") ? "&"
						: "?")
				+ "android_client_ver=" + GeeApplication.appVersionCode);

		StringBuilder postData = new StringBuilder();
		postData.append("rid=");
		postData.append(rid);

		postData.append("&sid=");
		postData.append(sid);

		postData.append("&token=");
		postData.append(UserManager.getCurrentUserToken());
		
		// The right button runs the page's uninstallApp() JavaScript function instead of a native
		// action.
		if (isShowUninstallBtn) {
			webData.setRightBtnText(context.getString(R.string.plugin_uninstall))
					.setIsShowRightBtn(true)
					.setRightBtnLoadJsFunction( "uninstallApp()" );
		}

		webData.setPostData(postData.toString());

		loadWeb(context, webData);
	}

	/**
	 * Sends the plugin id as the only attribute of the analytics event; the uninstall variant
	 * below differs only in the event name.
	 */
	private static void pluginOfInstalledAnaly(Context context, String sid) {
		HashMap<String, String> key = new HashMap<String, String>();
		key.put("sid", sid);
		AnalyAgent.onEvent(context, "plugin_install", key);
	}

	private static void pluginOfUninstallAnaly(Context context, String sid) {
		HashMap<String, String> key = new HashMap<String, String>();
		key.put("sid", sid);
		AnalyAgent.onEvent(context, "plugin_uninstall", key);
	}
	
	/**
	 * Load联通提速插件
	 * @param context
	 * @param url
	 */
	public static void loadUnicomSpeedUpRocket(Context context, String url) {

		// Posts the current router id and the user token to the given URL under a localized title;
		// getCurrentUser() is dereferenced directly.
		WebData webData = new WebData();

		webData.setTitle(context.getString(R.string.sys_tool_unicom_wo));

		String rid = RouterManager.getCurrentRouterId();
		String token = UserManager.getCurrentUser().getToken();

		webData.setUrl(url)
				.setPostData("rid=" + rid + "&token=" + token);

		loadWeb(context, webData);
	}
	
	/**
	 * 加载远程控制页面
	 * @param context
	 * @param url
	 */
	public static void loadRemoteFunction(Context context, String url) {
		WebData webData = new WebData();

		String rid = RouterManager.getCurrentRouterId();
		String token = UserManager.getCurrentUser().getToken();

		webData.setUrl(url)
				.setPostData("rid=" + rid + "&token=" + token);

		loadWeb(context, webData);
	}

	public static void loadUnicomSpeedUp(Context context, String url) {
		WebData webData = new WebData();

		String rid = RouterManager.getCurrentRouterId();
		String token = UserManager.getCurrentUser().getToken();

		webData.setUrl(url).setPostData("rid=" + rid + "&token=" + token);
		
		// Back navigation is checked, and the left title button simply finishes the activity; the
		// right button does nothing.
		webData.setIsBackCheck(true);
		//左键关闭页面
		webData.setTitleClickListener(new WebTitleClickListener() {
			
			@Override
			public void onRightBtnClick(Activity context) {
				
			}
			
			@Override
			public void onLeftBtnClick(Activity context) {
				((Activity)context).finish();
			}
		});
		
		loadWeb(context, webData);
	}

	public static void loadTelecomSpeedUp(Context context, String url) {
		WebData webData = new WebData();

		// Sets an empty title; no title-bar flags are set here.
		webData.setTitle("");

		String rid = RouterManager.getCurrentRouterId();
		String token = UserManager.getCurrentUser().getToken();

		webData.setUrl(url).setPostData("rid=" + rid + "&token=" + token);

		loadWeb(context, webData);
	}

	/**
	 * 加载路由器本地管理页面
	 * 
	 * @param context
	 */
	public static void loadTwxLocal(Context context) {
		WebData webData = new WebData();

		// Opens the router's local admin page with no post body and no cookie; loadNetworkSetting
		// below adds a verification cookie.
		webData.setUrl("http://router-admin.example/cgi-bin/turbo/admin_mobile?hideheadfoot=1");

		loadWeb(context, webData);
	}

	public static void loadUserAgreement(Context context) {
		WebData webData = new WebData();
		webData.setUrl(WebConstant.USER_AGREEMENT);
		loadWeb(context, webData);
	}

	
	
	public static void loadOfficialWebsite(Context context) {
		WebData webData = new WebData();
		webData.setUrl("http://www.vendor.example");
		loadWeb(context, webData);
	}

	/**
	 * 加载超星60天保护的介绍页
	 * 
	 * @param context
	 */
	public static void loadStarIntroduce(Context context) {
		WebData webData = new WebData();

		webData.setUrl("https://app.vendor.example/mobile.php?m=protect&a=star60");

		String param = "rid=" + RouterManager.getCurrentRouterId() + "&token="
				+ UserManager.getCurrentUserToken() + "&pushtoken="
				+ ClientInfo.getPushToken() + "&getuitoken="
				+ ClientInfo.getPushToken();

		webData.setPostData(param);

		loadWeb(context, webData);
	}

	/**
	 * 加载智能设备控制界面
	 * @param context
	 * @param rid
	 * @param conDevice
	 * @param isFromConnList
	 */
	public static void loadSmartHomeDeviceControl(final Context context, final String rid, final ConnDevice conDevice, boolean isFromConnList) {
		if (conDevice == null){
			return;
		}
			
		// The device model selects the SmartHomeDevice entry; an unknown model returns silently.
		SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.sharedInstance().getSmartHomeDeviceByType(conDevice.getModel());
		if (smartHomeDevice == null) {
			return;
		}
		
		WebData webData = new WebData();

		String url = smartHomeDevice.getOperateUrl();
		LogUtil.logNormalError("智能设备－线上地址url＝" + url);
		// For models that LocalFileManager supports, the online operate URL is replaced by a
		// locally built control URL, and the page is marked as local IoT with its model.
		if (LocalFileManager.isSupportLocal(conDevice.getModel())) {
			url = LocalIotModel.buildLocalIotControlUrl(smartHomeDevice.getDeviceType(), conDevice.getId());
			LogUtil.logNormalError("智能设备－本地地址url＝" + url);

			webData.setIsLocalIot(true);
			webData.setIotDeviceType(conDevice.getModel());
		}
		
		webData.setUrl(url);

		String postData = buildSmartHomeDevicePost(rid, smartHomeDevice);
		webData.setPostData(postData);

		webData.setTitle(conDevice.getName());
		webData.setIsUseSetTitle(true);
		// The right button is always enabled, but it gets text and a listener only in the branches
		// below; device detail wins over rename, and rename sets only the text.
		webData.setIsShowRightBtn(true);
		
		if (isFromConnList && ConnDeviceModel.isHasDeviceDetail(conDevice)) {
			webData.setRightBtnText(context.getString(R.string.more_information))
			.setTitleClickListener(new WebTitleClickListener() {
				@Override
				public void onRightBtnClick(Activity context) {
					// Opens the native connected-device detail screen for the same device when the
					// right button is tapped.
					Navigator.jump2ConnDeviceDetail(context, null, null, conDevice, false, null);
				}

				@Override
				public void onLeftBtnClick(Activity context) {
				}
			});
		} else if (isFromConnList && ConnDeviceModel.isIotShowRename(conDevice)) {
			webData.setRightBtnText(context.getString(R.string.rename));
		}
		
		// The rid and device id are stored on the WebData next to the URL, so the web page screen
		// gets both.
		webData.setRid(rid);
		webData.setIotId(conDevice.getId());

		loadWeb(context, webData);
	}
	
	/**
	 * Builds rid and token first, then device_id and deviceType only when they are non-empty. For
	 * example, rid R1 and type T give rid=R1&token=X&deviceType=T.
	 */
	private static String buildSmartHomeDevicePost(String rid, SmartHomeDevice smartHomeDevice) {
		StringBuilder post = new StringBuilder();

		post.append(
				"rid=" + rid);

		post.append("&token="
				+ UserManager.getCurrentUserToken());

		if (!TextUtils.isEmpty(smartHomeDevice.getDeviceId()))
			post.append("&device_id="
					+ smartHomeDevice.getDeviceId());

		if (!TextUtils.isEmpty(smartHomeDevice.getDeviceType())) {
			post.append("&deviceType="
					+ smartHomeDevice.getDeviceType());

			// 该设备类型额外附带去掉分隔符的大写MAC
			if ("0x1020"
					.equals(smartHomeDevice.getDeviceType())
					&& !TextUtils.isEmpty(smartHomeDevice.getDeviceMac())) {
				// For example, aa:bb:0c becomes AABB0C.
				post.append("&device_mac="
						+ smartHomeDevice.getDeviceMac().toUpperCase()
								.replace(":", ""));
			}
		}
		return post.toString();
	}

	public static void loadSmartHomeAdd(Context context, final String rid, final SmartHomeDevice smartHomeDevice) {
		WebData webData = new WebData();

		// smartHomeDevice must be non-null. An empty configuration URL leaves the WebData URL
		// unset, while the version suffix follows the same ?/& rule as loadPlugin.
		String url = smartHomeDevice.getConfUrl();
		if (!TextUtils.isEmpty(url)) {
			webData.setUrl(url
					+ (url.contains("?") ? "&"
							: "?")
					+ "android_client_ver=" + GeeApplication.appVersionCode);
		}

		String postData = buildSmartHomeDevicePost(rid, smartHomeDevice);
		webData.setPostData(postData);

		// The buy button appears only when a buy URL exists; the listener checks that URL again
		// before opening it.
		if (!TextUtils.isEmpty(smartHomeDevice.getBuyUrl()))
			webData.setIsShowRightBtn(true).setRightBtnText(
					GeeApplication.getAppContext().getString(R.string.smart_home_buy));

		webData.setIsBackCheck(true).setTitleClickListener(new WebTitleClickListener() {
					@Override
					public void onRightBtnClick(Activity context) {
						if (!TextUtils.isEmpty(smartHomeDevice.getBuyUrl())) {
							loadSmartHomeBuy(context, smartHomeDevice);
						}
					}

					@Override
					public void onLeftBtnClick(Activity context) {
						// While WebViewUtil reports a binding in progress, the left button shows a
						// confirmation dialog instead of closing the page.
						if (WebViewUtil.isSmartDeviceBinding()) {
							showSmartDeviceBindingDialog(context);
						} else {
							((Activity) context).finish();
						}
					}
				});

		WebLoader.loadWeb(context, webData);
	}
	
	private static void showSmartDeviceBindingDialog(Context context) {
		// The context must be a FragmentActivity. The dialog carries
		// DIALOG_REQUEST_CODE_SMART_DEVICE_BINGDING as its request code, so it can be told apart
		// from the rename code.
		SimpleDialogFragment.createBuilder((FragmentActivity) context)
				.setTitle(R.string.smart_device_binding)
				.setPositiveButtonText(R.string.confirm)
				.setNegativeButtonText(R.string.cancel)
				.setRequestCode(DIALOG_REQUEST_CODE_SMART_DEVICE_BINGDING)
				.show();
	}
	public static void loadSmartHomeBuy(Context context, SmartHomeDevice smartHomeDevice) {
		WebData webData = new WebData();

		webData.setUrl(smartHomeDevice.getBuyUrl());

		loadWeb(context, webData);
	}
		
	/**
	 * 加载广告详情页,以post方式附带token
	 * @param context
	 * @param url
	 * @param requestCode
	 */
	public static void loadDetailPageFromAdvert(Context context, String url, int requestCode) {
		// The token is concatenated as fetched, and requestCode is forwarded to the
		// startActivityForResult path, which needs an Activity context.
		WebData webData = new WebData();
		String token = UserManager.getCurrentUserToken();
		
		webData.setUrl(url)
				.setPostData("token=" + token);
		
		loadWeb(context, webData, requestCode);
	}

	/**
	 * 当requestCode=-1,调起的WebView页完成时不onActivityResult函数响应
	 * @param context
	 * @param url
	 */
	public static void loadDetailPageFromAdvert(Context context, String url) {
		loadDetailPageFromAdvert(context, url, -1);
	}
	
	/**
	 * 加载网络配置页
	 * 
	 * @param context
	 */
	public static void loadNetworkSetting(Context context) {
		WebData webData = new WebData();

		// When the router secret is empty, bulidBackgroundVerifyCookie returns an empty string, so
		// no verification values are set.
		String secret = RouterManager.sharedInstance().getCurrentRouterSecret();
		webData.setCookie(bulidBackgroundVerifyCookie(secret));
		webData.setUrl("http://router-admin.example/cgi-bin/turbo/admin_mobile/network?hideheadfoot=1");

		loadWeb(context, webData);
	}
	
	
	public static void loadDiagnose(Context context) {
		WebData webData = new WebData();
		// The title comes from a string resource and is enabled with isUseSetTitle below.
		webData.setTitle(context.getResources().
					getString(R.string.router_offline_diag_net));
		
		webData.setIsUseSetTitle(true);
		
		webData.setUrl("http://router-admin.example/cgi-bin/turbo/admin_web/system/net_detect");

		loadWeb(context, webData);
	}
	
	/**
	 * 构建判断cookie在后台的验证cookie
	 * 
	 * @param cloudkey
	 * @return
	 */
	private static String bulidBackgroundVerifyCookie(String cloudkey) {
		// The output has the form superkey=H;rnd=R. Here R comes from MathUtil.randEightSexa and H
		// is MathUtil.md5_32_1 over a fixed prefix, the cloud key and R, so each call produces a
		// new pair. An empty key yields an empty string.
		StringBuilder result = new StringBuilder(60);
		if (!TextUtils.isEmpty(cloudkey)) {
			String rnd = MathUtil.randEightSexa();
			String cookie = "COOKIE_SALT_PLACEHOLDER" + cloudkey
					+ rnd;

			result.append("superkey=");
			result.append(MathUtil.md5_32_1(cookie));
			result.append(";");
			result.append("rnd=");
			result.append(rnd);
		}
		return result.toString();
	}
	
	/**
	 * 展示消息对应的URL链接
	 * 
	 * @param context
	 * @param message
	 *            消息
	 */
	public static void loadMessage(Context context, Message message) {
		// The Message object itself is also attached as the parcelable, along with the detail
		// flag, so the web page screen receives the whole message, not just its URL.
		WebData webData = new WebData();
		webData.setTitle(message.getTitle());
		webData.setIsNeedMessageDetail(true);
		webData.setIsUseSetTitle(true);

		webData.setUrl(message.getUrl());

		String param = bulidMessaePost(message);
		webData.setPostData(param);
		
		webData.setParcelable(message);
		
		WebLoader.loadWeb(context, webData);
	}
	
	/**
	 * Produces token, rid and mid in that order, e.g. token=T&rid=R1&mid=M9; values are not
	 * encoded.
	 */
	private static String bulidMessaePost(Message mPushMsg) {
		StringBuilder post = new StringBuilder();

		post.append("token="
				+ UserManager.getCurrentUserToken()) ;

		post.append("&rid=" + mPushMsg.getRid());

		post.append("&mid=" + mPushMsg.getMid());

		return post.toString();
	}
	
	/**
	 * 展示OPENVPN说明页
	 * 
	 * @param context
	 */
	public static void loadOpenVpnInstructionsPage(Context context) {
		WebData webData = new WebData();

		webData.setUrl("http://r.vendor.example/hw01/2803");

		WebLoader.loadWeb(context, webData);
	}
	/**
	 * 陌生人设备功能
	 * @param context
	 */
	public static void strangerProtect(Context context) {
		WebData parcel = new WebData();
		//获取rid
		final String rid = RouterManager.getCurrentRouterId();
		// The router id appears both in the query string and in the post body.
		final String  url  = "https://app.vendor.example/mobile.php?m=protect&a=fcwdetailinfo&type=3&rid="+rid;
		parcel.setUrl(url);
		final String param = "rid=" + rid + "&token="
				+ UserManager.getCurrentUserToken() + "&pushtoken="
				+ ClientInfo.getPushToken() + "&getuitoken="
				+ ClientInfo.getPushToken();
		parcel.setPostData(param);
		WebLoader.loadWeb(context, parcel);
	}
	
	/**
	 * 初始化设置
	 * @param context
	 */
	public static void loadInitializRouter(Context context) {
		// A null context returns early, because it is needed for the title string.
		if (context == null) {
			return;
		}
		WebData parcel = new WebData();
		parcel.setIsUseSetTitle(true);
		parcel.setTitle(context.getString(R.string.setting_router_title));
		parcel.setUrl("http://router-admin.example/cgi-bin/turbo/admin_web/guide/first?source=app");
		WebLoader.loadWeb(context, parcel);
	}
	
	/**
	 * 绑定路由器
	 * @param context
	 */
	public static void bindRouter(Context context) {
		WebData parcel = new WebData();
		// The title is a fixed Chinese literal rather than a string resource. The post key
		// clinet_bind is sent as written.
		parcel.setTitle("绑定路由器");
		parcel.setIsUseSetTitle(true);
		parcel.setUrl("http://www.router-admin.example/cgi-bin/turbo/admin_web");
		parcel.setPostData("clinet_bind=1&token="+ UserManager.getCurrentUserToken());
		WebLoader.loadWeb(context, parcel);
	}
	/**
	 * 从web页面打开新窗口
	 * @param context
	 * @param jsonStr
	 *        打开窗口的url及参数, 格式: {"url":"...","params":{"key":"value"}}
	 */
	public static void openWebView(Context context,String jsonStr){
		// Malformed JSON is caught and only printed, leaving object null, so the method logs and
		// returns without opening anything.
		LogUtil.logNormalError("===openWebView==从web页面打开新窗口==jsonStr==" + jsonStr);
		JSONObject object = null;
		try {
			object = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(object == null){
			LogUtil.logNormalError("===openWebView==从web页面打开新窗口==object is null");
			return;
		}else{
			String url = object.optString("url", "");
			if(!TextUtils.isEmpty(url)){
                WebData webData = new WebData();
                // The store flag is set only when the host matches the store host exactly.
                Uri uriTemp = Uri.parse(url);
                if (uriTemp != null) {
                    String host = uriTemp.getHost();
                    LogUtil.logNormalError("判断是否来自小极商城＝host＝" + host);
                    if ("store.vendor.example".equals(host)) {
                        webData.setIsGeeStore(true);
                    }
                }
				webData.setUrl(url);
				StringBuilder post = new StringBuilder();
				
				// The token is added only for vendor hosts, and the JSON parameters always start
				// with &. So a vendor page with params {"a":"1"} posts token=T&a=1, while another
				// host posts &a=1.
				if (isVendorHost(uriTemp)) {
					post.append("token=" + UserManager.getCurrentUserToken());
				}
				
				JSONObject postJsonObj = object.optJSONObject("params");
				if(postJsonObj!=null){
					LogUtil.logNormalError("===openWebView==从web页面打开新窗口==postJsonObj is not null");
					String postParam = getPostStrFromJson(postJsonObj);
					LogUtil.logNormalError("===openWebView==从web页面打开新窗口==postParam==" + postParam);
					if(!TextUtils.isEmpty(postParam)){
						post.append(postParam);
					}
				}
				webData.setPostData(post.toString());
				// Uses the new-task launch so a non-Activity context can open the window.
				loadWebNewTask(context, webData);
			}else{
				LogUtil.logNormalError("===openWebView==从web页面打开新窗口==url is null");
				return;
			}
		}
	}
	
	/**
	 * The host must equal the vendor domain or the short-link host, or end with the vendor domain
	 * after a dot. The leading dot keeps a host such as xvendor.example from matching. A null Uri
	 * or host gives false.
	 */
	private static boolean isVendorHost(Uri uri) {
		String host = uri == null ? null : uri.getHost();
		return host != null && ("vendor.example".equals(host) || host.endsWith(".vendor.example")
				|| "r.shortlink.example".equals(host));
	}
	
	/**
	 * Every pair with a non-empty key and value is URL-encoded as UTF-8 and prefixed with &, e.g.
	 * {"a":"x y"} gives &a=x+y. Empty values are dropped, pairs whose encoding fails are skipped,
	 * and the order follows the keys() iteration.
	 */
	private static String getPostStrFromJson(JSONObject postJsonObj){
		if(postJsonObj==null){
			return "";
		}
		StringBuilder builder = new StringBuilder();
		Iterator<String> keys = postJsonObj.keys();
		if(keys==null){
			return "";
		}
		
		while (keys.hasNext()) {
			String key = keys.next();
			if (!TextUtils.isEmpty(key)) {
				String value = postJsonObj.optString(key, "");
				if(!TextUtils.isEmpty(value)){
					try {
						value = URLEncoder.encode(value, "UTF-8");
						key = URLEncoder.encode(key, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						continue;
					}
					builder.append("&").append(key).append("=").append(value);
				}
			}
		}
		return builder.toString();
	}
	
	/**
	 * 加载静态页面
	 * 
	 * @param context
	 * @param fileName
	 */
	private static void loadStaticPage(Context context, String fileName) {
		// Static pages are fetched by POST from one endpoint, with the file name and a fixed zh-CN
		// language.
		WebData webData = new WebData();

		webData.setUrl("https://app.vendor.example/app.php?m=api&a=i18n").setPostData(
				"file=" + fileName
						+ "&language=zh-CN");
		
		loadWeb(context, webData);
	}
	
	public static void loadIntroduceBrandwidth(Context context) {
		// Shows the static introduction page stored as brandwidth.html.
		loadStaticPage(context, "brandwidth.html");
	}
	
	public static void loadIntroduceGeeSniffer(Context context) {
		// Shows the static introduction page stored as gee_sniffer.html.
		loadStaticPage(context, "gee_sniffer.html");
	}
}

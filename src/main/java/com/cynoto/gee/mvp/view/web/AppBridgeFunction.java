/*
 * Exposes methods to JavaScript in a WebView and answers through the Handler given at
 * construction. Most web calls parse a JSON argument and build a JsCallback from the callback
 * name, the attributes, a code and a message. callbackJavascript then turns that JsCallback into a
 * script string and posts it with a WHAT_* code. Sharing and payment are asynchronous. share posts
 * a ShareEntity and keeps its callback name in a static field that callbackShare reads later,
 * while startAlipay keeps its callback name in an instance field that its own Handler reads when
 * the payment result arrives. closeWebView and hideSoftInputFromWindow do nothing until
 * setTargetActivity has supplied an activity.
 */
package com.cynoto.gee.mvp.view.web;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import com.cynoto.GeeApplication;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.web.common.BaseJSFunction;
import com.cynoto.gee.mvp.view.web.common.JsCallback;
import com.cynoto.gee.mvp.view.web.common.JsCallbackModel;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.pay.alipay.AlipayOrderUtil;
import com.cynoto.support.pay.alipay.CynoToAlipayParam;
import com.cynoto.support.pay.alipay.PayResult;
import com.cynoto.support.share.ShareEntity;
import com.cynoto.support.uitl.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给Web提供的API
 */
public class AppBridgeFunction extends BaseJSFunction {

	/**
	 * Message.what codes posted to the constructor's handler: WHAT_CALLBACK messages carry a
	 * script string in obj, WHAT_SHARE carries a ShareEntity, and checkJsExist posts whatever code
	 * the page passes, such as WHAT_CHECK_JS_WAP_STORE_JUMP_EXIST.
	 */
	public static final int WHAT_CALLBACK = 1;
	public static final int WHAT_PLUGIN_INSTALL_SUCCESS = 2;
	public static final int WHAT_PLUGIN_UNINSTALL_SUCCESS = 3;
	public static final int WHAT_CHECK_JS_WAP_STORE_JUMP_EXIST = 4;
	public static final int WHAT_SHARE = 5;
	/**
	 * Static, so it is shared by every instance; each share call overwrites it, and callbackShare
	 * replies to whichever name was stored last.
	 */
	private static String shareCallbackFunName;

	public static final String JS_NAME = "AppBridge";

	private static String TAG = "AppBridgeFunction：";

	/**
	 * Null until setTargetActivity is called; finished by closeWebView, used to find the focused
	 * view for the keyboard, and handed to the payment call.
	 */
	private Activity mTargetActivity;

	public void setTargetActivity(Activity mTargetActivity) {
		this.mTargetActivity = mTargetActivity;
	}

	public AppBridgeFunction(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * 统一回调web端业务层JS
	 * 
	 * @param what
	 * @param callback
	 */
	private void callbackJavascript(int what, JsCallback callback) {
		// obj stays null when there is no callback or its script is empty, so plugin messages
		// carry only the what code.
		Message msg = Message.obtain();
		msg.what = what;
		if (callback != null) {
			String js = JsCallbackModel.getCallbackJavascript(callback);
			if (TextUtils.isEmpty(js) == false) {
				msg.obj = js;
			}
		}
		// Without a handler nothing is sent and the page gets no reply.
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}
	}

	@JavascriptInterface
	public void pluginInstallSuccess() {

		LogUtil.logNormalError(TAG + "插件安装成功");
		// The page is notified through the handler first, then a local broadcast reports the
		// plugin list change.
		callbackJavascript(WHAT_PLUGIN_INSTALL_SUCCESS, null);
		LocalBroadcast.dispatchPluginListChanged();
	}

	@JavascriptInterface
	public void pluginUninstallSuccess() {

		LogUtil.logNormalError(TAG + "插件卸载成功");
		callbackJavascript(WHAT_PLUGIN_UNINSTALL_SUCCESS, null);
		LocalBroadcast.dispatchPluginListChanged();
	}

	@JavascriptInterface
	public void closeWebView() {
		if (mTargetActivity != null) {
			mTargetActivity.finish();
		}
	}

	/**
	 * 获取APP－release－版本号
	 * 
	 * @param attrbuiteStr
	 *           请求数据，以便返回给服务器
	 */
	@JavascriptInterface
	public void getAppReleaseVersion(String attrbuiteStr) {
		LogUtil.logNormalError(TAG + "获取APP－release－版本号");
		// The callback name is read from the raw string. If the string is not JSON, attributes
		// stay null, but the reply is still sent.
		JsCallback callback = new JsCallback().setCallbackFunction(JsCallbackModel.getCallbackFunctionName(
				attrbuiteStr));
		JSONObject attributesObj = null;
		try {
			attributesObj = new JSONObject(attrbuiteStr);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		callback.setAttributes(attributesObj);

		JSONObject data = new JSONObject();
		try {
			data.put("version", GeeApplication.getInstance().getAppVersionCode());
			// Code 0 with OK marks success, and code 100 with APP_SELF_ERROR is used only when
			// building the data object throws.
			callback.setCode("0").setMsg("OK").setData(data);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.setCode("100").setMsg("APP_SELF_ERROR");
		}

		callbackJavascript(WHAT_CALLBACK, callback);
	}

	/**
	 * 获取当前用户的id及token;
	 * 
	 * @param attrbuiteStr
	 *           请求数据，以便返回给服务器
	 */
	@JavascriptInterface
	public void getCurrentUserInfo(String attrbuiteStr) {
		LogUtil.logNormalError(TAG + "获取用户信息");
		JsCallback callback = new JsCallback().setCallbackFunction(JsCallbackModel.getCallbackFunctionName(
				attrbuiteStr));
		JSONObject attributesObj = null;
		try {
			attributesObj = new JSONObject(attrbuiteStr);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		callback.setAttributes(attributesObj);

		JSONObject data = new JSONObject();
		try {
			// Both values go into one data object, so a failure in either put gives the code 100
			// reply with no data.
			data.put("uid", UserManager.getCurrentUserId()).put("token",
					UserManager.getCurrentUserToken());
			callback.setCode("0").setMsg("OK").setData(data);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.setCode("100").setMsg("APP_SELF_ERROR");
		}

		callbackJavascript(WHAT_CALLBACK, callback);
	}

	/**
	 * APP作为中介，转发web的请求给路由器！！！默认路由器
	 * 
	 * @param params
	 *           入參 格式：
	 *           {"api":"CallPluginApi","plugin-id":"plugin_config","plugin-type":0,
	 *           "api-name":"HwfGetUtilInfo","api-params":{},"callback":"GET_PLUG_SETTING_INFO",
	 *           "on-success":"xxx", "on-error":"xxx"}
	 */
	@JavascriptInterface
	public void callDefaultRouterIotOpenApi(String params) {
		LogUtil.logNormalError("web端，通过APP访问ROM获取数据");
		// The JSON string is passed on unparsed in a local broadcast, and this method sends no
		// reply to the page itself.
		LocalBroadcast.dispatchCallIotOpenApi(params);
	}

	/**
	 * 从请求参数中获取回调方法名
	 * 
	 * @param paramter
	 *           请求数据
	 * @return 回调方法的名字
	 * @deprecated
	 */
	@Deprecated
	private String getCallBackMethodName(String paramter) {
		// Returns null when the string cannot be parsed as JSON.
		String callBack = null;
		try {
			JSONObject paramterJson = new JSONObject(paramter);
			if (null != paramterJson) {
				callBack = paramterJson.optString("callback", "");
				if (callBack == "")
					callBack = "appCallback";
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return callBack;
	}

	/**
	 * 构造返回的json
	 * 
	 * @param reqParamter
	 * @param respData
	 * @return
	 */
	@Deprecated
	private JSONObject buildBackJson(JSONObject reqParamter, JSONObject respData) {
		// data and attributes are added only when non-null. If a put throws, the object is
		// returned with whatever was added before the failure.
		JSONObject resultJson = new JSONObject();
		try {
			resultJson.put("code", 0);
			resultJson.put("msg", "OK");
			if (respData != null) {
				resultJson.put("data", respData);
			}
			if (reqParamter != null) {
				resultJson.put("attributes", reqParamter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultJson;
	}

	/***************************************************************************************************************************
	 *
	 * 与Js交互
	 *
	 **************************************************************************************************************************/
	@JavascriptInterface
	public void checkJsExist(String jsFunction, int what) {
		// Posts the function name with a what code chosen by the page, so the handler decides what
		// the check means.
		LogUtil.logNormalError("===checkJsExist===检查web中JS-jsFunction是否存在");
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.what = what;
			msg.obj = jsFunction;
			mHandler.sendMessage(msg);
		}
	}

    /************************************************************************************************
     *a.网页与APP交互,然后键盘收起
     ************************************************************************************************/
	@JavascriptInterface
	public void hideSoftInputFromWindow() {
		// Hides the keyboard only when the input method is active and the activity has a focused
		// view, whose window token the call needs.
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive() && mTargetActivity != null
				&& mTargetActivity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(mTargetActivity.getCurrentFocus()
					.getWindowToken(), 0);
		}
	}
	
    /************************************************************************************************
     *b.弹出提示框
     ************************************************************************************************/
	@JavascriptInterface
	public void showTips(String param) {
		try {
			JSONObject paramObj = new JSONObject(param);
			if (paramObj != null) {
				// code defaults to "0", so a missing code shows a success toast, and an empty msg
				// shows nothing. For example, {"code":1,"msg":"Saved"} gives code "1" and an error
				// toast.
				String code = paramObj.optString("code", "0");
				String msg = paramObj.optString("msg", "");
				if (!TextUtils.isEmpty(msg)) {
					if ("0".equals(code)) {
						ToastUtil.showSuccessMsg(msg);
					} else {
						ToastUtil.showErrorMsg(msg);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
    /************************************************************************************************
     *c.网页调用APP分享
     ************************************************************************************************/
	@JavascriptInterface
	public void share(String param) {
		try {
			JSONObject paramObj = new JSONObject(param);
			// Stored before the fields are read, so callbackShare replies to this request's
			// callback.
			shareCallbackFunName = JsCallbackModel.getCallbackFunctionName(param);
			String shareTitle = paramObj.optString("share_title");
			String shareContent = paramObj.optString("share_content");
			String shareUrl = paramObj.optString("share_url");
			String shareImageUrl = paramObj.optString("share_image_url");
			JSONArray platformArray = paramObj.optJSONArray("platform");

			ShareEntity shareEntity = new ShareEntity();
			shareEntity.setTitle(shareTitle)
					.setContent(shareContent)
					.setClickUrl(shareUrl)
					.setImageUrl(shareImageUrl);
			// Names other than the four known ones are ignored, and an absent or empty array
			// enables all four. For example, ["Sina","Foo"] shows only Sina.
			if (platformArray != null && platformArray.length() > 0) {
				for (int i = 0; i < platformArray.length(); i++) {
					String platformName = platformArray.optString(i);
					// 分享的平台
					if ("WechatSession".equals(platformName)) {
						shareEntity.setShowWechatSession(true);
					} else if ("WechatTimeline".equals(platformName)) {
						shareEntity.setShowWechatTimeline(true);
					} else if ("Sina".equals(platformName)) {
						shareEntity.setShowSina(true);
					} else if ("Qzone".equals(platformName)) {
						shareEntity.setShowQzone(true);
					}
				}
			} else {
				shareEntity.setShowWechatSession(true)
						.setShowWechatTimeline(true)
						.setShowSina(true)
						.setShowQzone(true);
			}
			// No reply is sent on success here; the page hears back only when callbackShare is
			// called.
			if (mHandler != null) {
				Message msg = mHandler.obtainMessage();
				msg.what = WHAT_SHARE;
				msg.obj = shareEntity;
				mHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			JsCallback jsCallback = new JsCallback().setCallbackFunction( shareCallbackFunName );
			jsCallback.setCode( "100" ).setMsg( "APP_SELF_ERROR" );
			callbackJavascript( WHAT_CALLBACK, jsCallback );
		}
	}

	//分享结果回调
	public void callbackShare(boolean shareSuccess){
		// Not exposed to JavaScript. It replies with code 0 on success or a fixed non-zero code
		// otherwise, with no message or data.
		JsCallback jsCallback = new JsCallback().setCallbackFunction( shareCallbackFunName );
		jsCallback.setCode(shareSuccess ? "0" : "2952700010");
		callbackJavascript( WHAT_CALLBACK, jsCallback );
	}

	@JavascriptInterface
	public void openWebView(String jsonStr) {
		LogUtil.logNormalError("==AppBridgeFunction===打开webView==jsonStr=="+jsonStr);
		// Uses the application context rather than the target activity and passes the JSON string
		// through unchanged.
		WebLoader.openWebView( GeeApplication.getInstance().getApplicationContext(),jsonStr );
	}

	/**
	 * Callback name from the latest startAlipay call. When it is empty, the payment result is
	 * shown only as a toast.
	 */
	private String alipayCallback;

	/**
	 * Created with no looper argument, so it runs on the looper of the thread that constructed the
	 * bridge. Only WHAT_CALLBACK with a result string in obj is handled.
	 */
	private Handler alipayHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case WHAT_CALLBACK: {
					PayResult payResult = new PayResult((String) msg.obj);

					if (!TextUtils.isEmpty(alipayCallback)){
						JsCallback jsCallback = new JsCallback();
						// The page always gets code 0 here, with the parsed result in data;
						// whether the payment succeeded has to be read from that data.
						jsCallback.setCode("0").setMsg("OK").setCallbackFunction(alipayCallback);
						if(payResult != null){
							jsCallback.setData(payResult.toJSON());
						}
						callbackJavascript( WHAT_CALLBACK, jsCallback );
					}

					final String resultCode = payResult.getResultStatus();
					LogUtil.logNormalError("resultCode=" + resultCode);
					// The toast waits 500 ms. A SUCCESS status shows the success text, and any
					// other status shows the message looked up by its code.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (CynoToAlipayParam.AlipayResult.SUCCESS.getCode().equals(resultCode)) {
								ToastUtil.showSuccessMsg(CynoToAlipayParam.AlipayResult.SUCCESS.getMsg());
							} else {
								ToastUtil.showErrorMsg(CynoToAlipayParam.AlipayResult.getMsgByCode(resultCode));
							}
						}
					}, 500);
					break;
				}
			}
		}
	};

	@JavascriptInterface
	public void startAlipay(String jsonStr){
		JSONObject obj = null;
		try {
			obj = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Nothing happens if jsonStr is not JSON. A missing payInfo is passed as an empty string,
		// and the callback name is stored before paying so the handler can read it.
		if (obj != null) {
			String payInfo = obj.optString("payInfo", "");
			alipayCallback = obj.optString("callback", "");
			AlipayOrderUtil.pay2Seller(mTargetActivity, alipayHandler, payInfo);
		}
	}
}

/*
 * Exposes app features to page JavaScript under the bridge name AppBridge. Page calls arrive as
 * JSON strings and are parsed. Their results are wrapped in a JsCallback or a ShareEntity and
 * posted as a Message, keyed by the WHAT_ constants, to the handler inherited from BaseJSFunction.
 * JsCallbackModel turns a callback into a javascript: call string, and the receiver of the message
 * decides how it reaches the page. Sharing and payment finish later: share keeps the page's
 * callback name for callbackShare, and startAlipay keeps it in alipayCallback for alipayHandler.
 * Activity-bound calls need setTargetActivity first.
 */
package com.cynoto.ui.web.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import com.cynoto.GeeApplication;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.pay.alipay.AlipayOrderUtil;
import com.cynoto.support.pay.alipay.CynoToAlipayParam;
import com.cynoto.support.pay.alipay.PayResult;
import com.cynoto.support.share.ShareEntity;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.ui.web.WebLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class AppBridgeFunction extends BaseJSFunction {
	
	private static String TAG = "AppBridgeFunction："; 
	public static final String JS_NAME = "AppBridge";
	
	/**
	 * Message codes sent to mHandler. WHAT_CALLBACK messages carry a ready javascript: string in
	 * obj, the plugin codes carry no obj, and WHAT_SHARE carries a ShareEntity.
	 */
	public static final int WHAT_CALLBACK                       = 1;// 通用回调
	public static final int WHAT_PLUGIN_INSTALL_SUCCESS         = 2;// 插件安装成功
	public static final int WHAT_PLUGIN_UNINSTALL_SUCCESS       = 3;// 插件卸掉成功
	public static final int WHAT_CHECK_JS_WAP_STORE_JUMP_EXIST  = 4;// check appStore跳转函数是否存在
    public static final int WHAT_SHARE                          = 5;// 分享

	/**
	 * Static, so it is shared by every instance and overwritten by each share call. callbackShare
	 * reads whatever name was stored last.
	 */
	private static String shareCallbackFunName;//分享回调接口
    /**
     * Used by closeWebView, hideSoftInputFromWindow and startAlipay. While it is null, the first
     * two do nothing.
     */
    private Activity mTargetActivity;
 	
	public AppBridgeFunction(Context context, Handler handler) {
		super(context, handler);
	}
 	
	public void setTargetActivity(Activity targetActivity) {

        mTargetActivity = targetActivity;
    }

    /**
     * <b>方法名：</b>：callbackJavascript<br>
     * <b>功能说明：</b>：回调js接口<br>
     * @return void
     */
	public void callbackJavascript(int what, JsCallback jsCallback) {
        // Message.obtain takes a pooled message. obj is filled only when a non-empty script was
        // built, so a null callback sends just the what code.
        Message msg = Message.obtain();
		msg.what = what;
        if (jsCallback != null) {
            String callbackJavascript = JsCallbackModel.getCallbackJavascript(jsCallback);
            if (!TextUtils.isEmpty(callbackJavascript))
            msg.obj = callbackJavascript;
        }
        if (mHandler != null)
			mHandler.sendMessage(msg);
	}

    @JavascriptInterface
    public void pluginInstallSuccess() {

        LogUtil.logNormalError(TAG + "插件安装成功");
        callbackJavascript(WHAT_PLUGIN_INSTALL_SUCCESS, null);
        // 通知本地插件信息变化,把本地插件列表缓存清了
        LocalEvent.dispatchPluginListChanged();
    }

    @JavascriptInterface
    public void pluginUninstallSuccess() {

        LogUtil.logNormalError(TAG + "插件卸载成功");
        callbackJavascript(WHAT_PLUGIN_UNINSTALL_SUCCESS, null);
        // 通知本地插件信息变化，把本地插件列表缓存清了
        LocalEvent.dispatchPluginListChanged();
    }

    @JavascriptInterface
    public void closeWebView() {
        if (mTargetActivity != null)
            mTargetActivity.finish();
    }

    @JavascriptInterface
    public void getAppReleaseVersion(String requestJson) {
        LogUtil.logNormalError(TAG + "获取APP－release－版本号");

        // The callback name comes from the request's callback key and defaults to appCallback. If
        // the request is not valid JSON, the name stays the default and attributes stay null, so
        // the reply omits them.
        JsCallback jsCallback = new JsCallback().setCallbackFunction(JsCallbackModel.getCallbackFunctionName(requestJson));
        JSONObject attributesObj = null;
        try {
            attributesObj = new JSONObject(requestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole parsed request is echoed back under attributes in the reply.
        jsCallback.setAttributes(attributesObj);

        JSONObject responseJson = new JSONObject();
        try {
            responseJson.put("version", GeeApplication.appVersionCode);
            // A success reply holds code 0, msg OK and data {version: appVersionCode}. The catch
            // branch instead reports code 100 with APP_SELF_ERROR and no data.
            jsCallback.setCode(JsCallbackModel.JS_CB_CODE_OK).setMsg(JsCallbackModel.JS_CB_CODE_OK_DESC).setData(responseJson);
        } catch (JSONException e) {
            e.printStackTrace();
            jsCallback.setCode(JsCallbackModel.JS_CB_CODE_ERROR_APP_INNER).setMsg(JsCallbackModel.JS_CB_CODE_ERROR_APP_INNER_DESC);
        }
        callbackJavascript(WHAT_CALLBACK, jsCallback);
    }

    @JavascriptInterface
    public void getCurrentUserInfo(String requestJson) {
        LogUtil.logNormalError(TAG + "获取用户信息");

        // Built the same way as getAppReleaseVersion. Only the data differs: it holds the current
        // uid and token from UserManager.
        JsCallback jsCallback = new JsCallback().setCallbackFunction(JsCallbackModel.getCallbackFunctionName(requestJson));
        JSONObject attributesObj = null;
        try {
            attributesObj = new JSONObject(requestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallback.setAttributes(attributesObj);

        JSONObject responseJson = new JSONObject();
        try {
            responseJson.put("uid", UserManager.getCurrentUserId()).put("token", UserManager.getCurrentUserToken());
            jsCallback.setCode(JsCallbackModel.JS_CB_CODE_OK).setMsg(JsCallbackModel.JS_CB_CODE_OK_DESC).setData(responseJson);
        } catch (JSONException e) {
            e.printStackTrace();
            jsCallback.setCode(JsCallbackModel.JS_CB_CODE_ERROR_APP_INNER).setMsg(JsCallbackModel.JS_CB_CODE_ERROR_APP_INNER_DESC);
        }
        callbackJavascript(WHAT_CALLBACK, jsCallback);
    }

    @JavascriptInterface
    public void callDefaultRouterIotOpenApi(String requestJson) {
        LogUtil.logNormalError("web端，通过APP访问ROM获取数据");
        // No reply is posted from this method; the raw request string goes out unchanged as a
        // local event.
        LocalEvent.dispatchCallIotOpenApi(requestJson);
    }

    /**
     * Reads the callback key from the parameter JSON and returns null if the text cannot be
     * parsed.
     */
    @Deprecated
    private String getCallBackMethodName(String paramter) {
        String callBack = null;
        try {
            JSONObject paramterJson = new JSONObject(paramter);
            if (paramterJson != null) {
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
     * Always reports code 0 and OK, and adds data and attributes only when they are given.
     */
    @Deprecated
    private JSONObject buildBackJson(JSONObject reqParamter, JSONObject respData) {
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
	
	/**
	 * <b>方法名：</b>：checkJsExist<br>
	 * <b>功能说明：</b>：检查web中JS－jsFunction是否存在<br>
	 * @param jsType
	 */
	@JavascriptInterface
	public void checkJsExist(String jsType,int jsFunctionWhat){
		LogUtil.logNormalError("===checkJsExist===检查web中JS-jsFunction是否存在");
		// The page chooses the message code itself and the script name travels in obj. Nothing is
		// sent when no handler is set.
		if(mHandler != null){
			Message msg = mHandler.obtainMessage();
			msg.what = jsFunctionWhat;
			msg.obj = jsType;
			mHandler.sendMessage(msg);
		}
	}
	
	/** 隐藏键盘 **/
	@JavascriptInterface
    public void hideSoftInputFromWindow() {

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and the target activity has a
        // focused view, whose window token the call needs.
        if (imm != null && imm.isActive() && mTargetActivity != null && mTargetActivity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(mTargetActivity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    @JavascriptInterface
    public void showTips(String requestJson) {
        try {
            JSONObject requestObj = new JSONObject(requestJson);
            if (requestObj != null) {
                // A missing code counts as success, and an empty or missing msg shows nothing. For
                // example, {"code":"3","msg":"x"} shows an error toast.
                String code = requestObj.optString("code", "0");
                String msg = requestObj.optString("msg", "");
                if (!TextUtils.isEmpty(msg)) {
                    // code=0表示成功，非0都是错误提示，显示不一样的提示语
                    if ("0".equals(code))
                        ToastUtil.showSuccessMsg(msg);
                    else
                        ToastUtil.showErrorMsg(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void share(String requestJson) {
        try {
            JSONObject requestObj = new JSONObject(requestJson);
            // Stored before the platform list is read, so both callbackShare and the error path
            // below can answer the page's function.
            shareCallbackFunName = JsCallbackModel.getCallbackFunctionName(requestJson);
            String title = requestObj.optString("share_title");
            String content = requestObj.optString("share_content");
            String clickUrl = requestObj.optString("share_url");
            String imageUrl = requestObj.optString("share_image_url");
            JSONArray array = requestObj.optJSONArray("platform");

            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setTitle(title).setContent(content).setClickUrl(clickUrl).setImageUrl(imageUrl);
            // Platform names are matched exactly and unknown names are skipped, so a list holding
            // only unknown names enables no platform.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    String platformName = array.optString(i);
                    // 微信好友
                    if ("WechatSession".equals(platformName)) {
                        shareEntity.setShowWechatSession(true);
                    }
                    // 微信朋友圈
                    else if ("WechatTimeline".equals(platformName)) {
                        shareEntity.setShowWechatTimeline(true);
                    }
                    // 新浪微博
                    else if ("Sina".equals(platformName)) {
                        shareEntity.setShowSina(true);
                    }
                    // QQ空间
                    else if ("Qzone".equals(platformName)) {
                        shareEntity.setShowQzone(true);
                    }
                }
            }
            else {
                // A missing or empty platform list enables all four platforms.
                shareEntity.setShowWechatSession(true).setShowWechatTimeline(true)
                        .setShowSina(true).setShowQzone(true);
            }

            // The handler gets the ShareEntity under WHAT_SHARE. The page hears back only once
            // callbackShare is called with the outcome.
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = WHAT_SHARE;
                msg.obj = shareEntity;
                mHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A request that fails to parse is answered at once with code 100, using whatever name
            // shareCallbackFunName currently holds.
            JsCallback jsCallback = new JsCallback().setCallbackFunction(shareCallbackFunName);
            jsCallback.setCode(JsCallbackModel.JS_CB_CODE_ERROR_APP_INNER).setMsg(JsCallbackModel.JS_CB_CODE_ERROR_APP_INNER_DESC);
            callbackJavascript(WHAT_CALLBACK, jsCallback);
        }
    }

    /**
     * Answers the stored share callback with code 0 on success or 2952700010 otherwise. msg is
     * left unset, so the reply carries no msg key.
     */
    public void callbackShare(boolean isShareSuccess) {

        JsCallback jsCallback = new JsCallback().setCallbackFunction(shareCallbackFunName);
        jsCallback.setCode(isShareSuccess ? JsCallbackModel.JS_CB_CODE_OK : JsCallbackModel.JS_CB_CODE_ERROR_DEFAULT);
        callbackJavascript(WHAT_CALLBACK, jsCallback);
    }

    @JavascriptInterface
    public void openWebView(String jsonStr) {
        LogUtil.logNormalError("==AppBridgeFunction===打开webView==jsonStr==" + jsonStr);
        // The application context is used, so this call does not depend on setTargetActivity.
        WebLoader.openWebView(GeeApplication.getAppContext(), jsonStr);
    }

    /* 支付宝 */

    private String alipayCallback;
    /**
     * Created during field initialisation with no looper argument, so it runs on the looper of the
     * thread that constructs this object. It handles what 1, whose obj is a result string that
     * PayResult parses.
     */
    @SuppressLint("HandlerLeak")
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    // The page is answered only when startAlipay received a non-empty callback
                    // name. The reply always uses code 0 and carries the parsed result as data,
                    // whatever the payment status.
                    if (!TextUtils.isEmpty(alipayCallback)) {
                        JsCallback jsCallback = new JsCallback();
                        jsCallback.setCode(JsCallbackModel.JS_CB_CODE_OK).setMsg(JsCallbackModel.JS_CB_CODE_OK_DESC)
                                .setCallbackFunction(alipayCallback);
                        if (payResult != null) {
                            jsCallback.setData(payResult.toJSON());
                        }
                        callbackJavascript(WHAT_CALLBACK, jsCallback);
                    }
                    final String resultCode = payResult.getResultStatus();
                    LogUtil.logNormalError("resultCode=" + resultCode);
                    // The toast waits 500 ms on a new handler for the current thread. A status
                    // equal to the SUCCESS code shows the success text; any other status is looked
                    // up with getMsgByCode.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (CynoToAlipayParam.AlipayResult.SUCCESS.getCode().equals(resultCode)) {
                                ToastUtil.showSuccessMsg(CynoToAlipayParam.AlipayResult.SUCCESS.getMsg());
                            }
                            else {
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
    public void startAlipay(String jsonStr) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Invalid JSON starts no payment and sends no reply. A missing payInfo or callback becomes
        // an empty string, and the callback name is kept for alipayHandler.
        if (json != null) {
            String payInfo = json.optString("payInfo", "");
            alipayCallback = json.optString("callback", "");
            AlipayOrderUtil.pay2Seller(mTargetActivity, alipayHandler, payInfo);
        }
    }
}

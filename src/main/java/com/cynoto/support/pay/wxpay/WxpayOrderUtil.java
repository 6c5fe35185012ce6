/*
 * Turns a URI's query parameters into a WeChat pay request and sends it through the WeChat SDK. A
 * null URI, or any of the six required parameters missing or empty, shows an error toast and sends
 * nothing. The request and API handle live in static fields that each successful call overwrites.
 */
package com.cynoto.support.pay.wxpay;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cynoto.support.log.LogUtilOld;
import com.cynoto.support.uitl.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxpayOrderUtil {

	private static String TAG = WxpayOrderUtil.class.getSimpleName();

	private static PayReq payReq;
	private static IWXAPI msgApi;

	/**
	 * The URI must carry partnerid, package, prepayid, noncestr, timestamp and sign as query
	 * parameters; those names map onto the PayReq fields below.
	 */
	public static void pay2Seller(Context context, Uri uri) {
		if (uri == null) {
			showErrorMsg();
		} else {
			String partnerId = uri.getQueryParameter("partnerid");
			String packageValue = uri.getQueryParameter("package");
			String prepayId = uri.getQueryParameter("prepayid");
			String nonceStr = uri.getQueryParameter("noncestr");
			String timeStamp = uri.getQueryParameter("timestamp");
			String sign = uri.getQueryParameter("sign");
			LogUtilOld.e(TAG, "partnerId=" + partnerId);
			LogUtilOld.e(TAG, "packageValue=" + packageValue);
			LogUtilOld.e(TAG, "prepayId=" + prepayId);
			LogUtilOld.e(TAG, "nonceStr=" + nonceStr);
			LogUtilOld.e(TAG, "timeStamp=" + timeStamp);
			LogUtilOld.e(TAG, "sign=" + sign);
			// TextUtils.isEmpty treats an absent parameter (null) and an empty value alike, so
			// "?partnerid=1&package=" fails on both counts.
			if (TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(packageValue) || TextUtils.isEmpty(prepayId) || TextUtils.isEmpty(nonceStr) || TextUtils.isEmpty(timeStamp) || TextUtils.isEmpty(sign)) {
				showErrorMsg();
			} else {
				payReq = new PayReq();
				// The app id comes from Constants, not from the URI.
				payReq.appId = Constants.APP_ID;
				payReq.partnerId = partnerId;
				payReq.packageValue = packageValue;
				payReq.prepayId = prepayId;
				payReq.nonceStr = nonceStr;
				payReq.timeStamp = timeStamp;
				payReq.sign = sign;
				msgApi = WXAPIFactory.createWXAPI(context, null);
				// The app is registered again on each call, before sendReq, with a freshly created
				// handle.
				msgApi.registerApp(Constants.APP_ID);
				msgApi.sendReq(payReq);
			}
		}
	}
	private static void showErrorMsg() {

		ToastUtil.showErrorMsg("支付参数不正确");
	}
}

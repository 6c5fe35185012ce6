/*
 * Holds the WeChat pay app id, merchant number and API key.
 */
package com.cynoto.support.pay.wxpay;

public class Constants {

	//Wxpay
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";//appid
	public static final String MCH_ID = "YOUR_MCH_ID";//商户号
	public static final String API_KEY = "YOUR_API_KEY";
}

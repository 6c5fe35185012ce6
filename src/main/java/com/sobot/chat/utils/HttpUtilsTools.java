/*
 * Sends one HTTP request through xUtils with every entry of param added as a body name-value pair,
 * whatever the method, and hands the outcome to callBack.
 */
package com.sobot.chat.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtilsTools {

	/**
	 * 默认请求网络类
	 * 
	 * @param httpMethod
	 * @param url
	 * @param param
	 * @param callBack
	 */
	public static void getData(HttpRequest.HttpMethod httpMethod, String url, Map<String, String> param, RequestCallBack<String> callBack) {
		HttpUtils httpUtils = new HttpUtils();
		// A fresh HttpUtils is built for each call, with its default cache expiry set to 1, the
		// smallest positive value.
		httpUtils.configDefaultHttpCacheExpiry(1l);
		// 80 * 1024 gives an 81920-byte socket buffer on the client's connection parameters.
		int size = 80 * 1024;
		HttpConnectionParams.setSocketBufferSize(httpUtils.getHttpClient().getParams(), size);
		RequestParams rp = new RequestParams();
		List<NameValuePair> nvpl = new ArrayList<NameValuePair>();
		// param must be non-null; an empty map simply adds no pairs.
		for (String key : param.keySet()) {
			nvpl.add(new BasicNameValuePair(key, param.get(key)));
		}
		rp.addBodyParameter(nvpl);
		httpUtils.send(httpMethod, url, rp, callBack);
	}

}

/*
 * Lets a web page reach the router's open API, and renames IoT devices. callOpenApi reads the
 * method and JSON from the page URL's query and checks that the JSON is an object. It then builds
 * RequestParams from the current router id, the user token and every JSON key; the response is not
 * passed on. renameIotDevice keeps the new name until success, when the view gets it and a toast
 * is shown.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.net.Uri;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.UsbCameraView;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.ToastUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UsbCameraPresenter extends BasePresenter<UsbCameraView> {

	private final int ACTION_IOT_DEVICE_RENAME = 1;
	
	private String iotDeviceNewName;
	
	public UsbCameraPresenter(UsbCameraView mContext) {
		super(mContext);
	}

	// Calls the open API with the method and JSON parameters carried in the web page's URL
	public void callOpenApi(String url) {
		LogUtil.logNormalError("web网页调用＝callOpenAPI->CommWebPresenter");
		Uri uri = Uri.parse(url);
		String method = uri.getQueryParameter("method");
		String json = uri.getQueryParameter("JSON");
		// callback and userinfo are read only for logging; nothing below uses them.
		String callback = uri.getQueryParameter("callback");
		String userInfo = uri.getQueryParameter("userinfo");
		
		LogUtil.logNormalError("web网页调用＝callOpenAPI->method="+method);
		LogUtil.logNormalError("web网页调用＝callOpenAPI->json="+json);
		LogUtil.logNormalError("web网页调用＝callOpenAPI->callback="+callback);
		LogUtil.logNormalError("web网页调用＝callOpenAPI->userInfo="+userInfo);
		
		// No method means no call. A JSON value that is present but is not a JSON object aborts
		// the call, while a missing one sends only token and rid.
		if (!TextUtils.isEmpty(method)) {
			if (!TextUtils.isEmpty(json) && !isJsonObject(json)) {
				LogUtil.logNormalError("web网页调用＝callOpenAPI->invalid json="+json);
				return;
			}
			RequestParams params = buildIotRequstParams(method,json);
			UseCaseManager.getClientApiUseCaseV1().callOpenApi(params,null,new BaseSubscriber<JSONObject>());
		}
	}
		
	/**
	 * Example: method x with JSON {"a":1} gives method x, the current rid, and the parameters
	 * token, rid and a=1. A parse failure here would leave only token and rid, though callOpenApi
	 * already rejects such input.
	 */
	private RequestParams buildIotRequstParams(String method, String json){
		RequestParams params = new RequestParams();
		params.setMethod(method);
		params.setRid(RouterManager.getCurrentRouterId());
		params.addParameter("token", UserManager.getCurrentUserToken());
		params.addParameter("rid", RouterManager.getCurrentRouterId());
		JSONObject paramsObject = null;
		try {
			paramsObject = TextUtils.isEmpty(json) ? null : new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (paramsObject!=null) {
			Iterator<String> keys = paramsObject.keys();
			if (keys!=null) {
				while (keys.hasNext()) {
					String key = keys.next();
					params.addParameter(key, paramsObject.opt(key));
					LogUtil.logNormalError("CallOpenApiSubscriber==key＝"+key +",value＝"+paramsObject.opt(key));
				}
			}
		}
		return params;
	}
	
	private boolean isJsonObject(String json) {
		try {
			new JSONObject(json);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	//重命名
	public void renameIotDevice(String rid, String iotId, String newName) {
		// Kept in a field because the success callback receives only the action code and the
		// response.
		this.iotDeviceNewName = newName;
		UseCaseManager.getClientApiUseCaseV1().renameIotDevice(rid, iotId, newName, null, new ActionSubscriber(ACTION_IOT_DEVICE_RENAME, true, true));
	}

	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		switch (action) {
		
			case ACTION_IOT_DEVICE_RENAME:
				if (getView() != null) {
					getView().notifyIotDeviceRenameSuccess(iotDeviceNewName);
				}
				
				// The toast shows even when the view has been detached.
				ToastUtil.showSuccessMsg(R.string.rename_success);
				
				break;
		}
	}
}

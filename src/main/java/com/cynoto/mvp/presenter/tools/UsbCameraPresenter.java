/*
 * Turns a URL from a web page into a client API call. The method and JSON query parameters become
 * RequestParams that carry the user token, the router id and every top-level key of the JSON. The
 * call is sent with a plain BaseSubscriber. The presenter also renames IoT devices and keeps the
 * requested name so it can pass it to the view when the rename succeeds.
 */
package com.cynoto.mvp.presenter.tools;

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
	
	/**
	 * Action code that onActionSuccess matches for the rename request.
	 */
	private final int ACTION_IOT_DEVICE_RENAME = 1;
	/**
	 * Set in renameIotDevice before the request, because the success callback receives only the
	 * response.
	 */
	private String iotDeviceNewName;
	
	public UsbCameraPresenter(UsbCameraView mContext) {
		super(mContext);
		
	}
	
	public void callOpenApi(String url){
		LogUtil.logNormalError("web网页调用＝callOpenAPI->CommWebPresenter");
		// getQueryParameter returns null for an absent key, so each of the four values may be
		// null.
		Uri uri = Uri.parse(url);
		/**method**/
		String method = uri.getQueryParameter("method");
		/**JSON**/
		String JSON = uri.getQueryParameter("JSON");
		/**callback**/
		String callback = uri.getQueryParameter("callback");
		/**用户信息**/
		String userInfo = uri.getQueryParameter("userinfo");
		/**比如：addIotDevice，updataIotDevice, removeIotDevice**/
		LogUtil.logNormalError("web网页调用＝callOpenAPI->method=" + method);
		LogUtil.logNormalError("web网页调用＝callOpenAPI->json=" + JSON);
		LogUtil.logNormalError("web网页调用＝callOpenAPI->callback=" + callback);
		LogUtil.logNormalError("web网页调用＝callOpenAPI->userInfo=" + userInfo);
		/**构造请求**/
		if (!TextUtils.isEmpty(method)){
			RequestParams params = buildIotRequstParams(method, JSON);
			// Null means the JSON could not be parsed, so the whole request is dropped.
			if (params == null) {
				return;
			}
			// Sent with a plain BaseSubscriber and no action code, so onActionSuccess has no case
			// for it.
			UseCaseManager.getClientApiUseCase().callOpenApi(params, null, new BaseSubscriber<>());
		}
	}
	
	/**构造请求参数:path主要包括两部分：网址＋要调用的方法**/
	private RequestParams buildIotRequstParams(String method, String JSON){
		RequestParams params = new RequestParams();
		/**调用发行的API方式参数：/addIotDevice?token=token&rid=rid&iotId=iotId&nickName=nickName**/
		params.setMethod(method);
		// The router id is set on the params and also sent as the rid parameter.
		params.setRid(RouterManager.getCurrentRouterId());
		params.addParameter("token", UserManager.getCurrentUserToken());
		params.addParameter("rid", RouterManager.getCurrentRouterId());
		
		JSONObject jobject = null;
		try {
			// With no JSON, only token and rid are sent. For example,
			// {"iotId":"5","nickName":"cam"} adds iotId and nickName after them.
			if (!TextUtils.isEmpty(JSON)) {
				jobject = new JSONObject(JSON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		if (jobject != null) {
			Iterator<String> itrKey = jobject.keys();
			if (itrKey != null) {
				while (itrKey.hasNext()) {
					String tag = itrKey.next();
					// Only top-level keys are copied; nested objects and arrays are passed as they
					// are via opt.
					params.addParameter(tag, jobject.opt(tag));
					LogUtil.logNormalError("CallOpenApiSubscriber==key＝" + tag
							+ ",value＝" + jobject.opt(tag));
				}
			}
		}
		
		return params;
	}
	
	public void renameIotDevice(String rid, String iotId, String nickName) {
		iotDeviceNewName = nickName;
		UseCaseManager.getClientApiUseCase().renameIotDevice(
				rid, 
				iotId, 
				nickName, 
				null, 
				new ActionSubscriber(ACTION_IOT_DEVICE_RENAME, true , true));
	}

	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		switch (action){
		case ACTION_IOT_DEVICE_RENAME:
			if (getView() != null) {
				// Shows the name stored in iotDeviceNewName, not a name read back from the
				// response.
				getView().notifyIotDeviceRenameSuccess(iotDeviceNewName);
			}
			ToastUtil.showSuccessMsg(R.string.rename_success);
			break;
		}
	}
}

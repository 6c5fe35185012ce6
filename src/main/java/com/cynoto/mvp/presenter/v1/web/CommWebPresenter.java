/*
 * Presenter behind a web page view that bridges page actions to app services. It handles events
 * from the local hub (payment results, connection-list changes, IoT open API calls), plugin config
 * lookups, IoT device renames and push-message details that become a URL to load. It also runs a
 * local IoT file version check that decides between local and remote HTML. setWebData stores the
 * page config that getMessageDetail, callIotOpenApi and callOpenApi read, and it also starts that
 * check. checkIotLocalFile records iotDeviceType, which showLocalHtml later reads to pick the
 * cached version. JS-initiated API calls return their results to the page as callback JavaScript
 * built from JsCallback.
 */
package com.cynoto.mvp.presenter.v1.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.data.exception.RequestApiException;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.DefaultMapper;
import com.cynoto.domain.mapper.m.v1.MessageDetailMapper;
import com.cynoto.domain.mapper.openapi.v1.PluginConfigUrlMapper;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.SmartHomeDeviceManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.pushmsg.MessageDetail;
import com.cynoto.domain.model.pushmsg.MessageShareTrans;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.iot.LocalFileManager;
import com.cynoto.iot.LocalIotModel;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.web.ICommWebView;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.ui.web.util.JsCallback;
import com.cynoto.ui.web.util.JsCallbackModel;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CommWebPresenter extends BasePresenter<ICommWebView> {
	/**
	 * Page configuration from setWebData; getMessageDetail dereferences it without a null check,
	 * so setWebData must be called first.
	 */
	private WebData webData;

	private final int ACTION_IOT_DEVICE_RENAME = 1;
	/**
	 * Keeps the name given to renameIotDevice, because onActionSuccess only receives the response
	 * and must still report the new name.
	 */
	private String iotDeviceNewName;
	/**
	 * Device type of the latest checkIotLocalFile call; showLocalHtml looks up the cached local
	 * version under this key.
	 */
	private String iotDeviceType;

	public CommWebPresenter(ICommWebView mContext) {
		super(mContext);

		// Events registered here are delivered to onDispatchLocalEvent.
		putEventToHub("ACTION_WXPAY_RESULT");
		putEventToHub("ACTION_CONN_LIST_CHANGED");
		putEventToHub("ACTION_CALL_IOT_OPEN_API");
	}

	public void setWebData(WebData webData) {
		this.webData = webData;
		// Every assignment re-runs the local IoT check, which only acts for local IoT pages that
		// have a device type.
		checkLocalIot();
	}

	@Override
	protected void onDispatchLocalEvent(Intent intent) {
		if (intent != null) {
			if ("ACTION_WXPAY_RESULT".equals(intent.getAction())) {
				String payResultJSONString = intent
						.getStringExtra("KEY_WXPAY_RESULT");
				// An empty or absent payment result is dropped, and the view is not notified.
				if (!TextUtils.isEmpty(payResultJSONString)) {
					if (getView() != null) {
						getView().notifyWxPayResult(payResultJSONString);
					}
				}
			} else if ("ACTION_CONN_LIST_CHANGED".equals(intent
					.getAction())) {
				if (getView() != null) {
					getView().notifyFinish();
				}
			} else if ("ACTION_CALL_IOT_OPEN_API".equals(intent
					.getAction())) {
				String requestJson = intent
						.getStringExtra("KEY_CALL_IOT_OPEN_API_API_URL");
				// The extra is parsed as JSON in callIotOpenApi; malformed text ends in an
				// APP_SELF_ERROR callback to the page.
				callIotOpenApi(requestJson);
			}
		}
	}

	public void getPluginConfigUrl(String pluginId) {
		UseCaseManager
				.getOpenapiUseCaseV1()
				.getPluginConfigUrl(UserManager.getCurrentUserToken(),
						RouterManager.getCurrentRouterId(), pluginId,
						new PluginConfigUrlMapper(),
						new PluginConfigSubscriber(pluginId));
	}

	public void renameIotDevice(String rid, String iotId, String newName) {
		iotDeviceNewName = newName;
		UseCaseManager.getClientApiUseCaseV1().renameIotDevice(rid, iotId,
				newName, null, new ActionSubscriber(ACTION_IOT_DEVICE_RENAME,
						true, true));
	}

	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		switch (action) {
		case ACTION_IOT_DEVICE_RENAME:
			if (getView() != null) {
				getView().notifyIotDeviceRenameSuccess(iotDeviceNewName);
			}
			ToastUtil.showSuccessMsg(R.string.rename_success);
			break;
		}
	}

	/**
	 * Asks the view to install the plugin only when it is not installed and a redirect URL is
	 * present; any other result does nothing.
	 */
	private class PluginConfigSubscriber extends BaseSubscriber<Plugin> {
		private String mSid;

		PluginConfigSubscriber(String sid) {
			super(true, true);
			mSid = sid;
		}

		@Override
		public void onNext(Plugin plugin) {
			if (plugin != null && !plugin.isInstalled()
					&& !TextUtils.isEmpty(plugin.getRedirectUrl())) {
				if (getView() != null) {
					getView().notifyInstallPlugin(mSid, plugin.getRedirectUrl());
				}
			}
		}
	}

	private void checkLocalIot() {
		LogUtil.logNormalError("检查IOT模式===checkLocalIot");
		if (webData == null){
			return;
		}
		if (webData.isLocalIot() && !TextUtils.isEmpty(webData.getIotDeviceType()) ) {
			checkIotLocalFile(webData.getIotDeviceType());
		}
	}

	// ==============================================消息推送===========================================

	public void getMessageDetail() {
		// The parcelable is cast to Message; a null message sends no request.
		Message message = (Message) webData.getParcelable();
		if (message != null) {
			UseCaseManager.getmUseCaseV1().getMessageDetail(
					UserManager.getCurrentUserToken(), message.getMid(),
					new MessageDetailMapper(), new MessaesDetailSubscriber());
		}
	}

	public void onParseTransData(String transData) {
		MessageShareTrans messageShareTrans = new MessageShareTrans();
		messageShareTrans.parseTransData(transData);
	}

	public class MessaesDetailSubscriber extends BaseSubscriber<MessageDetail> {

		MessaesDetailSubscriber() {
			super(true, true);
		}

		@Override
		public void onNext(MessageDetail model) {
			if (getView() != null && model != null) {
				// Timer IoT notifications build a device control URL from trans data; every other
				// type takes its URL and share data from MessageShareTrans.
				if (MessageType.NOTIFY_TIMER_IOT.value() == (model.getType())) {
					try {
						JSONObject jsonObject = new JSONObject(
								model.getTransData());
						String deviceId = jsonObject
								.optString("device_id", "");
						String deviceType = jsonObject.optString("device_type",
								"");
						String deviceMac = jsonObject
								.optString("device_mac", "");
						String devcieName = jsonObject.optString(
								"device_name", "");
						JSONObject payLoad = jsonObject
								.optJSONObject("payload");
						SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager
								.sharedInstance().getSmartHomeDeviceByType(
										deviceType);
						// A device type with no known SmartHomeDevice closes the view instead of
						// loading anything.
						if (smartHomeDevice == null) {
							if (getView() != null) {
								getView().destroyView();
							}
						} else {
							String url = smartHomeDevice.getOperateUrl();
							// Types that support local files replace the remote operate URL with a
							// local control URL.
							if (LocalFileManager.isSupportLocal(deviceType)) {
								url = LocalIotModel.buildLocalIotControlUrl(
										smartHomeDevice.getDeviceType(),
										deviceType);
							}

							// Appends each payload entry as URL-encoded "&key=value"; for example,
							// payload {"on":true} adds "&on=true". If reading a value throws, o
							// stays null and the value becomes "null".
							StringBuilder sb = new StringBuilder();
							if (payLoad != null) {
								Iterator<String> keys = payLoad.keys();
								if (keys != null) {
									while (keys.hasNext()) {
										String key = keys.next();
										Object o = null;
										try {
											o = payLoad.get(key);
										} catch (Exception e) {
											e.printStackTrace();
										}
										sb.append("&" + Uri.encode(key) + "=");
										sb.append(Uri.encode(String.valueOf(o)));
									}
								}
							}

							// An empty URL loads nothing and leaves the title unchanged.
							if (!TextUtils.isEmpty(url)) {
								url += sb.toString();
								webData.setTitle(devcieName);
								if (getView() != null) {
									getView().setTitle(devcieName);
									getView().postURL(url,
											webData.getPostData());
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					MessageShareTrans messageShareTrans = new MessageShareTrans();
					messageShareTrans.parseTransData(model.getTransData());
					getView().postURL(messageShareTrans.getUrl(),
							webData.getPostData());
					webData.setShareData(messageShareTrans.getShareEntity());
				}
			}
		}
	}

	/**
	 * Builds the batch version query; for example, dType "plug" with nothing cached sends
	 * "plug|0.0.0,1|0.0.0". The shared files travel under key "1", which onNext maps back to
	 * "common".
	 */
	public void checkIotLocalFile(String dType) {
		iotDeviceType = dType;
		String version = ClientCache.getIotLocalVersionByDeviceType(dType);
		// A missing cached version is reported as 0.0.0.
		if (TextUtils.isEmpty(version)) {
			version = "0.0.0";
		}
		String commonVersion = ClientCache.getIotLocalVersionByDeviceType("common");
		if (TextUtils.isEmpty(commonVersion)) {
			commonVersion = "0.0.0";
		}
		String deviceVesion = dType + "|" + version + ",1|" + commonVersion;
		LogUtil.logNormalError("检查本地文件版本=deviceVesion="+deviceVesion);
		UseCaseManager
				.getAppUseCaseV1()
				.checkBatchFileIotLocal(UserManager.getCurrentUserToken(),
						RouterManager.getCurrentRouterId(), deviceVesion,
						new DefaultMapper(),
						new CheckLocalIotFilesUpgradeSubscriber());
	}

	private class CheckLocalIotFilesUpgradeSubscriber extends
			BaseSubscriber<JSONObject> {
		/**
		 * keysLength counts the entries in trans_data, and whileLength counts the entries whose
		 * files report OK. The local page loads when the two are equal, and both live for the
		 * whole subscriber.
		 */
		int keysLength = 0;
		int whileLength = 0;

		CheckLocalIotFilesUpgradeSubscriber() {
			super(true, true);
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			LogUtil.logNormalError("检查本地文件版本=onError");
			// On request failure it falls back to what is on disk, and showLocalHtml chooses local
			// or remote from that.
			showLocalHtml();
		}

		@Override
		public void onNext(JSONObject response) {
			LogUtil.logNormalError("检查本地文件版本=onNext");
			// With no response or no trans_data object, the check is treated as nothing to update.
			if (response==null || response.optJSONObject("trans_data") == null) {
				showLocalHtml();
				return;
			}
			JSONObject object = response.optJSONObject("trans_data");
			Iterator<String> keys = object.keys();
			if (keys == null) {
				LogUtil.logNormalError("检查本地文件版本=keys == null");
			} else {
				// This first pass only counts the keys, and it uses up the iterator.
				while (keys.hasNext()) {
					keysLength++;
					String key = keys.next();
					LogUtil.logNormalError("检查本地文件版本=keysLength="+keysLength);
				}
				LogUtil.logNormalError("检查本地文件版本=keysLength======"+keysLength);
				// An empty trans_data shows the page straight away, because no listener callback
				// will ever fire.
				if (keysLength == 0) {
					showLocalHtml();
				}
				// A new iterator is needed for the second pass, since the counting loop used up
				// the first one.
				keys = object.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// Each value is cast to JSONObject, so a value of any other kind throws
					// ClassCastException here.
					JSONObject infoJson = (JSONObject) object.opt(key);
					// Key "1" is the shared bundle, named "1" in the request string, and is stored
					// locally as "common".
					if ("1".equals(key)) {
						key = "common";
					}
					LocalFileManager.parser(key, infoJson, new LocalFileManager.ILocalIotCheckListener() {

						@Override
						public void onLocalIotFileOk() {
							// The local page loads only once every entry has reported OK; for
							// example, with 2 keys the second success triggers it.
							whileLength++;
							if (keysLength == whileLength) {
								LogUtil.logNormalError("检查本地文件版本=keysLength == whileLength");
								showLocalHtml();
							}
						}
						
						@Override
						public void onLocalIotFileError() {
							// A failure in any single entry switches the view to the remote page,
							// whatever the other entries do.
							showErrorTip("文件更新失败");
							if (getView() != null) {
								getView().loadRemoteHtml();
							}
						}

						@Override
						public void onStartDownload() {
							if (getView() != null) {
								getView().showLocalIotDownloadPage();
							}
						}

						@Override
						public void refreshDownloadProgress(int progress) {
							if (getView() != null) {
								getView().refreshLocalIotDownloadProgress(progress);
							}
						}

						@Override
						public void onCompleteDownload() {
							if (getView() != null) {
								getView().dismissLocalIotDownloadPage();
							}
						}
					});
				}
			}

		}
	}

	/**
	 * Loads the local page at the cached version for iotDeviceType if its index file exists, and
	 * otherwise loads the remote page.
	 */
	private void showLocalHtml() {
		if (getView() != null) {
			String iotDeviceVersion = ClientCache
					.getIotLocalVersionByDeviceType(iotDeviceType);
			if (LocalIotModel.isLocalFileIndexExist(iotDeviceType,
					iotDeviceVersion)) {
				getView().loadLocalHtml(iotDeviceVersion);
			} else {
				getView().loadRemoteHtml();
			}
		}
	}

	/**
	 * 1、json传进来，转换成json、 取出api_url、api_method、request_params、callback字段 2、构造client接口的调用参数,api_url、api_method、request_params+token、rid
	 * 参考 buildIotRequstParams 3、构造JS回调对象
	 */
	public void callIotOpenApi(String requestJson) {
		try {
			JSONObject request = new JSONObject(requestJson);
			if (request != null) {
				String apiUrl = request.optString("api_url");
				String apiMethod = request.optString("api_method", "");
				String requestParamsJson = request.optString("request_params", "");
				String callbackFunction = request.optString("callback", "");

				String rid;
				// Uses the rid from the page config when it has one, and otherwise the current
				// router's id.
				if (webData == null || TextUtils.isEmpty(webData.getRid())) {
					rid = RouterManager.getCurrentRouterId();
				} else {
					rid = webData.getRid();
				}
				RequestParams params = buildIotRequstParams(rid, apiMethod,
						requestParamsJson).setUrl(apiUrl);
				JsCallback jsCallback = new JsCallback().setCallbackFunction(callbackFunction);
				// The whole request JSON is parsed again and attached as callback attributes, so
				// the page receives its own request back with the result.
				JSONObject attributesObj = null;
				try {
					attributesObj = new JSONObject(requestJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsCallback.setAttributes(attributesObj);
				UseCaseManager
						.getClientApiUseCase()
						.callOpenApi(
								params,
								null,
								new CallIotOpenApiSubscriber(
										jsCallback));
			} else {
				if (getView() != null) {
					getView()
							.callIotOpenApiCallback(
									JsCallbackModel
											.getCallbackJavascript(new JsCallback()
													.setCode(
															"200")
													.setMsg("REQUEST_PARAM_ERROR")));
				}
			}
		} catch (JSONException e) {
			// Any parse failure of the request yields code "100" with APP_SELF_ERROR.
			e.printStackTrace();
			if (getView() != null) {
				getView().callIotOpenApiCallback(
						JsCallbackModel.getCallbackJavascript(new JsCallback()
								.setCode("100").setMsg("APP_SELF_ERROR")));
			}
		}
	}

	/**
	 * Reports success to the page as code "0" and OK, with the response as data. Failures are
	 * reported as code "300" and SERVER_ERROR.
	 */
	private class CallIotOpenApiSubscriber extends
			BaseSubscriber<JSONObject> {
		private JsCallback callback;

		CallIotOpenApiSubscriber(JsCallback callback) {
			super(false, false);
			this.callback = callback;
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			if (e instanceof RequestApiException) {
				RequestApiException exception = (RequestApiException) e;
				if (getView() != null && callback != null) {
					callback.setCode("300").setMsg(
							"SERVER_ERROR");
					try {
						// The server's original body is attached only when it parses as JSON;
						// otherwise the callback goes out without data.
						JSONObject responseObj = new JSONObject(
								exception.getOriginResponse());
						callback.setData(responseObj);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					getView().callIotOpenApiCallback(
							JsCallbackModel.getCallbackJavascript(callback));
				}
			} else if (getView() != null && callback != null) {
				callback.setCode("300").setMsg("SERVER_ERROR");
				getView().callIotOpenApiCallback(
						JsCallbackModel.getCallbackJavascript(callback));
			}
		}

		@Override
		public void onNext(JSONObject jsonObject) {
			if (getView() != null && callback != null) {
				callback.setCode("0").setMsg("OK")
						.setData(jsonObject);
				getView().callIotOpenApiCallback(
						JsCallbackModel.getCallbackJavascript(callback));
			}
		}

	}

	@Deprecated
	public void callOpenApi(String url) {
		// Reads method, JSON, callback and userinfo from the URL query; without a method, nothing
		// is sent.
		Uri uri = Uri.parse(url);
		String method = uri.getQueryParameter("method");
		String json = uri.getQueryParameter("JSON");
		String callback = uri.getQueryParameter("callback");
		String userInfo = uri.getQueryParameter("userinfo");

		if (!TextUtils.isEmpty(method)) {
			String rid;
			if (webData == null || TextUtils.isEmpty(webData.getRid())) {
				rid = RouterManager.getCurrentRouterId();
			} else {
				rid = webData.getRid();
			}
			RequestParams params = buildIotRequstParams(rid, method, json);
			params.setUrl("https://client.openapi.vendor.example/call?");
			UseCaseManager.getClientApiUseCase().callOpenApi(params, null,
					new CallOpenApiSubscriber(callback, userInfo));
		}
	}

	@Deprecated
	private class CallOpenApiSubscriber extends
			BaseSubscriber<JSONObject> {

		private String callback;
		private String userInfo;

		CallOpenApiSubscriber(String callback, String userInfo) {
			super(false, false);
			this.callback = callback;
			this.userInfo = userInfo;
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			// Errors other than RequestApiException never reach the page.
			if (e instanceof RequestApiException) {
				RequestApiException exception = (RequestApiException) e;
				if (getView() != null) {
					getView().callOpenAPICallback(callback, userInfo,
							exception.getOriginResponse());
				}
			}
		}

		@Override
		public void onNext(JSONObject jsonObject) {
			if (getView() != null) {
				getView().callOpenAPICallback(callback, userInfo, jsonObject);
			}
		}

	}

	/**
	 * Starts from the method, the rid and the current token, then adds each top-level key of json.
	 * For example, {"a":1} adds a=1, while empty or unparseable json leaves only the token.
	 */
	private RequestParams buildIotRequstParams(String rid, String method,
			String json) {
		RequestParams params = new RequestParams();
		params.setMethod(method);
		params.setRid(rid);
		params.addParameter("token", UserManager.getCurrentUserToken());

		JSONObject paramsObject = null;
		try {
			if (!TextUtils.isEmpty(json)) {
				paramsObject = new JSONObject(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (paramsObject != null) {
			Iterator<String> keys = paramsObject.keys();
			if (keys != null) {
				while (keys.hasNext()) {
					String key = keys.next();
					params.addParameter(key, paramsObject.opt(key));
				}
			}
		}

		return params;
	}

}

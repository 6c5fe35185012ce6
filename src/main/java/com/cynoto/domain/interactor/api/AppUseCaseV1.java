/*
 * Wraps account and router calls to an API gateway as RxJava subscriptions. Every public method
 * builds a fresh map of string parameters and pairs it with a gateway method name in
 * ApiV1RequestParams. It then asks apiRepository.requstWithMapper to turn that request and the
 * caller's ApiMapper into an observable. That observable and the caller's subscriber go to the
 * inherited execute, whose Subscription is returned. Method names come from string literals, from
 * HWFApi constants, or, in startUnicomSpeedUp, from the caller.
 */
package com.cynoto.domain.interactor.api;

import android.text.TextUtils;

import com.cynoto.domain.interactor.HWFRequestEnvir;
import com.cynoto.domain.interactor.UseCase;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.Feedback;
import com.cynoto.domain.model.request.ApiV1RequestParams;
import com.cynoto.domain.repository.ApiRepository;

import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;

/**
 * Callers must expect a null Subscription from getNetPresenter, getUhomeSupportList and
 * ceckToolboxStatus, because those three return early instead of issuing a request.
 */
@Deprecated
public class AppUseCaseV1 extends UseCase {

	/**
	 * Every request in this class goes through this repository, which is set once in the
	 * constructor and never replaced.
	 */
	private final ApiRepository apiRepository;

	public AppUseCaseV1(ApiRepository apiRepository) {
		this.apiRepository = apiRepository;
	}

	/**
	 * 获取账号绑定的路由器列表
	 */
	public Subscription getRouterList(String token, ApiMapper mapper, Subscriber loginSubscriber) {
		// Each call builds its own map, so concurrent calls never share or overwrite each other's
		// parameters.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// The first argument is the gateway method name that selects the server operation; the map
		// supplies its parameters.
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.router.Getrouterbindlist", map);
		// The Subscription from execute is passed back so the caller can unsubscribe; results and
		// errors reach loginSubscriber through the mapper-backed observable.
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 检查路由器固件版本升级
	 */
	public Subscription checkRomUpgrade(String token, String rid, String ltoken, String mac, ApiMapper mapper, Subscriber loginSubscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		map.put("ltoken", ltoken);
		map.put("mac", mac);
		// The client version is read from HWFRequestEnvir here, whereas setPushToken takes it as
		// an argument.
		map.put("android_client_ver", HWFRequestEnvir.getAppVersionCode());
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.router.Checkrouterupgrade", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 升级路由器固件版本
	 */
	public Subscription upgradeRom(String token, String rid, String ltoken, String mac, ApiMapper mapper, Subscriber loginSubscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		map.put("ltoken", ltoken);
		map.put("mac", mac);
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.router.RouterUpgrade", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 设置路由器名称
	 */
	public Subscription setRouterName(String token, String rid, String name, ApiMapper mapper, Subscriber loginSubscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		map.put("name", name);
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.router.SetRouterName", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 上传推送token
	 */
	public Subscription setPushToken(String appVersionCode, String pushToken, String token, ApiMapper mapper, Subscriber loginSubscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("push_token", pushToken);
		// app_src is a fixed literal and is not configurable by the caller.
		map.put("app_src", "cynoto");
		map.put("android_client_ver", appVersionCode);
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.router.AddAndroidPushToken", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 获取网路诊断信息
	 */
	public Subscription getNetPresenter(String token, String rid, ApiMapper mapper, Subscriber loginSubscriber) {
		// TextUtils.isEmpty is true for both null and "", so either kind of rid returns null
		// before any request is built and the subscriber is never called.
		if (TextUtils.isEmpty(rid)) {
			return null;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		// The method name comes from HWFApi rather than a literal, so changing that constant
		// changes this request.
		ApiV1RequestParams parameter = new ApiV1RequestParams(HWFApi.METHOD_GET_ROUTER_NP_INFO, map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 获取宽带账号列表
	 */
	public Subscription pppoeList(String token, String rid, ApiMapper mapper, Subscriber loginSubscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.pppoe.GetPppoeList", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 设置自动备份总开关
	 */
	public Subscription setAutoBackupPppoeStatus(String token, boolean isCheck, ApiMapper mapper, Subscriber loginSubscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// The boolean maps to "1" for on and "2" for off; "0" is never sent.
		if (isCheck) {
			map.put("status", "1");
		} else {
			map.put("status", "2");
		}
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.pppoe.ChangePppoeStatus", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 删除单个宽带帐号
	 */
	public Subscription deletePppoeAccount(String token, String id, ApiMapper mapper, Subscriber loginSubscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id", id);
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.pppoe.DeleteSinglePppoe", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 获取运营商客服列表
	 */
	public Subscription operatorContact(ApiMapper mapper, Subscriber loginSubscriber) {
		// The map is left empty, so this request carries no token or other parameter.
		HashMap<String, String> map = new HashMap<String, String>();
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.operators.GetoperatorsList", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 同步设备信息
	 */
	public Subscription synchronousDeviceInfo(String token, String rid, String model, ApiMapper mapper, Subscriber loginSubscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		// The model argument is sent under the key "source", not "model".
		map.put("source", model);
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.mobile.MatchDeviceInfo", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 获取离线下载状态
	 */
	public Subscription getOfflineDownloadStatus(String token, String rid, ApiMapper mapper, Subscriber loginSubscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.mobile.GetOfflineDownloadStatus", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 获取连接设备数
	 */
	public Subscription getConnDeviceInfo(String token, String rid, ApiMapper mapper, Subscriber loginSubscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		// type is always present but set to the empty string, so the key exists with no value.
		map.put("type", "");
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.mobile.GetFcwApiInfo", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 获取上一周的周报
	 */
	public Subscription lastWeeklyReport(String token, String rid, ApiMapper mapper, Subscriber loginSubscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.mobile.GetLastWeeklyReport", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 获取uhome支持列表
	 */
	public Subscription getUhomeSupportList(String token, String rid, ApiMapper mapper, Subscriber loginSubscriber) {
		// An empty or null rid returns null with no request, as in getNetPresenter.
		if (TextUtils.isEmpty(rid)) {
			return null;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		// wp_client_ver is always sent as an empty string.
		map.put("wp_client_ver", "");
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.iot.GetUhomeList", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 本地批量升级Iot相关检查
	 */
	public Subscription checkBatchFileIotLocal(String token, String rid, String devicelist, ApiMapper mapper, Subscriber loginSubscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		// devicelist is forwarded unchanged as device_version; its format is up to the caller.
		map.put("device_version", devicelist);
		ApiV1RequestParams parameter = new ApiV1RequestParams(HWFApi.METHOD_CHECK_LOCAL_IOT_FILES_UPGRADE, map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 提交反馈信息
	 */
	public Subscription addFeedback(String token, String rid, Feedback feedback, ApiMapper mapper, Subscriber loginSubscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		// feedback must not be null, because its getters are called here before any request is
		// built.
		map.put("title", feedback.getTitle());
		map.put("desc", feedback.getDesc());
		map.put("contact", feedback.getContact());
		map.put("device_info", feedback.getDeviceinfo());
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.mobile.AddFeedback", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 获取工具箱状态
	 */
	public Subscription ceckToolboxStatus(String token, String rid, ApiMapper mapper, Subscriber loginSubscriber) {
		// An empty or null rid returns null with no request, as in getNetPresenter.
		if (TextUtils.isEmpty(rid)) {
			return null;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		// This request also sends the client version from HWFRequestEnvir.
		map.put("android_client_ver", HWFRequestEnvir.getAppVersionCode());
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.mobile.GetRouterToolReport", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), loginSubscriber);
	}

	/**
	 * 获取运营商加速状态
	 */
	public Subscription getUnicomSpeedUpStatus(String appVersionCode, String token, String rid, ApiMapper mapper, Subscriber subscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		// Only token and rid go into the map; the gateway operation is fixed by the HWFApi
		// constant.
		ApiV1RequestParams parameter = new ApiV1RequestParams(HWFApi.METHOD_GET_OPERATOR_SPEEDUP_STATUS, map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), subscriber);
	}

	/**
	 * 请求运营商加速
	 */
	public Subscription startUnicomSpeedUp(String appVersionCode, String method, String token, String rid, ApiMapper mapper, Subscriber subscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("rid", rid);
		// The caller supplies the gateway method name. The same token and rid map can therefore be
		// sent to any operation that accepts those two keys.
		ApiV1RequestParams parameter = new ApiV1RequestParams(method, map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), subscriber);
	}

	/**
	 * 检查配置文件
	 */
	public Subscription checkAppProfiles(String config_version, String token, ApiMapper mapper, Subscriber subscriber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// platform is fixed to "android" and app_version comes from HWFRequestEnvir, so only
		// config_version and token vary per call.
		map.put("platform", "android");
		map.put("config_version", config_version);
		map.put("app_version", HWFRequestEnvir.getAppVersionCode());
		ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.mapp.CheckMobileAppConfigFile", map);
		return execute(apiRepository.requstWithMapper(parameter, mapper), subscriber);
	}

}

/*
 * Wraps a set of remote calls for binding, logout, ads, app upgrade, the message center and speed
 * test results. Each public method builds a fresh RequestParams holding an endpoint address and
 * named parameters. It turns that into a request through ApiRepository, using the caller's
 * ApiMapper, or an ApiStringMapper for auth. It then hands the request and subscriber to the
 * inherited execute and returns the Subscription that execute gives back. The only instance state
 * is the repository, so the calls need no set order. Tokens come either from arguments or, for the
 * two ad calls, from UserManager at call time.
 */
package com.cynoto.domain.interactor.api;

import com.cynoto.domain.interactor.UseCase;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.mapper.ApiStringMapper;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.model.user.User;
import com.cynoto.domain.repository.ApiRepository;

import rx.Subscriber;
import rx.Subscription;

/**
 * OPENAPI_PERMISSIONS equals its debug twin, and RPT_OPENAPI_PERMISSIONS equals its own. The RPT
 * pair differs from the plain pair only in the seventh entry, network.rpt_proxy.* instead of
 * apps.uhome.*, and BASE_PERMISSIONS is their shared first six entries.
 */
public class MUseCase extends UseCase {
	/**
	 * Set once by the constructor and used by every request method to turn RequestParams into a
	 * request.
	 */
	private final ApiRepository apiRepository;
	//获取微信开放绑定permssion
	public static final String OPENAPI_PERMISSIONS  = "system.*,"+
			"network.*,"+
			"utils.utils.*,"+
			"utils.cache.*,"+
			"apps.mobile.*,"+
			"device.*,"+
			"apps.uhome.*";
	//获取微信开放绑定permssion debug
	public static final String OPENAPI_PERMISSIONS_DEBUG  = "system.*,"+
			"network.*,"+
			"utils.utils.*,"+
			"utils.cache.*,"+
			"apps.mobile.*,"+
			"device.*,"+
			"apps.uhome.*";
	//获取微信开放绑定permssion for rpt
	public static final String RPT_OPENAPI_PERMISSIONS  = "system.*,"+
			"network.*,"+
			"utils.utils.*,"+
			"utils.cache.*,"+
			"apps.mobile.*,"+
			"device.*,"+
			"network.rpt_proxy.*";
	//获取微信开放绑定permssion for rpt debug
	public static final String RPT_OPENAPI_PERMISSIONS_DEBUG  = "system.*,"+
			"network.*,"+
			"utils.utils.*,"+
			"utils.cache.*,"+
			"apps.mobile.*,"+
			"device.*,"+
			"network.rpt_proxy.*";

	//绑定接口默认的permssion
	public static final String OPENAPI_PERMISSIONS_DEFAULT  = "DEFAULT";

	//基本permssion
	public static final String BASE_PERMISSIONS = "system.*,"+
			"network.*,"+
			"utils.utils.*,"+
			"utils.cache.*,"+
			"apps.mobile.*,"+
			"device.*";

	/**
	 * No null check here, so a null repository only fails, with a NullPointerException, when a
	 * request method first calls it.
	 */
	public MUseCase(ApiRepository apiRepository) {
		this.apiRepository = apiRepository;
	}

	/**
	 * 路由器绑定认证
	 * @param macs
	 * @param token
	 * @param isBleRptMode
	 * @param xmlMapper
	 * @param subscriber
	 * @return
	 */
	public Subscription auth(String macs, String token, boolean isBleRptMode, ApiStringMapper xmlMapper, Subscriber subscriber) {
		// The whole mac list travels as one "macs" string, exactly as passed in.
		RequestParams params = new RequestParams();
		params.setMethod("https://m.vendor.example/api/Open/bind");
		params.addParameter("macs", macs);
		params.addParameter("token", token);
		// True sends the seven-entry RPT permission list; false sends the literal "DEFAULT" rather
		// than any of the pattern lists.
		if(isBleRptMode) {
			params.addParameter("permissions", RPT_OPENAPI_PERMISSIONS);
		} else {
			params.addParameter("permissions", OPENAPI_PERMISSIONS_DEFAULT);
		}

		// This is the only method here that uses requstWithStringMapper, so its response goes
		// through the caller's ApiStringMapper instead of an ApiMapper.
		return execute(apiRepository.requstWithStringMapper(params, xmlMapper), subscriber);
	}

	/**
	 * 退出登录
	 * @param user
	 * @param pushToken
	 * @param apiMapper
	 * @param subscriber
	 * @return
	 */
	public Subscription logout(User user, String pushToken,ApiMapper apiMapper, Subscriber subscriber){
		RequestParams params = new RequestParams();
		params.setMethod("https://m.vendor.example/api/Open/logout");
		// With a null user, client_id, token and uid are left out entirely and only push_token and
		// app_src are sent. client_id comes from UserManager.buildClientId, not from the user
		// object.
		if (null != user) {
			params.addParameter("client_id", UserManager.buildClientId());
			params.addParameter("token", user.getToken());
			params.addParameter("uid", user.getUid());
		}

		params.addParameter("push_token", pushToken);
		params.addParameter("app_src", "cynoto");

		return execute(apiRepository.requstWithMapper(params, apiMapper), subscriber);
	}

	/**
	 * 广告
	 * @param apiMapper
	 * @param subscriber
	 * @return
	 */
	public Subscription getAdInfo(ApiMapper apiMapper, Subscriber subscriber) {
		RequestParams params = new RequestParams();
		params.setMethod("https://m.vendor.example/api/Ad/indexAd");
		// The token is read from UserManager when the method runs, so it reflects whoever is
		// logged in at that moment rather than a caller-supplied value.
		params.addParameter("token", UserManager.getCurrentUserToken());
		return execute(apiRepository.requstWithMapper(params, apiMapper), subscriber);
	}

	/**
	 * Same shape as getAdInfo, but requests the shuffling carousel ads instead of the index ad.
	 */
	public Subscription getMainPicAd(ApiMapper apiMapper, Subscriber subscriber) {
		RequestParams params = new RequestParams();
		params.setMethod("https://m.vendor.example/api/Ad/getShuffingAd");
		params.addParameter("token", UserManager.getCurrentUserToken());
		return execute(apiRepository.requstWithMapper(params, apiMapper), subscriber);
	}

	/**
	 * 检查版本更新
	 * @param vercode
	 * @param apiMapper
	 * @param subscriber
	 * @return
	 */
	public Subscription checkAppUpgrade(String vercode,ApiMapper apiMapper, Subscriber subscriber){
		RequestParams params = new RequestParams();
		params.setMethod("https://m.vendor.example/api/Upgrade/checkClientUpgrade");
		// The version string is sent unchanged as "ver", with app_src and client_src fixed to
		// "cynoto" and "android".
		params.addParameter("ver", vercode);
		params.addParameter("app_src", "cynoto");
		params.addParameter("client_src", "android");

		return execute(apiRepository.requstWithMapper(params, apiMapper), subscriber);
	}


	//消息中心
	
	/**
	 * 获取消息列表
	 *
	 * @param token
	 * @param start 信息的起始索引
	 * @param fetchNum 抓取的数量
	 * @param mid 不为null时按消息id获取，否则按起始索引获取
	 * @param apiMapper
	 * @param subscriber
	 * @return
	 */
	public Subscription getMessageList(String token, int start, int fetchNum, String mid,
									   ApiMapper apiMapper, Subscriber subscriber) {
		RequestParams params = new RequestParams();
		params.setMethod("https://m.vendor.example/api/Message/get_message_list");
		params.addParameter("token", token);
		// is_fold is always 1 and count carries fetchNum directly.
		params.addParameter("is_fold", 1);
		params.addParameter("count", fetchNum);
		// Exactly one position key is sent: with mid "42", only mid=42 goes out and start is
		// ignored; with mid null and start 20, start=20 is sent instead.
		if(mid != null)
			params.addParameter("mid", mid);
		else
			params.addParameter("start", start);
		return execute(apiRepository.requstWithMapper(params, apiMapper), subscriber);
	}

	/**
	 * 获取消息详情
	 * @param token
	 * @param mid
	 * @param apiMapper
	 * @param subscriber
	 */
	public Subscription getMessageDetail(String token, String mid, ApiMapper apiMapper, Subscriber subscriber){
		RequestParams params = new RequestParams();

		params.setMethod("https://m.vendor.example/api/Message/get_message_view");
		// The message is picked only by mid; token goes alongside it.
		params.addParameter("mid", mid);
		params.addParameter("token", token);
		
		return execute(apiRepository.requstWithMapper(params, apiMapper), subscriber);
	}

	/**
	 * 删除所有消息 【同步通知】和【系统通知】同时删除
	 * @param token
	 * @param subscriber
	 * @return
	 */
	public Subscription deleteAllMessage(String token, ApiMapper apiMapper, Subscriber subscriber){
		RequestParams params = new RequestParams();
		params.setMethod("https://m.vendor.example/api/Message/del_all_message");
		// The token is the only parameter.
		params.addParameter("token", token);
		
		return execute(apiRepository.requstWithMapper(params, apiMapper), subscriber);
	}

	/**
	 * 获取消息开关关闭列表
	 * @param token
	 * @param subscriber
	 */
	public Subscription messageClosedSwitchInfo(String token, String pushToken, ApiMapper apiMapper, Subscriber subscriber){
		RequestParams params = new RequestParams();
		params.setMethod("https://m.vendor.example/api/Message/get_close_switch");
		// This endpoint takes the login token as "logintoken", not "token", and receives the same
		// push token twice, as "pushtoken" and "getuitoken".
		params.addParameter("logintoken", token);
		params.addParameter("pushtoken", pushToken);
		params.addParameter("getuitoken", pushToken);
		
		return execute(apiRepository.requstWithMapper(params, apiMapper), subscriber);
	}
	
	/**
	 * 设置消息开关状态
	 * @param token
	 * @param pushToken
	 * @param msgType 消息类型代码
	 * @param status 开关按钮状态，传入0/1（0为关，1为开）
	 * @param subscriber
	 */
	public Subscription setMessageSwitchStatus(String token, String pushToken,
											   String msgType, boolean status,
											   ApiMapper apiMapper, Subscriber subscriber){

		RequestParams params = new RequestParams();
		params.setMethod("https://m.vendor.example/api/Message/change_switch_status");
		params.addParameter("logintoken", token);
		params.addParameter("pushtoken", pushToken);
		params.addParameter("getuitoken", pushToken);
		params.addParameter("msgtype", msgType);
		// The boolean becomes the strings "1" for on and "0" for off.
		params.addParameter("status", status ? "1" : "0");
		
		return execute(apiRepository.requstWithMapper(params, apiMapper), subscriber);
	}

	/**
	 * 标记所有消息为已读
	 * @param token
	 * @param subscriber
	 */
	public Subscription setAllMessageReaded(String token, ApiMapper apiMapper, Subscriber subscriber){
		RequestParams params = new RequestParams();
		params.setMethod("https://m.vendor.example/api/Message/set_all_read");
		// The token is the only parameter; no message ids are sent.
		params.addParameter("token", token);
		
		return execute(apiRepository.requstWithMapper(params, apiMapper), subscriber);
	}
	
	/**
	 * 标记消息为已读
	 * @param token
	 * @param mid
	 * @param apiMapper
	 * @param subscriber
	 */
	public Subscription setMessageReaded(String token, String mid, ApiMapper apiMapper, Subscriber subscriber){
		RequestParams params = new RequestParams();
		params.setMethod("https://m.vendor.example/api/Message/update_message_status");
		params.addParameter("token", token);
		params.addParameter("mid", mid);
		// The status is fixed at 1, so this method can only mark a message read, never unread.
		params.addParameter("status", 1);
		
		return execute(apiRepository.requstWithMapper(params, apiMapper), subscriber);
	}
	
	/**
	 * 检查是否有新消息
	 * @param token
	 * @param apiMapper
	 * @param subscriber
	 */
	public Subscription hasNewMessage(String token, ApiMapper apiMapper, Subscriber subscriber){
		RequestParams params = new RequestParams();
		params.setMethod("https://m.vendor.example/api/Message/get_has_new_message");
		// The token is the only parameter.
		params.addParameter("token", token);
		
		return execute(apiRepository.requstWithMapper(params, apiMapper), subscriber);
	}

	/**
	 * 测速
	 */
	public Subscription getSpeedtestResult(String token, String rid,String actid, ApiMapper apiMapper, Subscriber subscriber){
		RequestParams params = new RequestParams();
		// token, rid and actid pass through unchanged to the multi-result speed endpoint.
		params.setMethod("https://m.vendor.example/api/Exam/getSpeedMulti");
		params.addParameter("token", token);
		params.addParameter("rid", rid);
		params.addParameter("actid", actid);

		return execute(apiRepository.requstWithMapper(params, apiMapper), subscriber);
	}
}

/*
 * Builds parameter maps for the v1 API and sends each one as a named method call through the
 * repository, returning an RxJava Subscription. Each public method fills a new HashMap of string
 * fields and wraps it in ApiV1RequestParams with a dotted method name. It then asks ApiRepository
 * for an observable that runs the caller's mapper over the response, and passes that observable
 * and the caller's Subscriber to the inherited execute. Calls share no state except the repository
 * set in the constructor, though some read the current user's id or token from UserManager at call
 * time instead of taking it as an argument.
 */
package com.cynoto.domain.interactor.api;

import com.cynoto.domain.interactor.UseCase;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.mapper.ApiStringMapper;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.request.ApiV1RequestParams;
import com.cynoto.domain.model.user.User;
import com.cynoto.domain.repository.ApiRepository;

import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;

public class MUseCaseV1 extends UseCase {

    private static final int DEV_DEFAULT = 0;

    /**
     * Public so callers can see which permission value auth requests; auth always sends this value
     * and never anything else.
     */
    public static final String OPENAPI_PERMISSIONS_DEFAULT = "DEFAULT";

    /**
     * The one repository every request goes through; it is assigned once in the constructor and
     * never replaced.
     */
    private final ApiRepository apiRepository;

    public MUseCaseV1(ApiRepository repository) {
        this.apiRepository = repository;
    }

    /**
     * @param macs   路由 mac 地址
     */
    public Subscription auth(String macs, String token, boolean isRtp, ApiStringMapper apiStringMapper, Subscriber subscriber) {

        // The uid comes from UserManager when the call is made, so a user must already be current
        // before auth is called. The token and macs are sent as given, and permissions is fixed to
        // the default.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("macs", macs);
        params.put("permissions", OPENAPI_PERMISSIONS_DEFAULT);
        params.put("uid", UserManager.getCurrentUserId());

        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.open.Bind", params);
        // This is the only method here that uses requstWithStringMapper, so the response goes to
        // an ApiStringMapper instead of an ApiMapper.
        return execute(apiRepository.requstWithStringMapper(parameter, apiStringMapper), subscriber);
    }

    public Subscription logout(User user, String pushToken, ApiMapper apiMapper, Subscriber subscriber) {

        // The token is taken from the User passed in, not from UserManager, so this can log out
        // the user it is given; push_token is sent beside it.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("push_token", pushToken);

        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.open.Logout", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription getAdInfo(ApiMapper apiMapper, Subscriber subscriber) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The token is read from UserManager when the call is made, not passed in; getMainPicAd
        // reads it the same way.
        params.put("token", UserManager.getCurrentUserToken());

        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.ad.GetShuffingAd", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription getMainPicAd(ApiMapper apiMapper, Subscriber subscriber) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", UserManager.getCurrentUserToken());

        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.ad.IndexAd", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription checkAppUpgrade(String vercode, ApiMapper apiMapper, Subscriber subscriber) {

        // Only the version code comes from the caller; the client source, app source and dev flag
        // are fixed strings, and dev is always "0".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ver", vercode);
        params.put("client_src", "android");
        params.put("app_src", "cynoto");
        params.put("dev", "0");

        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.upgrade.CheckClientUpgrade", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription getMessageList(String token, int fetchNum, String mid, ApiMapper apiMapper, Subscriber subscriber) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        // Both values are turned into strings by concatenation, so fetchNum 20 becomes "20". A
        // null mid becomes the text "null" instead of leaving the key out.
        params.put("mid", mid + "");
        params.put("count", fetchNum + "");

        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.message.GetMessageList", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription getMessageDetail(String token, String mid, ApiMapper apiMapper, Subscriber subscriber) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("mid", mid); //消息id

        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.message.GetMessageView", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription deleteAllMessage(String token, ApiMapper apiMapper, Subscriber subscriber) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);

        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.message.DelAllMessage", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription messageClosedSwitchInfo(String token, String pushToken, ApiMapper apiMapper, Subscriber subscriber) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);

        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.message.GetCloseSwitch", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription setMessageSwitchStatus(String token, String pushToken, String msgType, boolean status, ApiMapper apiMapper, Subscriber subscriber) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("msgtype", msgType);
        // The boolean is sent as "1" for true and "0" for false, so passing status=false puts
        // status=0 in the request.
        params.put("status", status ? "1" : "0");

        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.message.ChangeSwitchStatus", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription setAllMessageReaded(String token, ApiMapper apiMapper, Subscriber subscriber) {


        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);

        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.message.SetAllRead", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription setMessageReaded(String token, String mid, ApiMapper apiMapper, Subscriber subscriber) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("mid", mid);
        // status is fixed to "1", so this method only ever sends that one value for the given
        // message id.
        params.put("status", "1");

        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.message.UpdateMessageStatus", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription hasNewMessage(String token, ApiMapper apiMapper, Subscriber subscriber) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);

        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.message.HasNewMessage", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription getSpeedtestResult(String token, String rid, String actid, ApiMapper apiMapper, Subscriber subscriber) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("rid", rid);
        // rid and actid are passed through unchanged alongside the token; no defaults are filled
        // in for null values.
        params.put("actid", actid);
        ApiV1RequestParams parameter = new ApiV1RequestParams("m.api_v1.speedtest.GetSpeedTest", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

}

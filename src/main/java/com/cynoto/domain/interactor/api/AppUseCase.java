/*
 * Builds requests for router-account server operations and runs them through the ApiRepository
 * supplied at construction. Two request styles coexist. Form-style methods set an endpoint on a
 * RequestParams and add fields such as token and rid. JSON-style methods pack their fields into a
 * JSONObject string and go through callStBaseRequest, which posts to a single call endpoint with a
 * method name, app id, version, timestamp, language and an MD5 verify value. Every method passes
 * the caller's ApiMapper to requstWithMapper and returns the Subscription from execute, inherited
 * from UseCase.
 */
package com.cynoto.domain.interactor.api;

import android.text.TextUtils;

import com.cynoto.domain.interactor.UseCase;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.Feedback;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.repository.ApiRepository;
import com.cynoto.support.coder.MD5Coder;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class AppUseCase extends UseCase {
    /**
     * Fixed for the object's lifetime; UseCaseManager passes in whatever repository it held when
     * this use case was first built.
     */
    private final ApiRepository apiRepository;

    public AppUseCase(ApiRepository apiRepository) {
        super();
        this.apiRepository = apiRepository;
    }

    /**
     * Each form-style method follows this shape: a fresh RequestParams per call, the endpoint set
     * through setMethod, fields added, then the mapped request handed to execute. Nothing is kept
     * between calls, so concurrent requests do not share parameters.
     */
    public Subscription getRouterList(String token, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/router.php?m=json&a=bind_list_30");
        parameter.addParameter("token", token);
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    /**
     * checkRomUpgrade and upgradeRom send identical token and rid fields and differ only in the
     * endpoint action, so rid alone selects which router is checked or upgraded.
     */
    public Subscription checkRomUpgrade(String token, String rid, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/router.php?m=json&a=check_router_upgrade");
        parameter.addParameter("token", token);
        parameter.addParameter("rid", rid);
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription upgradeRom(String token, String rid, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/router.php?m=json&a=do_router_upgrade");
        parameter.addParameter("token", token);
        parameter.addParameter("rid", rid);
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription setRouterName(String token, String rid, String name, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/router.php?m=json&a=set_router_name");
        parameter.addParameter("token", token);
        parameter.addParameter("rid", rid);
        parameter.addParameter("name", name);
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    /**
     * pushToken comes first but goes out as push_token, while the second argument is the account
     * token; swapping them at a call site would still compile. app_type and app_src are fixed
     * literals.
     */
    public Subscription setPushToken(String pushToken, String token, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/router.php?m=json&a=add_android_push_token");
        parameter.addParameter("token", token);
        parameter.addParameter("push_token", pushToken);
        parameter.addParameter("app_type", "vendorapp");
        parameter.addParameter("app_src", "vendorapp");
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    /**
     * getRouterNpInfo sends the same token and rid as JSON through callStBaseRequest.
     */
    @Deprecated
    public Subscription getNetPresenter(String token, String rid, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/router.php?m=json&a=get_np_new");
        parameter.addParameter("token", token);
        parameter.addParameter("rid", rid);
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription pppoeList(String token, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/mobile.php?m=yun&a=GetPppoeList");
        parameter.addParameter("token", token);
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription setAutoBackupPppoeStatus(String token, boolean status, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/mobile.php?m=yun&a=ChangePppoeStatus");
        parameter.addParameter("token", token);
        // true sends "1" and false sends "2"; no call here sends "0" or omits the field.
        if (status) {
            parameter.addParameter("status", "1");
        } else {
            parameter.addParameter("status", "2");
        }

        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription deletePppoeAccount(String token, String id, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/mobile.php?m=yun&a=DeleteSinglePppoe");
        parameter.addParameter("token", token);
        parameter.addParameter("id", id);
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    /**
     * The only request in this class that sends no token or other fields; the endpoint alone
     * defines it.
     */
    public Subscription operatorContact(ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/mobile.php?m=yun&a=GetoperatorsList");
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    /**
     * source is forwarded unchanged, alongside the same token and rid as its neighbours.
     */
    public Subscription synchronousDeviceInfo(String token, String rid, String source, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/mobile.php?m=yun&a=ExchangeDeviceInfo60");
        parameter.addParameter("token", token);
        parameter.addParameter("rid", rid);
        parameter.addParameter("source", source);
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription getConnDeviceInfo(String token, String rid, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/mobile.php?m=api&a=getfcwapiinfo");
        parameter.addParameter("token", token);
        parameter.addParameter("rid", rid);
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription lastWeeklyReport(String token, String rid, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/report.php?m=weeklyreport&a=getlastweeklyreport");
        parameter.addParameter("token", token);
        parameter.addParameter("rid", rid);
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription getUhomeSupportList(String token, String rid, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/mobile.php?m=getlist&a=getuhomelist");
        parameter.addParameter("token", token);
        parameter.addParameter("rid", rid);
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    /**
     * checkLocalIotFilesUpgrade sends the same three fields, token, rid and device_version, as
     * JSON through callStBaseRequest.
     */
    @Deprecated
    public Subscription checkBatchFileIotLocal(String token, String rid, String deviceVersion, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/mobile.php?m=iot&a=checkupgradebylist");
        parameter.addParameter("token", token);
        parameter.addParameter("rid", rid);
        parameter.addParameter("device_version", deviceVersion);

        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription addFeedback(String token, String rid, Feedback feedback, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/mobile.php?m=appapi&a=addfeedback");
        parameter.addParameter("token", token);
        parameter.addParameter("rid", rid);
        // With a null feedback the request still goes out, carrying only token and rid.
        if (feedback != null) {
            parameter.addParameter("title", feedback.getTitle());
            parameter.addParameter("desc", feedback.getDesc());
            parameter.addParameter("contact", feedback.getContact());
            parameter.addParameter("device_info", feedback.getDeviceinfo());
        }
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription ceckToolboxStatus(String token, String rid, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://app.router-vendor.example/mobile.php?m=appapi&a=getroutertoolreport");
        parameter.addParameter("token", token);
        parameter.addParameter("rid", rid);
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    /**
     * appVersionCode is not part of the JSON body; callStBaseRequest sends it as the version
     * field.
     */
    public Subscription checkLocalIotFilesUpgrade(String appVersionCode,String token, String rid, String deviceVersion, ApiMapper apiMapper, Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        // If put throws, the stack trace is printed and the request is still sent with whatever
        // keys were added before the failure.
        try {
            obj.put("token", token)
                    .put("rid", rid)
                    .put("device_version", deviceVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String paramJson = obj.toString();
        return callStBaseRequest(appVersionCode, "app.api_v1.iot.CheckUpgradeByList", paramJson, apiMapper, subscriber);
    }

    public Subscription getRouterNpInfo(String appVersionCode, String token, String rid, ApiMapper mapper, Subscriber subscriber) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("token", token)
                    .put("rid", rid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String paramJson = obj.toString();
        return callStBaseRequest(appVersionCode, "app.api_v1.router.GetNpNew", paramJson, mapper, subscriber);
    }

    public Subscription getQiniuUploadToken(String appVersionCode, String token, String rid, String fileName, ApiMapper apiMapper, Subscriber subscriber) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("token", token)
                    .put("rid", rid)
                    .put("file_name", fileName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String paramJson = obj.toString();
        return callStBaseRequest(appVersionCode, "app.api_v1.qiniu.GetToken", paramJson, apiMapper, subscriber);
    }

    public Subscription getUnicomSpeedUpStatus(String appVersionCode, String token, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", token)
                    .put("rid", rid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = obj.toString();
        return callStBaseRequest(appVersionCode, "app.api_v1.approcket.GetRocketStatus", paramJson, apiMapper, subscriber);
    }

    /**
     * Takes the call method name from the caller rather than a literal, so the same token and rid
     * body can be sent to any call method.
     */
    public Subscription startUnicomSpeedUp(String appVersionCode, String method, String token, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", token)
                    .put("rid", rid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = obj.toString();
        return callStBaseRequest(appVersionCode, method, paramJson, apiMapper, subscriber);
    }

    /**
     * cid and filter_installed are always 0 here. type is added only when it is non-null, so a
     * null type leaves the key out of params instead of sending a JSON null.
     */
    public Subscription getAllPlugins(String appVersionCode, String rid, String type, String token, ApiMapper apiMapper, Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cid", 0);
            obj.put("rid", rid);
            obj.put("token", token);
            if (type != null) {
                obj.put("type", type);
            }
            obj.put("filter_installed", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = obj.toString();
        return callStBaseRequest(appVersionCode, "app.api_v1.service.GetCatApps", paramJson, apiMapper, subscriber);
    }

    /**
     * TextUtils.isEmpty is true for null as well as for length zero. A null paramJson is therefore
     * turned into an empty string before it is sent and signed, instead of appearing as the text
     * null in verifyStr.
     */
    public Subscription callStBaseRequest(String appVersionCode, String method, String paramJson, ApiMapper apiMapper, Subscriber subscriber) {
        if (TextUtils.isEmpty(paramJson)) {
            paramJson = "";
        }
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://api.router-vendor.example/call");
        parameter.addParameter("method", method);
        parameter.addParameter("app_id", ST_APP_ID);
        parameter.addParameter("version", appVersionCode);
        // Computed once and reused for both the timestamp field and the signature, so the two
        // always agree. For example, with method "m", params "{}" and timestamp "123", verifyStr
        // is ST_APP_ID followed by ST_APP_SECRET and then "m{}123", joined with no separators.
        String timestamp = System.currentTimeMillis() + "";
        parameter.addParameter("timestamp", timestamp);
        parameter.addParameter("language", ST_APP_LANGUAGE_DEFAULT);//默认是zh-CN
        parameter.addParameter("params", paramJson);
        // signature: lowercase MD5 over app id, secret, method, params and timestamp
        String verifyStr = ST_APP_ID + ST_APP_SECRET + method + paramJson + timestamp;
        String verifyMd5 = MD5Coder.getMD5Code(verifyStr).toLowerCase();
        parameter.addParameter("verify", verifyMd5);
        return execute(this.apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    //针对安全通道api请求的参数
    private final String ST_APP_ID = "YOUR_APP_ID";
    /**
     * The secret is never added as a request parameter; it only enters the verify digest. These
     * instance fields are declared below their first use, but their initializers run during
     * construction, so they are set before any method is called.
     */
    private final String ST_APP_SECRET = "YOUR_APP_SECRET";
    /**
     * Every call request is sent with this language value; no method here overrides it.
     */
    private final String ST_APP_LANGUAGE_DEFAULT = "zh-CN";

}

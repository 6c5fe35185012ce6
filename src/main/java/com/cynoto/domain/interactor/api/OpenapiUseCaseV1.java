/*
 * Builds requests for remote account, router, plugin and SMS-verification endpoints and hands each
 * one to the repository. Most methods fill a fresh HashMap of string parameters and wrap it in
 * ApiV1RequestParams under a dotted method name. getRouterInfo and checkBindWechat instead set a
 * full address as the method of a plain RequestParams. Every method passes the built request and
 * the caller's ApiMapper to apiRepository.requstWithMapper, then gives the result and the caller's
 * Subscriber to the inherited execute and returns its Subscription. The only field is the
 * repository from the constructor, so calls share no other state, although a few read the current
 * token or router id from UserManager and RouterManager when they run.
 */
package com.cynoto.domain.interactor.api;

import com.cynoto.domain.interactor.UseCase;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.request.ApiV1RequestParams;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.repository.ApiRepository;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import rx.Subscriber;
import rx.Subscription;

public class OpenapiUseCaseV1 extends UseCase {

    /**
     * Set once by the constructor and used by every method as the single route for sending
     * requests.
     */
    private final ApiRepository apiRepository;

    public OpenapiUseCaseV1(ApiRepository apiRepository){
        this.apiRepository = apiRepository;
    }

    public Subscription getRouterInfo(ApiMapper apiMapper, Subscriber loginSubscriber){
        // No parameters are added, so the request carries only the address set as its method,
        // query string included.
        RequestParams parameter = new RequestParams();
        parameter.setMethod("http://client.openapi.routervendor.example/router_info?local=1");
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);
    }

    public Subscription getUserInfo(String token, ApiMapper apiMapper, Subscriber loginSubscriber){
        // The token is sent exactly as passed. HashMap accepts null values, so a null token still
        // becomes an entry rather than failing here.
        HashMap<String,String> params = new HashMap<>();
        params.put("token",token);
        ApiV1RequestParams parameter = new ApiV1RequestParams("ucore.api_v1.user.Getprofile",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);
    }


    /**
     * 发送注册短信验证码
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription sendVerycodeForRegister(String phoneNumber, String cc, ApiMapper apiMapper, Subscriber loginSubscriber){
        // The three SMS-code senders call the same remote method and differ mainly in
        // action_module: "register" here, and "findpwd" and "twxpwd" in the next two. client_type
        // is always the fixed value "android".
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile",phoneNumber);
        params.put("cc",cc);
        params.put("action_module","register");
        params.put("app_type","cynoto");
        params.put("client_type","android");
        ApiV1RequestParams parameter = new ApiV1RequestParams("ucore.api_v1.sms.SendSmsMobileCodeApp",params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper),loginSubscriber);
    }

    /**
     * 发送找回密码短信验证码
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription sendVerycodeForFindPassword(String phoneNumber, String cc, ApiMapper apiMapper, Subscriber loginSubscriber){
        // Identical to sendVerycodeForRegister except for the action_module value.
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile",phoneNumber);
        params.put("cc", cc);
        params.put("action_module", "findpwd");
        params.put("app_type", "cynoto");
        params.put("client_type", "android");
        ApiV1RequestParams parameter = new ApiV1RequestParams("ucore.api_v1.sms.SendSmsMobileCodeApp", params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    /**
     * 发送修改二级密码短信验证码
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription sendVerycodeForResetAdminPass(String phoneNumber, String cc, ApiMapper apiMapper, Subscriber loginSubscriber){
        // This sender takes the token from UserManager at call time instead of from an argument,
        // so it goes out with whichever user is current when the method runs.
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile",phoneNumber);
        params.put("cc",cc);
        params.put("action_module","twxpwd");
        params.put("app_src", "cynoto");
        params.put("client_type","android");
        params.put("token", UserManager.getCurrentUserToken());
        ApiV1RequestParams parameter = new ApiV1RequestParams("ucore.api_v1.sms.SendSmsMobileCodeApp",params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper),loginSubscriber);
    }

    /**
     * 重置用户登陆密码
     * @param phoneNumber
     * @param cc
     * @param veryCode
     * @param newPwd
     * @param confirmPwd
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription resetUserPassword(String phoneNumber, String cc, String seccode, String veryCode, String newPwd, String confirmPwd, ApiMapper apiMapper, Subscriber loginSubscriber) {
        // Builds the password-reset request from the phone number, country code, SMS code and the
        // new password typed twice. The two password values are forwarded unchanged and are not
        // compared here.
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile",phoneNumber);
        params.put("cc",cc);
        // seccode is optional. It is added only when it is non-null, so an empty string is still
        // sent as an empty value, while null leaves the key out entirely.
        if(seccode != null)
            params.put("seccode",seccode);
        // The SMS code goes under the key "secode", which is separate from the "seccode" image
        // code above.
        params.put("secode",veryCode);
        params.put("password",newPwd);
        params.put("confirm_password",confirmPwd);
        ApiV1RequestParams parameter = new ApiV1RequestParams("ucore.api_v1.user.UserResetPwdByMobileCode",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);
    }

    /**
     * 手机号注册
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription registeByPhoneNum(String phoneNumber, String cc,String seccode,  String veryCode, String newPwd, String confirmPwd, ApiMapper apiMapper, Subscriber loginSubscriber) {
        // Has the same shape as resetUserPassword, with the same null-only rule for seccode. The
        // difference is that the SMS code is keyed "regcode" and a fixed app_src entry is added.
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile",phoneNumber);
        params.put("cc",cc);
        if(seccode != null)
            params.put("seccode",seccode);
        params.put("regcode",veryCode);
        params.put("password",newPwd);
        params.put("confirm_password",confirmPwd);
        params.put("app_src","cynoto");
        ApiV1RequestParams parameter = new ApiV1RequestParams("ucore.api_v1.user.RegisterByMobileCode",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);
    }





    /**
     * 解除用户与路由器的绑定
     * @param token
     * @param rid
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription unbindRouter(String token, String rid, ApiMapper apiMapper, Subscriber loginSubscriber) {
        // Sends the token and router id to the unbind method. Both are forwarded as given.
        HashMap<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("rid",rid);
        ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.user.UnbindRouter",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);
    }


    /**
     * 根据路由器mac获取绑定用户信息
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription routerBindedInfo(String token, String mac, ApiMapper apiMapper, Subscriber loginSubscriber){
        // The router is looked up by the mac string exactly as passed, with no formatting or case
        // change applied here.
        HashMap<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("mac",mac);
        ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.user.GetUserByMac",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);
    }


    /**
     * 检查用户是否绑定微信
     * @param token
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription checkBindWechat(String token,ApiMapper apiMapper, Subscriber loginSubscriber) {
        // Like getRouterInfo, this bypasses ApiV1RequestParams: the full address becomes the
        // method and the token is added with addParameter instead of through a map.
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://openapi.routervendor.example/app.checkbindwechat");
        parameter.addParameter("token",token);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);
    }


    /**
     * 获取用户安装的插件列表
     * @param token
     * @param rid
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription getInstalledPluginList(String token, String rid, ApiMapper apiMapper, Subscriber loginSubscriber) {
        // Sends only the token and router id, so the list returned depends on which router rid
        // names.
        HashMap<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("rid",rid);
        ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.service.Getinstalledapplist",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);
    }


    /**
     * 获取未安装的插件列表
     * @param token
     * @param rid
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription getNotInstalledPluginList(String token, String rid, ApiMapper apiMapper, Subscriber loginSubscriber) {
        HashMap<String,String> params = new HashMap<>();
        // cid and is_filter_installed are fixed strings rather than arguments. Apart from the
        // remote method name, they are the only difference from getInstalledPluginList.
        params.put("cid","0");
        params.put("rid",rid);
        params.put("token",token);
        params.put("is_filter_installed","1");
        ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.service.Getpluginslist",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);
    }


    /**
     *  获取插件配置地址
     * @param token
     * @param rid
     * @param pluginId
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription getPluginConfigUrl(String token, String rid, String pluginId, ApiMapper apiMapper, Subscriber loginSubscriber) {
        HashMap<String,String> params = new HashMap<>();
        params.put("token",token);
        // The plugin id argument is sent under the key "sid".
        params.put("sid",pluginId);
        params.put("rid",rid);
        ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.service.Getappurl",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);
    }


    /**
     * 获取路由器型号参数
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription getGeeDeviceModelInfo(String model,String submodel,ApiMapper apiMapper, Subscriber loginSubscriber) {
        HashMap<String,String> params = new HashMap<>();
        // The key is the camel-cased "subModel" while the argument is submodel. Renaming the key
        // would change what the server receives.
        params.put("model",model);
        params.put("subModel",submodel);
        ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.router.Getmodelparams",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);
    }

    /**
     * 重设置二级密码
     * @param pass
     * @param code
     * @param apiMapper
     * @param resetTwxSubscriber
     * @return
     */
    public Subscription resetTwxPsw(String pass,String code, ApiMapper apiMapper, Subscriber resetTwxSubscriber) {
        HashMap<String,String> params = new HashMap<>();
        // token and rid come from UserManager and RouterManager when the call runs, not from
        // arguments, so the request targets whichever user and router are current. code and pass
        // are forwarded unchanged.
        params.put("token", UserManager.getCurrentUserToken());
        params.put("rid", RouterManager.getCurrentRouterId());
        params.put("code",code);
        params.put("password",pass);
        ApiV1RequestParams parameter = new ApiV1RequestParams("user.api_v1.twx.ResetTwxpwd",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper), resetTwxSubscriber);
    }

    /**
     * 获取重设置二级密码的验证码
     * @param apiMapper
     * @param resetTwxSubscriber
     * @return
     */
    public Subscription getRadomCodeForResetTwxPass(ApiMapper apiMapper, Subscriber resetTwxSubscriber) {
        HashMap<String,String> params = new HashMap<>();
        // Uses the same current-user and current-router lookup as resetTwxPsw, with no other
        // parameters.
        params.put("token", UserManager.getCurrentUserToken());
        params.put("rid", RouterManager.getCurrentRouterId());
        ApiV1RequestParams parameter = new ApiV1RequestParams("user.api_v1.twx.GetRoundMobileCode",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper), resetTwxSubscriber);
    }


    /**
     * 检查短信推送状态
     * @param apiMapper
     * @param resetTwxSubscriber
     * @return
     */
    public Subscription checkPushSmsStatus(ApiMapper apiMapper, Subscriber resetTwxSubscriber) {
        HashMap<String,String> params = new HashMap<>();
        // Needs only the current user's token; no router id is sent.
        params.put("token", UserManager.getCurrentUserToken());
        ApiV1RequestParams parameter = new ApiV1RequestParams("user.api_v1.twx.CheckUPTwxpwdStatus",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper), resetTwxSubscriber);
    }


    /**
     * 获取图片验证码
     * @param mobile
     * @param cc
     * @param apiMapper
     * @param subscriber
     */
    public Subscription getSecCodePic(String mobile, String cc, ApiMapper apiMapper, Subscriber subscriber) {
        HashMap<String,String> params = new HashMap<>();
        // Uses the same mobile and cc keys that checkSeccode and checkMobileRegistered send.
        params.put("mobile",mobile);
        params.put("cc",cc);
        ApiV1RequestParams parameter = new ApiV1RequestParams("ucore.api_v1.user.GetSeccode",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper), subscriber);
    }

/**
     * 检验图片验证码
     * @param mobile
     * @param cc
     * @param apiMapper
     * @param subscriber
     */
    public Subscription checkSeccode(String mobile, String cc, String seccode, ApiMapper apiMapper, Subscriber subscriber) {
        HashMap<String,String> params = new HashMap<>();
        // Unlike resetUserPassword, this method always puts seccode, even when it is null.
        params.put("mobile",mobile);
        params.put("cc",cc);
        params.put("seccode", seccode);
        ApiV1RequestParams parameter = new ApiV1RequestParams("ucore.api_v1.user.CheckSeccode",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper), subscriber);
    }

    /**
     * 检查手机号码是否注册过
     * @param mobile
     * @param cc
     * @param apiMapper
     * @param subscriber
     */
    public Subscription checkMobileRegistered(String mobile, String cc, ApiMapper apiMapper, Subscriber subscriber) {
        HashMap<String,String> params = new HashMap<>();
        // Sends only the phone number and country code, with the same keys as the image-code calls
        // above.
        params.put("mobile",mobile);
        params.put("cc",cc);
        ApiV1RequestParams parameter = new ApiV1RequestParams("ucore.api_v1.user.CheckMobileRegistered",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper), subscriber);
    }

    /**
     * 获取智能接入设备信息
     * @param devids
     * @param token
     * @param apiMapper
     * @param subscriber
     * @return
     */
    public Subscription matchSmartConnDeviceInfo(List<String> devids, String token, ApiMapper  apiMapper, Subscriber subscriber){
        HashMap<String,String> params = new HashMap<>();
        params.put("token",token);
        // JSONArray serialises the list in its order, so the ids a1 and b2 become the single
        // string ["a1","b2"] under device_list. The server receives one parameter, not one per
        // device.
        JSONArray jsonArray = new JSONArray(devids);
        params.put("device_list",jsonArray.toString());
        ApiV1RequestParams parameter = new ApiV1RequestParams("app.api_v1.router.GetVendorInfo",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper), subscriber);
    }


}

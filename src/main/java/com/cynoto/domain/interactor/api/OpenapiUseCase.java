/*
 * Sends requests to full endpoint URLs of a user and router open API and returns RxJava
 * Subscriptions. Each method creates a new RequestParams, sets its method to a complete URL and
 * adds its fields with addParameter. It then asks ApiRepository for an observable mapped through
 * the given ApiMapper and hands that observable and the Subscriber to the inherited execute. Some
 * fixed query values are written into the URL string itself, while caller values always go through
 * addParameter. The repository is the only state the methods share.
 */
package com.cynoto.domain.interactor.api;

import com.cynoto.domain.interactor.UseCase;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.repository.ApiRepository;

import rx.Subscriber;
import rx.Subscription;

public class OpenapiUseCase extends UseCase {

    /**
     * Assigned once in the constructor and used by every request below.
     */
    private final ApiRepository apiRepository;

    public OpenapiUseCase(ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }


    public Subscription getRouterInfo(ApiMapper mapper, Subscriber subscriber) {
        // No parameters are added here: local=1 is part of the URL, and the address uses plain
        // http on a client host, unlike the https host the other methods call.
        RequestParams parameter = new RequestParams();
        parameter.setMethod("http://client.openapi.router.example/router_info?local=1");
        return execute(apiRepository.requstWithMapper(parameter, mapper), subscriber);
    }

    public Subscription getUserInfo(String token, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://openapi.router.example/user.getprofile");
        // Only the token is sent; the profile returned depends on whichever user that token
        // belongs to.
        parameter.addParameter("token", token);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription sendVerycodeForRegister(String phoneNumber, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://openapi.router.example/user.sendsmscode");
        parameter.addParameter("mobile", phoneNumber);
        // Uses the same endpoint and mobile field as sendVerycodeForFindPassword; the only
        // difference is action_module, "register" here and "findpwd" there.
        parameter.addParameter("action_module", "register");
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription sendVerycodeForFindPassword(String phoneNumber, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://openapi.router.example/user.sendsmscode");
        parameter.addParameter("mobile", phoneNumber);
        parameter.addParameter("action_module", "findpwd");
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription resetUserPassword(String phoneNumber, String veryCode, String newPwd, String confirmPwd, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://openapi.router.example/user.resetpassword");
        parameter.addParameter("mobile", phoneNumber);
        // The SMS code goes under the key regcode. newPwd and confirmPwd are not compared here;
        // both are sent exactly as given.
        parameter.addParameter("regcode", veryCode);
        parameter.addParameter("password", newPwd);
        parameter.addParameter("confirm_password", confirmPwd);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription registeByPhoneNum(String phoneNumber, String veryCode, String newPwd, String confirmPwd, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        // Sends the same four fields as resetUserPassword, under the same keys, but to the
        // register endpoint.
        parameter.setMethod("https://openapi.router.example/user.initregister");
        parameter.addParameter("mobile", phoneNumber);
        parameter.addParameter("regcode", veryCode);
        parameter.addParameter("password", newPwd);
        parameter.addParameter("confirm_password", confirmPwd);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription unbindRouter(String token, String rid, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://openapi.router.example/user.unbindrouter");
        parameter.addParameter("token", token);
        // The token identifies the user and rid the router; both are sent as given.
        parameter.addParameter("rid", rid);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription routerBindedInfo(String token, String mac, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://openapi.router.example/user.getuserbymac");
        parameter.addParameter("token", token);
        // Looks up by the router's MAC address, sent under mac, together with the caller's token.
        parameter.addParameter("mac", mac);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription checkBindWechat(String token, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://openapi.router.example/app.checkbindwechat");
        parameter.addParameter("token", token);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription getInstalledPluginList(String token, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://openapi.router.example/app.getinstalledapplist");
        parameter.addParameter("token", token);
        parameter.addParameter("rid", rid);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription getNotInstalledPluginList(String token, String rid, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        // The installed-plugin filter is written into the URL, while cid is always sent as "0"
        // through addParameter, next to the token and router id.
        parameter.setMethod("https://openapi.router.example/app.getpluginslist?is_filter_installed=1");
        parameter.addParameter("token", token);
        parameter.addParameter("cid", "0");
        parameter.addParameter("rid", rid);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }

    public Subscription getPluginConfigUrl(String token, String rid, String pluginId, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://openapi.router.example/app.getappurl");
        parameter.addParameter("token", token);
        // The plugin id is sent under the key sid, so a caller passing pluginId should expect it
        // there in the request.
        parameter.addParameter("sid", pluginId);
        parameter.addParameter("rid", rid);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), subscriber);
    }

    public Subscription getGeeDeviceModelInfo(String model, String submodel, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        // No token is sent for this lookup. model and submodel go out under the keys model and
        // subModel, the second with a capital M.
        parameter.setMethod("https://openapi.router.example/app.getmodelparams");
        parameter.addParameter("model", model);
        parameter.addParameter("subModel", submodel);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper), loginSubscriber);
    }
}

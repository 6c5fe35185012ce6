/*
 * Builds and sends the app's remote API requests, one public method per server call, with no
 * business logic of its own. Almost every method names a server method through the inherited
 * createReqParam, passing the user token or null, then chains addParameter calls to add the
 * request fields. It hands the resulting RequestParams, together with the caller's ApiMapper and
 * Subscriber, to the inherited singleExecute and returns its Subscription. The caller can
 * unsubscribe that Subscription to drop the result. The avatar upload goes through postFile
 * instead, and downloadFile goes through downloadFileObservable and returns an AsyncTask. StApi
 * declares no fields, so its methods share no state in this class.
 */
package com.cynoto.domain.interactor.api;

import android.os.AsyncTask;

import com.cynoto.domain.interactor.StApiUseCase;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.newrepository.DownloadCallback;
import com.cynoto.domain.newrepository.StApiRepository;
import com.cynoto.support.coder.MD5Coder;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * 仅仅作为数据获取使用,不涉及业务处理
 */
public class StApi extends StApiUseCase {

    /**
     * Hands the repository straight to StApiUseCase; StApi keeps no reference of its own, so every
     * request path below depends on the superclass having received it here.
     */
    public StApi(StApiRepository repository) {
        super(repository);
    }

    public Subscription exchangeUserToken(String userToken, ApiMapper apiMapper, Subscriber subscriber) {
        // Sends only the token, through createReqParam's token argument, with no extra fields;
        // what the caller gets back depends entirely on the ApiMapper and Subscriber passed in.
        RequestParams params = createReqParam("user.api_v1.user.GetUserInfoByToken", userToken);
        return singleExecute(params, apiMapper, subscriber);
    }

    public Subscription getAppUpgradeInfo(String version, ApiMapper apiMapper, Subscriber subscriber) {
        // Passes null as the token, so this request carries no user identity. Only ver comes from
        // the caller; client_src and app_src are fixed literals that every upgrade check sends
        // unchanged.
        RequestParams params = createReqParam("m.api_v1.upgrade.CheckClientUpgrade", null)
                .addParameter("client_src", "android")
                .addParameter("app_src", "cynoto")
                .addParameter("ver", version);
        return singleExecute(params, apiMapper, subscriber);
    }

    public Subscription getSplashAd(String userToken,ApiMapper apiMapper, Subscriber subscriber) {
        // The only input is the user token; no extra fields are added.
        RequestParams params = createReqParam("m.api_v1.ad.IndexAd",userToken);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 向服务器登记推送token
     */
    public Subscription setPushToken(String version,String pushToken,String token,
                                     ApiMapper apiMapper, Subscriber subscriber) {
        // The three String parameters are easy to swap by mistake: token fills createReqParam's
        // token slot, pushToken becomes push_token, and version becomes android_client_ver.
        RequestParams params = createReqParam("app.api_v1.router.AddAndroidPushToken", token)
                .addParameter("push_token", pushToken)
                .addParameter("app_src", "cynoto")
                .addParameter("android_client_ver",version)
        ;
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 手机号登录
     * @deprecated
     */
    @Deprecated
    public Subscription login(String phoneNum, String pswd,
                              ApiMapper apiMapper, Subscriber subscriber) {
        // The password is run through MD5Coder.getMD5Code before it is added, so only the digest
        // goes into the request and never pswd itself. The cc country field is fixed, so this path
        // only builds requests for that one dialing code.
        RequestParams params = createReqParam("user.api_v1.user.UserLoginByMobile", null)
                .addParameter("mobile",phoneNum)
                .addParameter("password", MD5Coder.getMD5Code(pswd))
                .addParameter("cc","86")
                .addParameter("app_type", "cynoto")
        ;
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 账号登录, 可以是手机号登录, 也可以是邮箱登录
     * @param account 手机号码 或 邮箱
     * @param pswd 密码
     */
    public Subscription loginByAccount(String account, String pswd,
                              ApiMapper apiMapper, Subscriber subscriber) {
        // The account string goes under the single key field whether it is a phone number or an
        // e-mail, and the server tells them apart. The password is hashed with MD5Coder exactly as
        // in login, but unlike login no cc field is sent.
        RequestParams params = createReqParam("user.api_v1.user.UserLogin", null)
                .addParameter("field",account)
                .addParameter("password", MD5Coder.getMD5Code(pswd))
                .addParameter("app_type", "cynoto")
        ;
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 用户信息
     */
    public Subscription getUserInfo(String token, ApiMapper apiMapper, Subscriber subscriber) {
        // Token-only request with no extra fields, handled the same way as getRouterList and
        // checkHasNewMessage.
        RequestParams params = createReqParam("ucore.api_v1.user.Getprofile", token);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 路由信息
     */
    public Subscription getRouterInfo(ApiMapper apiMapper, Subscriber subscriber) {
        // Takes no token. The same full address string is passed both as the method-name argument
        // and to setUrl, so the request URL is set explicitly instead of being left to
        // createReqParam alone.
        RequestParams params = createReqParam("http://client.openapi.cynoto.com/router_info?local=1",null)
                .setUrl("http://client.openapi.cynoto.com/router_info?local=1");
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 路由列表
     */
    public Subscription getRouterList(String token, ApiMapper apiMapper, Subscriber subscriber) {
        // Token-only request; the list it returns supplies the rid values that the router-scoped
        // methods below take.
        RequestParams params = createReqParam("app.api_v1.router.Getrouterbindlist", token);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 解绑路由
     */
    public Subscription unbindRouter(String token, String rid, ApiMapper apiMapper, Subscriber subscriber){
        // The router to unbind is chosen only by rid; no check happens here that rid belongs to
        // the token's user.
        RequestParams params = createReqParam("app.api_v1.user.UnbindRouter", token)
                .addParameter("rid",rid);
        return singleExecute(params,apiMapper,subscriber);
    }

    /***
     * 是否有新的消息
     */
    public Subscription checkHasNewMessage(String token, ApiMapper apiMapper, Subscriber subscriber) {
        // Token-only request; the answer is mapped by the caller's ApiMapper.
        RequestParams params = createReqParam("m.api_v1.message.HasNewMessage", token);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 检查最新的ROM版本
     */
    public Subscription checkRomUpgrade(String token,String rid,String version,ApiMapper apiMapper, Subscriber subscriber) {
        // The version argument goes out as android_client_ver, the app's own version and not the
        // router ROM version. ltoken is always sent as a fixed literal, never with a caller value.
        RequestParams params = createReqParam("app.api_v1.router.Checkrouterupgrade", token)
                .addParameter("rid", rid)
                .addParameter("ltoken", "")
                .addParameter("android_client_ver",version)
                ;
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 获取运营商电话列表
     */
    public Subscription getOperatorTel(ApiMapper apiMapper, Subscriber subscriber) {
        // Passes null as the token, so the operator phone list is requested without any user
        // identity.
        RequestParams params = createReqParam("app.api_v1.operators.GetoperatorsList", null);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 获取宽带账号列表
     */
    public Subscription getBroadbandAccount(String token, ApiMapper apiMapper, Subscriber subscriber) {
        // Token-only request; the entries it returns carry the id that deleteBroadbandAccount
        // expects.
        RequestParams params = createReqParam("app.api_v1.pppoe.GetPppoeList", token);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 设置宽带账号自动备份开关
     */
    public Subscription setBroadbandAccountAutoBackup(String token, boolean open, ApiMapper apiMapper, Subscriber subscriber) {
        // The switch maps true to "1" and false to "2", not "0". For example, open=false sends
        // status=2. This differs from setMessageSwitchStatus, so the two mappings must not be
        // shared.
        RequestParams params = createReqParam("app.api_v1.pppoe.ChangePppoeStatus", token)
                .addParameter("status", open ? "1" : "2");
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 删除宽带账号
     */
    public Subscription deleteBroadbandAccount(String token, String accountId, ApiMapper apiMapper, Subscriber subscriber) {
        // accountId is sent under the key id exactly as given.
        RequestParams params = createReqParam("app.api_v1.pppoe.DeleteSinglePppoe", token)
                .addParameter("id", accountId);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 修改用户名
     */
    public Subscription modifyUserName(String token, String userName, ApiMapper apiMapper, Subscriber subscriber) {
        // The new name is wrapped in a JSON object, so profile is sent as a JSON string such as
        // {"username":"Tom"} and not as a plain field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", userName);
        } catch (JSONException e) {
            // A JSONException is only printed. The request below still goes out with whatever the
            // object holds at that point.
            e.printStackTrace();
        }
        // Name and gender changes call the same server method. Each sends a profile holding only
        // its own key, so one call does not overwrite the other field.
        RequestParams params = createReqParam("user.api_v1.user.ChangUserNameSex", token)
                .addParameter("app_src", "cynoto")
                .addParameter("profile", jsonObject.toString());
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 修改用户性别
     */
    public Subscription modifyUserGender(String token, int gender, ApiMapper apiMapper, Subscriber subscriber) {
        // gender is put as an int, so profile serializes as a number, for example {"sex":1}, not
        // {"sex":"1"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sex", gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same server method and fixed app_src as modifyUserName; only the profile body differs.
        RequestParams params = createReqParam("user.api_v1.user.ChangUserNameSex", token)
                .addParameter("app_src", "cynoto")
                .addParameter("profile", jsonObject.toString());
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 修改用户头像
     */
    public Subscription modifyUserAvatar(String token, String localPicPath, ApiMapper apiMapper, Subscriber subscriber) {
        // The image path is added twice: once as a plain pic parameter holding the path string,
        // and once through addFile under the same key pic, with the media type set beforehand.
        RequestParams params = createReqParam("user.api_v1.user.ChangeUserAvatars", token)
                .addParameter("pic", localPicPath)
                .setMediaType("image/png,UTF-8")
                .addFile("pic", localPicPath);
        // Uses postFile instead of singleExecute because this request carries a file part.
        return postFile(params, apiMapper, subscriber);
    }

    public Subscription modifyUserPwd(String token,String lastPwd,String pwd,ApiMapper apiMapper, Subscriber subscriber){
        // Old and new passwords are added as given. There is no MD5Coder step here, unlike the
        // login methods, so the caller decides what form they take.
        RequestParams params = createReqParam("user.api_v1.user.ChangeUserPwd", token)
                .addParameter("oldpwd", lastPwd)
                .addParameter("newpwd", pwd)
                .addParameter("app_src", "cynoto");
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 获取某一条消息的具体内容
     */
    public Subscription getMessageDetail(String token, String mid, ApiMapper apiMapper, Subscriber subscriber) {
        // mid picks the single message; no paging or count fields are involved.
        RequestParams params = createReqParam("m.api_v1.message.GetMessageView", token)
                .addParameter("mid", mid);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 设置某一条消息已读
     */
    public Subscription setMessageReaded(String token, String mid, ApiMapper apiMapper, Subscriber subscriber) {
        // status is fixed at "1", so this method can only mark a message read, never unread.
        RequestParams params = createReqParam("m.api_v1.message.UpdateMessageStatus", token)
                .addParameter("mid", mid)
                .addParameter("status", "1");
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 获取消息开关
     */
    public Subscription getMessageSwitchStatus(String token, ApiMapper apiMapper, Subscriber subscriber) {
        // Token-only request; it reads the switches that setMessageSwitchStatus changes.
        RequestParams params = createReqParam("m.api_v1.message.GetCloseSwitch", token);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 设置消息开关
     */
    public Subscription setMessageSwitchStatus(String token, int messageType, boolean open, ApiMapper apiMapper, Subscriber subscriber) {
        // messageType goes through the int overload of addParameter. The switch maps true to "1"
        // and false to "0", for example open=false sends status=0.
        RequestParams params = createReqParam("m.api_v1.message.ChangeSwitchStatus", token)
                .addParameter("msgtype", messageType)
                .addParameter("status", open ? "1" : "0");
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 设置全部消息为删除
     */
    public Subscription setAllMessagedelete(String token, ApiMapper apiMapper, Subscriber subscriber) {
        // Token-only request with no message filter, so it covers every message of the token's
        // user.
        RequestParams params = createReqParam("m.api_v1.message.DelAllMessage", token);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 设置全部消息为已读
     */
    public Subscription setAllMessageReaded(String token, ApiMapper apiMapper, Subscriber subscriber) {
        // Token-only request, the bulk counterpart of setMessageReaded.
        RequestParams params = createReqParam("m.api_v1.message.SetAllRead", token);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 路由器认证
     */
    public Subscription authRouter(String token, String uid, String routerMac, ApiMapper apiMapper, Subscriber subscriber){
        // Sends uid and the router MAC next to the token; both are passed through unchecked.
        RequestParams params = createReqParam("m.api_v1.open.BindMac", token)
                .addParameter("uid", uid)
                .addParameter("mac",routerMac);
        return singleExecute(params,apiMapper,subscriber);
    }

    /**
     * 获取插件跳转链接
     */
    public Subscription getPluginConfigInfo(String token, String rid, String sid, ApiMapper apiMapper, Subscriber subscriber){
        // Builds exactly the same request as getPluginConfigUrl: same server method, and rid and
        // sid under the same keys.
        RequestParams param = createReqParam("app.api_v1.service.Getappurl", token)
                .addParameter("rid",rid)
                .addParameter("sid", sid);
        return singleExecute(param,apiMapper,subscriber);
    }

    /**
     * 插件列表
     * @param type 1:热门  2:已付费  4: 已安装
     */
    public Subscription getPluginList(String token, String rid, int type, int isFilterInstalled,  ApiMapper apiMapper, Subscriber subscriber) {
        // The token goes both into createReqParam and again as an explicit token field. type and
        // isFilterInstalled are ints. The three wrappers below fix type to 4, 1 or 2 and always
        // pass 0 for the filter.
        RequestParams params = createReqParam("app.api_v1.service.GetPluginsTypeList", token)
                .addParameter("rid", rid)
                .addParameter("token", token)
                .addParameter("type", type)
                .addParameter("filter_installed", isFilterInstalled);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 已安装插件
      */
    public Subscription getInstalledPluginList(String token, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // type 4 with filter 0 requests the installed list.
        return getPluginList(token, rid, 4 ,0, apiMapper, subscriber);
    }
    /**
     * 热门插件
      */
    public Subscription getHotPluginList(String token, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // type 1 with filter 0 requests the hot list.
        return getPluginList(token, rid, 1,0, apiMapper, subscriber);
    }

    /**
     * 付费插件列表
    */
    public Subscription getPayPluginList(String token, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // type 2 with filter 0 requests the paid list.
        return getPluginList(token, rid, 2,0 , apiMapper, subscriber);
    }

    /**
     * 下载文件
     */
    public AsyncTask downloadFile(String url, File localFile, DownloadCallback downloadCallback) {
        // Returns the AsyncTask from downloadFileObservable and not a Subscription. To stop a
        // download, cancel that task; there is nothing to unsubscribe.
        return downloadFileObservable(url, localFile, downloadCallback);
    }


    /**
     * 检查IOT升级状态
     * @param rid routerId
     */
    public Subscription checkBatchFileIotLocal(String token,String rid,String version,ApiMapper apiMapper, Subscriber subscriber){
        // The version argument goes out as device_version, not as android_client_ver as in
        // checkRomUpgrade.
        RequestParams params = createReqParam("app.api_v1.iot.CheckUpgradeByList",token)
                .addParameter("rid",rid)
                .addParameter("device_version",version);
        return singleExecute(params,apiMapper,subscriber);
    }

    /**
     * 获取账号和路由的绑定信息
     * @param mac 路由器mac
     */
    public Subscription getRouterBindedInfo(String token,String mac, ApiMapper apiMapper, Subscriber subscriber){
        // The router is looked up by MAC and not by rid, so this works before the caller knows a
        // rid.
        RequestParams params = createReqParam("app.api_v1.user.GetUserByMac",token)
                .addParameter("mac",mac);
        return singleExecute(params,apiMapper,subscriber);
    }

    /**
     * 获取支持添加的小物件列表
     * @param rid routerId
     */
    public Subscription getSupportAddIotList(String token,String rid,ApiMapper apiMapper, Subscriber subscriber){
        // Only rid selects the router; the token goes in through createReqParam.
        RequestParams params = createReqParam("app.api_v1.iot.GetUhomeList",token)
                .addParameter("rid",rid);
        return singleExecute(params,apiMapper,subscriber);
    }

    /**
     * 退出登录，同时把推送token通知服务器
     * @param userToken 用户token
     * @param pushToken 推送token
     */
    public Subscription logout(String userToken,String pushToken,ApiMapper apiMapper, Subscriber subscriber){
        // The push token is sent together with the user token in this single request, so no
        // separate setPushToken-style call is needed at logout.
        RequestParams param = createReqParam("m.api_v1.open.Logout",userToken)
                .addParameter("push_token",pushToken);
        return singleExecute(param,apiMapper,subscriber);
    }

    /**
     * 提交用户反馈
     */
    public Subscription commitFeedback(String userToken, String rid, String title, String desc,
        String contact,String deviceInfo,ApiMapper apiMapper, Subscriber subscriber){
        // All five feedback strings are added as given, with no length or empty checks. Note the
        // camel-case key deviceInfo, unlike the snake-case keys used elsewhere.
        RequestParams param = createReqParam("app.api_v1.mobile.AddFeedback",userToken)
                .addParameter("rid", rid)
                .addParameter("title", title)
                .addParameter("desc", desc)
                .addParameter("contact", contact)
                .addParameter("deviceInfo", deviceInfo);
        return singleExecute(param,apiMapper,subscriber);
    }

    /**
     * 同步手机信息，返回其中的品牌ID和名称
     * @param source 手机名称例如小米4
     */
    public Subscription syncDeviceInfo(String userToken,String source,ApiMapper apiMapper, Subscriber subscriber){
        // source is the phone's model name; the brand id that comes back is what setDeviceBrand
        // takes as brandId.
        RequestParams param = createReqParam("app.api_v1.mobile.MatchDeviceInfoVendor",userToken)
                .addParameter("source",source);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取手机品牌列表
     */
    public Subscription getDeviceBrandList(String userToken, ApiMapper apiMapper, Subscriber subscriber) {
        // Token-only request for the full brand list.
        RequestParams param = createReqParam("app.api_v1.mobile.GetDeviceVendorList", userToken);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 设置手机品牌
     */
    public Subscription setDeviceBrand(String userToken, String macAddress, String brandId, ApiMapper apiMapper, Subscriber subscriber) {
        // brandId goes out as vendor_id and macAddress as device_mac.
        RequestParams param = createReqParam("app.api_v1.mobile.SetDeviceVendor", userToken)
                .addParameter("device_mac", macAddress)
                .addParameter("vendor_id", brandId);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 同步设备图标名称
     */
    public Subscription syncQuickConnDeviceIconName(String userToken, List<String> macList, ApiMapper apiMapper, Subscriber subscriber) {
        // The MAC list is serialized with JSONArray into one string field. For example,
        // ["m1","m2"] is sent as device_list=["m1","m2"].
        RequestParams param = createReqParam("app.api_v1.router.GetVendorInfo", userToken)
                .addParameter("device_list", new JSONArray(macList).toString());
        return singleExecute(param, apiMapper, subscriber);
    }


    /**
     * 获取消息列表
     * @param hasId  当一次拉不完的时候传当前列表的第一个消息的id，可以多次传递，递进获取
     */
    public Subscription getMessageList(String token, String hasId, ApiMapper apiMapper, Subscriber subscriber) {
        // The page size is fixed at 20 and passed as an int. To fetch older entries, call again
        // with the new hasId; nothing here tracks the position between calls.
        RequestParams param = createReqParam("m.api_v1.message.GetMessageList",token)
                .addParameter("mid",hasId)
                .addParameter("count",20);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取运营商信息
     */
    public Subscription getOperatorInfo(String token, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Uses the same server method as getNetPresenter, but without the extra explicit token
        // field.
        RequestParams param = createReqParam("app.api_v1.router.GetNpNew", token)
                .addParameter("rid",rid);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 升级ROM
     */
    public Subscription upgradeRom(String token, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Only rid is sent; no target version is chosen here, so the server decides what to
        // install.
        RequestParams param = createReqParam("app.api_v1.router.RouterUpgrade", token)
                .addParameter("rid",rid);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 设置路由器名称
     */
    public Subscription setRouterName(String token, String rid, String name, ApiMapper apiMapper, Subscriber subscriber) {
        // The token is sent twice, through createReqParam and as an explicit token field. The name
        // is passed through unchecked.
        RequestParams param = createReqParam("app.api_v1.router.SetRouterName", token)
                .addParameter("rid",rid)
                .addParameter("token", token)
                .addParameter("name",name);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取机型信息
     */
    public Subscription getRouterProductInfo(String token, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // rid selects the router whose product info is returned.
        RequestParams param = createReqParam("app.api_v1.router.GetProductInfo", token)
                .addParameter("rid",rid);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取随机码以便重置宽带密码
     */
    public Subscription getRandomCode4ResetTwxPwd(String userToken, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // The token is sent again as an explicit token field alongside rid.
        RequestParams param = createReqParam("user.api_v1.twx.GetRoundMobileCode", userToken)
                .addParameter("token", userToken)
                .addParameter("rid",rid);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取上行短信的号码
     */
    public Subscription getUpRegistNum(String userToken, ApiMapper apiMapper, Subscriber subscriber) {
        // Same server method as getUpSmsNum, except that this one passes the user token and
        // getUpSmsNum passes null.
        RequestParams param = createReqParam("user.api_v1.user.GetUserUpsmsNumber", userToken);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 检查重置宽带密码时上行短信的发送状态
     */
    public Subscription checkResetTwxPwdUpSmsStatus(String userToken, ApiMapper apiMapper, Subscriber subscriber) {
        // Token-only status poll; nothing here repeats or times the check, so any polling is up to
        // the caller.
        RequestParams param = createReqParam("user.api_v1.twx.CheckUPTwxpwdStatus", userToken);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取插件广告
     */
    public Subscription getPluginAdvs(String userToken, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // The token is repeated as an explicit field, as in the other service and mobile plugin
        // calls.
        RequestParams param = createReqParam("app.api_v1.service.GetPluginsCarousel", userToken)
                .addParameter("token", userToken)
                .addParameter("rid",rid);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取首页快捷工具插件列表
     */
    public Subscription getQuickToolPlugins(String userToken, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Reads the list that setQuickToolsSettings changes, again with the token also sent as a
        // field.
        RequestParams param = createReqParam("app.api_v1.mobile.GetDefineTool", userToken)
                .addParameter("token", userToken)
                .addParameter("rid",rid);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 设置首页快捷工具插件
     * @param plusRemoveFlag 添加或移除
     */
    public Subscription setQuickToolsSettings(String userToken,String rid,String plusRemoveFlag,List<String> plugDataMarkList, ApiMapper apiMapper, Subscriber subscriber) {
        // The plugin marks are serialized into one JSON array string for tool_info, for example
        // ["a","b"].
        JSONArray paramArray = new JSONArray(plugDataMarkList);

        // plusRemoveFlag is sent as status exactly as given. Its string value alone decides
        // whether the listed tools are added or removed.
        RequestParams param = createReqParam("app.api_v1.mobile.SetDefineTool", userToken)
                .addParameter("token", userToken)
                .addParameter("rid",rid)
                .addParameter("status",plusRemoveFlag)
                .addParameter("tool_info",paramArray.toString());
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获得测速结果
     * @param actid 测速任务号
     * */
    public Subscription getSpeedTestResult(String userToken,String rid,String actid, ApiMapper apiMapper, Subscriber subscriber) {
        // actid names the speed-test task whose result is fetched.
        RequestParams param = createReqParam("m.api_v1.speedtest.GetSpeedTest", userToken)
                .addParameter("rid",rid)
                .addParameter("actid",actid);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获得加速插件入口信息
     * */
    public Subscription getSpeedUpPlugin(String userToken, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // rid alone selects the router; the token goes in through createReqParam.
        RequestParams param = createReqParam("app.api_v1.speedtest.RecommendPlugin", userToken)
                .addParameter("rid",rid);
        return singleExecute(param, apiMapper, subscriber);
    }
    /**
     * 获得测速历史
     */
    public Subscription getSpeedTestHistory(String userToken, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // The history size is fixed and passed as the string "100", whereas getMessageList passes
        // its count as an int.
        RequestParams param = createReqParam("app.api_v1.speedtest.GetSpeedTestHistory", userToken)
                .addParameter("rid",rid)
                .addParameter("count","100");
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取安全卫士免打扰开关状态
     * 返回 0-需要通知 1-免打扰模式
     * */
    public Subscription getFcwNotifySwitchStatus(String userToken, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // rid alone selects the router whose switch is read.
        RequestParams param = createReqParam("m.api_v1.fcw.GetProtectSwitchStatus", userToken)
                .addParameter("rid", rid);
        return singleExecute(param, apiMapper, subscriber);
    }



    /**
     * 设置安全卫士免打扰开关状态
     * 0-需要通知 1-免打扰模式
     * */
    public Subscription setFcwNotifySwitchStatus(String userToken, String rid, boolean open, ApiMapper apiMapper, Subscriber subscriber) {
        // The mapping is inverted relative to the boolean: open=true sends "0" and open=false
        // sends "1". Keep this in step with the values the getter returns.
        RequestParams param = createReqParam("m.api_v1.fcw.SetProtectSwitchStatus", userToken)
                .addParameter("rid", rid)
                .addParameter("status",open?"0":"1");
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 安全卫士已拦截的次数
     * */
    public Subscription getFcwInterceptCount(String userToken, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // rid alone selects the router.
        RequestParams param = createReqParam("app.api_v1.mobile.GetFcwDeviceNum", userToken)
                .addParameter("rid", rid);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取某个插件的跳转配置列表及跳转链接
     * */
    public Subscription getPluginConfigUrl(String userToken, String rid, String pluginId, ApiMapper apiMapper, Subscriber subscriber) {
        // Identical request to getPluginConfigInfo; pluginId is sent under the key sid.
        RequestParams param = createReqParam("app.api_v1.service.Getappurl", userToken)
                .addParameter("rid", rid)
                .addParameter("sid", pluginId);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 七牛上传token
     * @param fileName 上传的文件名
     * */
    public Subscription getQiniuUploadToken(String userToken, String rid, String fileName, ApiMapper apiMapper, Subscriber subscriber) {
        // fileName is sent as file_name along with rid, so the returned upload token is requested
        // for that specific name.
        RequestParams param = createReqParam("app.api_v1.qiniu.GetToken", userToken)
                .addParameter("rid", rid)
                .addParameter("file_name", fileName);
        return singleExecute(param, apiMapper, subscriber);
    }
    /**
     * 检查是否已绑微信
     * */
    public Subscription checkWechatBind(String userToken,ApiMapper apiMapper, Subscriber subscriber) {
        // Token-only request.
        RequestParams param = createReqParam("app.api_v1.router.Checkbindwechat", userToken);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 发送重置用户密码时用的短信验证码
     * */
    public Subscription sendSmsVerifyCode4UserPwdReset(String userMobile, String imageCode, ApiMapper apiMapper, Subscriber subscriber) {
        // The four sendSmsVerifyCode methods share this server method and the same fixed fields,
        // including cc, internation_domain, action, app_type and client_type. They differ only in
        // action_module and in whether a user token is passed. This one passes null.
        RequestParams param = createReqParam("ucore.api_v1.sms.SendSmsMobileCodeApp", null)
                .addParameter("mobile", userMobile)
                .addParameter("seccode", imageCode)
                .addParameter("cc", "86")
                .addParameter("internation_domain", "CN")
                .addParameter("action", "1")
                .addParameter("action_module", "findpwd")
                .addParameter("app_type", "cynoto")
                .addParameter("client_type", "android");
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 发送注册的验证码短信
     * */
    public Subscription sendSmsVerifyCode4Register(String userMobile, String imageCode, ApiMapper apiMapper, Subscriber subscriber) {
        // Identical to the password-reset variant except that action_module is register; no token
        // is passed.
        RequestParams param = createReqParam("ucore.api_v1.sms.SendSmsMobileCodeApp", null)
                .addParameter("mobile", userMobile)
                .addParameter("seccode", imageCode)
                .addParameter("cc", "86")
                .addParameter("internation_domain", "CN")
                .addParameter("action", "1")
                .addParameter("action_module", "register")
                .addParameter("app_type", "cynoto")
                .addParameter("client_type", "android");
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 发送用户手机号绑定的验证码短信
     * */
    public Subscription sendSmsVerifyCode4UserTelBind(String userToken,String userMobile, String imageCode, ApiMapper apiMapper, Subscriber subscriber) {
        // Passes the user token, and action_module is bindmobile; imageCode still goes out as
        // seccode.
        RequestParams param = createReqParam("ucore.api_v1.sms.SendSmsMobileCodeApp", userToken)
                .addParameter("mobile", userMobile)
                .addParameter("seccode", imageCode)
                .addParameter("cc", "86")
                .addParameter("internation_domain", "CN")
                .addParameter("action", "1")
                .addParameter("action_module", "bindmobile")
                .addParameter("app_type", "cynoto")
                .addParameter("client_type", "android");
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 发送重置宽带的验证码短信
     * */
    public Subscription sendSmsVerifyCode4TwxPwdReset(String userToken,String userMobile, String imageCode, ApiMapper apiMapper, Subscriber subscriber) {
        // Passes the user token, and action_module is twxpwd; otherwise the fields match the other
        // SMS senders.
        RequestParams param = createReqParam("ucore.api_v1.sms.SendSmsMobileCodeApp", userToken)
                .addParameter("mobile", userMobile)
                .addParameter("seccode", imageCode)
                .addParameter("cc", "86")
                .addParameter("internation_domain", "CN")
                .addParameter("action", "1")
                .addParameter("action_module", "twxpwd")
                .addParameter("app_type", "cynoto")
                .addParameter("client_type", "android");
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 用于绑定用户手机号的API
     * */
    public Subscription bindUserTel(String userToken,String userMobile, String verifyCode, ApiMapper apiMapper, Subscriber subscriber) {
        // Sends the mobile number with the verification code under code; the token identifies the
        // account being bound.
        RequestParams param = createReqParam("ucore.api_v1.user.BindMobileApp", userToken)
                .addParameter("mobile", userMobile)
                .addParameter("code", verifyCode);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 用于重置宽带密码的API
     * */
    public Subscription resetTwxPwd(String userToken,String rid, String verifyCode, String newPwd, ApiMapper apiMapper, Subscriber subscriber) {
        // newPwd is added as given, with no MD5Coder step, together with rid and the verification
        // code.
        RequestParams param = createReqParam("user.api_v1.twx.ResetTwxpwd", userToken)
                .addParameter("rid", rid)
                .addParameter("code", verifyCode)
                .addParameter("password", newPwd);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取随机图形码。
     * */
    public Subscription getRandomCodePic(String userMobile,ApiMapper apiMapper, Subscriber subscriber) {
        // Passes null as the token, so the image code can be requested before login. cc is fixed,
        // as in the other mobile-number calls.
        RequestParams param = createReqParam("ucore.api_v1.user.GetSeccode", null)
                .addParameter("mobile", userMobile)
                .addParameter("cc", "86");
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 检查输入的随机图形码。
     * @deprecated 随机码的检测统一到了发送验证码的步骤中
     * */
    @Deprecated
    public Subscription checkRandomCodeInput(String userMobile,String randomCodeInputText,ApiMapper apiMapper, Subscriber subscriber) {
        // Sends the typed code as seccode with the mobile number; no token is involved.
        RequestParams param = createReqParam("ucore.api_v1.user.CheckSeccode", null)
                .addParameter("mobile", userMobile)
                .addParameter("cc", "86")
                .addParameter("seccode", randomCodeInputText);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 用于重置用户密码时，根据短信验证码设置新密码。
     * */
    public Subscription resetUserPwd(String userMobile
            , String smsVerifyCode,String newPwd,String newPwdConfirm,ApiMapper apiMapper, Subscriber subscriber) {
        // Both the new password and its confirmation are sent. This method never compares them;
        // any match check happens only on the server or in the caller.
        RequestParams param = createReqParam("ucore.api_v1.user.UserResetPwdByMobileCode", null)
                .addParameter("mobile", userMobile)
                .addParameter("cc", "86")
                .addParameter("secode", smsVerifyCode)
                .addParameter("password", newPwd)
                .addParameter("confirm_password", newPwdConfirm);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 根据手机号和短信验证码， 提交注册
     */
    public Subscription register(String userMobile, String regVerifyCode,
                                 String newPwd,String newPwdConfirm,ApiMapper apiMapper, Subscriber subscriber) {
        // Like resetUserPwd, it sends the password and confirmation uncompared, and adds a fixed
        // app_src. The SMS code goes out under regcode.
        RequestParams param = createReqParam("ucore.api_v1.user.RegisterByMobileCode", null)
                .addParameter("mobile", userMobile)
                .addParameter("cc", "86")
                .addParameter("regcode", regVerifyCode)
                .addParameter("password", newPwd)
                .addParameter("confirm_password", newPwdConfirm)
                .addParameter("app_src", "cynoto");
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取上行短信发送号码
     * */
    public Subscription getUpSmsNum(ApiMapper apiMapper, Subscriber subscriber) {
        // Passes null as the token; otherwise the request is identical to getUpRegistNum.
        RequestParams param = createReqParam("user.api_v1.user.GetUserUpsmsNumber", null);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取绑定手机号的随机码
     * */
    public Subscription getUpSmsNumRandomCode4BindTel(String userToken, String userMobile, ApiMapper apiMapper, Subscriber subscriber) {
        // The mobile number and the user token together select the random code for the bind flow.
        RequestParams param = createReqParam("user.api_v1.user.GetUpRandCode", userToken)
                .addParameter("mobile", userMobile);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取用户上行短信发送状态
     * */
    public Subscription checkUpSmsStatus(String userMobile, ApiMapper apiMapper, Subscriber subscriber) {
        // Passes null as the token, so the status is looked up by mobile number alone.
        RequestParams param = createReqParam("user.api_v1.user.CheckUserUpRegisterStatus", null)
                .addParameter("mobile", userMobile);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取用户手机号绑定过程中的上行短信发送状态
     * */
    public Subscription checkUserTelBindUpSmsStatus(String userToken, String userMobile, ApiMapper apiMapper, Subscriber subscriber) {
        // The bind-flow status check sends both the token and the mobile number, unlike
        // checkUpSmsStatus.
        RequestParams param = createReqParam("user.api_v1.user.CheckUpBindStatus", userToken)
                .addParameter("mobile", userMobile);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 检查手机号是否已经注册过
     */
    public Subscription checkIsTelRegistered(String userMobile, ApiMapper apiMapper, Subscriber subscriber) {
        // Passes null as the token and a fixed cc, so the lookup depends only on the number.
        RequestParams param = createReqParam("ucore.api_v1.user.CheckMobileRegistered", null)
                .addParameter("mobile", userMobile)
                .addParameter("cc", "86");
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取我的订单数量
     */
    public Subscription getMyOrderNum(String userToken, ApiMapper apiMapper, Subscriber subscriber) {
        // Token-only request.
        RequestParams param = createReqParam("store.api_v1.call.GetOrderNum", userToken);
        return singleExecute(param, apiMapper, subscriber);
    }

    /**
     * 获取周报数据
     * */
    public Subscription getWeeklyReport(String token, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // rid alone selects the router whose report is returned.
        RequestParams params = createReqParam("app.api_v1.mobile.GetLastWeeklyReport", token)
                .addParameter("rid", rid);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 获取上网控制信息
     * */
    public Subscription getConnTagFamilyControl(String token, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // rid alone selects the router; the token goes in through createReqParam.
        RequestParams params = createReqParam("app.api_v1.parentctrl.GetCtrledDevices", token)
                .addParameter("rid", rid);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 所有平台都需要的全局信息
     * */
    public Subscription getNetPresenter(String token, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Same server method as getOperatorInfo, but the token is also added as an explicit field.
        RequestParams params = createReqParam("app.api_v1.router.GetNpNew", token)
                .addParameter("token", token)
                .addParameter("rid", rid);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 检查当前机型，rom， 安全卫士及周报状态
     * */
    public Subscription checkToolRomversionFcwWeeklyreportStatus(String token, String rid, String version, ApiMapper apiMapper, Subscriber subscriber) {
        // The app version goes out as android_client_ver alongside rid, so one response covers all
        // four statuses.
        RequestParams params = createReqParam("app.api_v1.mobile.GetRouterToolReport", token)
                .addParameter("rid", rid)
                .addParameter("android_client_ver", version);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 推荐应用
     * */
    public Subscription getRecommendTool(String token, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // rid alone selects the router for the recommendation.
        RequestParams params = createReqParam("app.api_v1.mobile.GetRecommendApp", token)
                .addParameter("rid", rid);
        return singleExecute(params, apiMapper, subscriber);
    }

    /**
     * 是否显示游戏专区标签
     * */
    public Subscription getIsShowSgemTab(ApiMapper apiMapper, Subscriber subscriber) {
        // Passes an empty string as the token argument, where the other tokenless calls pass null.
        RequestParams params = createReqParam("app.api_v1.mobile.ShowSgem", "");
        return singleExecute(params, apiMapper, subscriber);
    }



}

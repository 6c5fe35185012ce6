/*
 * Holds endpoint constants for the online services and extends HWFHost. Because interface fields
 * are implicitly public static final, any type implementing or extending it can use the names
 * without qualification. There are two kinds of value. Full HTTP addresses and address prefixes
 * are used for direct calls. METHOD_ strings are gateway operation names, which AppUseCaseV1
 * places in ApiV1RequestParams.
 */
package com.cynoto.domain.interactor.api;

import com.cynoto.domain.interactor.HWFHost;

/**
 * 在线接口地址
 */
public interface HWFApi extends HWFHost {

    /**
     * This constant and the V1 variant differ only by a version path segment. Both end in "?", so
     * a caller appends the query string directly with no separator.
     */
    String CLIENT_OPENAPI_CALL = "https://client.openapi.vendor.example/call?";
    String CLIENT_OPENAPI_CALL_V1 = "https://client.openapi.vendor.example/v1/call?";
    /**
     * Unlike the other call endpoints, this one already carries a query parameter, so any further
     * parameters must be joined with "&".
     */
    String CLIENT_ROUTER_INFO = "http://client.openapi.vendor.example/router_info?local=1";

    //M站 路由器认证
    String M_ROUTER_AUTH = "https://m.vendor.example/api/Open/bind";
    String M_AD = "https://m.vendor.example/api/Ad/indexAd";
    String M_LOGOUT = "https://m.vendor.example/api/Open/logout";
    String M_AD_MAIN_PIC = "https://m.vendor.example/api/Ad/getShuffingAd";
    String M_CHECK_CLIENT_UPGRADE = "https://m.vendor.example/api/Upgrade/checkClientUpgrade";

    //M站 消息接口
    String M_MSG_LIST           = "https://m.vendor.example/api/Message/get_message_list";
    String M_MSG_HAS_NEW        = "https://m.vendor.example/api/Message/get_has_new_message";
    String M_MSG_VIEW           = "https://m.vendor.example/api/Message/get_message_view";
    String M_MSG_DELETE_ALL     = "https://m.vendor.example/api/Message/del_all_message";
    String M_MSG_UPDATE_STATUS  = "https://m.vendor.example/api/Message/update_message_status";
    String M_MSG_ALL_READ       = "https://m.vendor.example/api/Message/set_all_read";
    String M_MSG_CLOSE_SWITCH   = "https://m.vendor.example/api/Message/get_close_switch";
    String M_MSG_SWITCH_CHANGE  = "https://m.vendor.example/api/Message/change_switch_status";

    //M站 获取网络测速最新结果的Url
    String M_SPEEDTEST_RESULT = "https://m.vendor.example/api/Exam/getSpeedMulti";

    //mlog push地址
    String MLOG_PUSH = " http://mlog.vendorlog.example/app/?a=1";

    /**
     * In this group the operation is chosen by the last path segment rather than by a query
     * parameter.
     */
    String OPENAPI_ROUTER_BINDUSER_INFO = "https://openapi.vendor.example/user.getuserbymac";
    String OPENAPI_USER_INFO = "https://openapi.vendor.example/user.getprofile";//获取用户信息
    String OPENAPI_DEVICE_MODLE_INFO = "https://openapi.vendor.example/app.getmodelparams";//获取设备模型
    String OPENAPI_USER_REGISTE = "https://openapi.vendor.example/user.initregister";//新用户注册
    String OPENAPI_SEND_VERYCODE = "https://openapi.vendor.example/user.sendsmscode";//发送验证码
    String OPENAPI_RESET_PASSWORD = "https://openapi.vendor.example/user.resetpassword";//重置密码

    String OPENAPI_PLUGIN_CONFIG_URL = "https://openapi.vendor.example/app.getappurl";//获取插件配置url
    String OPENAPI_PLUGIN_INSTALLED_LIST = "https://openapi.vendor.example/app.getinstalledapplist";//获取已安装插件列表
    /**
     * A filter parameter is already in the query string here, so added parameters must start with
     * "&", not "?".
     */
    String OPENAPI_PLUGIN_NOT_INSTALL_LIST = "https://openapi.vendor.example/app.getpluginslist?is_filter_installed=1";//获取未安装新插件列表
    String OPENAPI_UNBIND_ROUTER = "https://openapi.vendor.example/user.unbindrouter";//解除绑定
    String OPENAPI_CHECK_BIND_WECHAT = "https://openapi.vendor.example/app.checkbindwechat";//检查是否绑定微信接口

    //User Api
    String USER_LOGIN = "https://user.vendor.example/index.php?m=ssov2&a=auth"; // 用户账号登录
    String USER_MODIFY_PASSWORD = "https://user.vendor.example/mapi.php?m=user&a=change_pwd"; // 用户账号修改密码
    String USER_AVATAR_EDIT = "https://user.vendor.example/mapi.php?m=user&a=update_avatars"; // 用户账号修改头像
    String USER_PROFILE_EDIT = "https://user.vendor.example/mapi.php?m=user&a=editprofile"; // 用户账号编辑昵称，签名
    String USER_GET_UP_SMS_NUM = "https://user.vendor.example/index.php?m=register&a=getUpsmsNumber";//获取上行短信配置
    String USER_CHECK_UP_REG_STATUS = "https://user.vendor.example/index.php?m=register&a=checkupregisterstatus";//检查上行注册状态
    String USER_EXCHANGE_TOKEN = "https://user.vendor.example/index.php?m=ssov2&a=LoginDelay";//延长登录时间

    // 接口地址前缀
    String APP_BASE_M_API_A = "https://app.vendor.example/mobile.php?m=api&a=";
    /**
     * For example, this prefix followed by GetPppoeList gives exactly the value of APP_PPPOE_LIST.
     */
    String APP_BASE_M_YUN_A = "https://app.vendor.example/mobile.php?m=yun&a=";
    /**
     * Likewise, this prefix followed by set_router_name equals APP_SET_ROUTER_NAME.
     */
    String APP_BASE_ROUTER_JSON_A = "https://app.vendor.example/router.php?m=json&a=";

    // Router
    String APP_ROUTER_LIST = "https://app.vendor.example/router.php?m=json&a=bind_list_30"; // 获取该账号名下可用路由器列表

    String APP_ROUTER_UPGERADE = "https://app.vendor.example/router.php?m=json&a=do_router_upgrade"; // 升级路由器
    String APP_SET_ROUTER_NAME = "https://app.vendor.example/router.php?m=json&a=set_router_name"; // 修改实例名称

    /**
     * getNetPresenter in AppUseCaseV1 sends METHOD_GET_ROUTER_NP_INFO through the gateway rather
     * than calling this address.
     */
    String APP_NETWORK_PRSENTER = "https://app.vendor.example/router.php?m=json&a=get_np_new";


    String APP_CHECK_ROUTER_UPGRADE = "https://app.vendor.example/router.php?m=json&a=check_router_upgrade";
    String APP_ADD_PUSH_TOKEN = "https://app.vendor.example/router.php?m=json&a=add_android_push_token";

    // pppoe
    String APP_PPPOE_LIST = "https://app.vendor.example/mobile.php?m=yun&a=GetPppoeList"; // 获取宽带账号
    /**
     * This entry and the two around it share the APP_BASE_M_YUN_A prefix and differ only in the
     * action name.
     */
    String APP_DELETE_PPPOE = "https://app.vendor.example/mobile.php?m=yun&a=DeleteSinglePppoe"; // 删除宽带账号
    String APP_SET_AUTOBACKUP_STATUS = "https://app.vendor.example/mobile.php?m=yun&a=ChangePppoeStatus"; // 设置路由器自动备份开关状态

    // mobile Api
    // 获取接驳运营商列表
    String APP_OPERATOR_CONTACT = "https://app.vendor.example/mobile.php?m=yun&a=GetoperatorsList";

    // 同步设备信息
    String APP_EXCHANGE_DEVICEINFO = "https://app.vendor.example/mobile.php?m=yun&a=ExchangeDeviceInfo60";
    //检查当前的Tab是否有红点提醒
    String APP_TOOL_TAB_RED = "https://app.vendor.example/mobile.php?m=appapi&a=getroutertoolreport";
    //获取uhome支持列表
    String APP_GET_UHOME_LIST = "https://app.vendor.example/mobile.php?m=getlist&a=getuhomelist";
    //批量升级IOT
    String APP_CHECK_LIST_IOT_LOCAL_FILE = "https://app.vendor.example/mobile.php?m=iot&a=checkupgradebylist";

    //获取连接的设备数
    String APP_ROUTER_CONN_INFO =            "https://app.vendor.example/mobile.php?m=api&a=getfcwapiinfo";
    /**
     * This entry uses a different script path from the mobile.php entries, so it cannot be built
     * from the APP_BASE_ prefixes.
     */
    String APP_LAST_WEEKLY_REPORT =          "https://app.vendor.example/report.php?m=weeklyreport&a=getlastweeklyreport";//获取上一周的周报
    //提交反馈信息
    String APP_ADD_FEEDBACK = "https://app.vendor.example/mobile.php?m=appapi&a=addfeedback";
    // Api Gateway
    //获取设备的插件信息
    String METHOD_GET_ALL_PLUGINS = "app.api_v1.service.GetCatApps";
    //网络诊断信息接口
    String METHOD_GET_ROUTER_NP_INFO = "app.api_v1.router.GetNpNew";
    // 批量升级IOT
    String METHOD_CHECK_LOCAL_IOT_FILES_UPGRADE = "app.api_v1.iot.CheckUpgradeByList";
    //获取运营商加速状态
    String METHOD_GET_OPERATOR_SPEEDUP_STATUS = "app.api_v1.approcket.GetRocketStatus";
    /**
     * This has the same operation name as METHOD_GET_OPERATOR_SPEEDUP_STATUS but a different
     * module segment, so the two strings select different gateway operations.
     */
    String METHOD_GET_UNICOM_SPEED_UP_STATUS = "app.api_v1.unicom.GetRocketStatus";
    //获取七牛token
    String METHOD_QINIU_GET_UPLOAD_TOKEN = "app.api_v1.qiniu.GetToken";
}

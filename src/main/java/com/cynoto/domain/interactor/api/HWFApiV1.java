/*
 * Holds the remote API method names the client calls, as string constants built by joining a root
 * namespace, a module segment and a method name with dots. For example, "app.api_v1." + "router."
 * + "SetRouterName" gives "app.api_v1.router.SetRouterName". Four roots are declared (app, user, m
 * and ucore), and each module prefix is built from one of them. Nearly every method constant
 * appends a method name to one prefix; a few spell the whole dotted name out literally. As
 * interface fields, they are all implicitly public static final, so an implementing class can use
 * them unqualified.
 */
package com.cynoto.domain.interactor.api;

import com.cynoto.domain.interactor.HWFHost;

/**
 * Declares no methods of its own; a class implementing this interface also takes on whatever
 * HWFHost declares, alongside these names.
 */
public interface HWFApiV1 extends HWFHost {

	// app 接口命名空间
	String APP_API_NAME_SPACE = "app.api_v1.";
	/**
	 * Each module prefix ends in a dot so a method name can be appended directly; without it, this
	 * prefix plus "GetRocketStatus" would run together as "approcketGetRocketStatus".
	 * APP_GET_ROCKET_STATUS is the one constant built on it.
	 */
	String APP_API_NAME_SPACE_APPROCKET = APP_API_NAME_SPACE + "approcket.";
	/**
	 * The segment is "parentctrl.", not "family.", so APP_FAMILY_CONTROL_GET_CONTROL_DEVICE
	 * resolves to "app.api_v1.parentctrl.GetCtrledDevices".
	 */
	String APP_API_NAME_SPACE_FAMILY = APP_API_NAME_SPACE + "parentctrl.";
	/**
	 * Shared by GetUhomeList and CheckUpgradeByList.
	 */
	String APP_API_NAME_SPACE_IOT = APP_API_NAME_SPACE + "iot.";
	String APP_API_NAME_SPACE_MAPP = APP_API_NAME_SPACE + "mapp.";
	/**
	 * Prefix for the weekly report, dock tools, feedback, device vendor, offline download, Sgem
	 * and FCW count lookups.
	 */
	String APP_API_NAME_SPACE_MOBILE = APP_API_NAME_SPACE + "mobile.";
	String APP_API_NAME_SPACE_OPERATORS = APP_API_NAME_SPACE + "operators.";
	String APP_API_NAME_SPACE_PPPOE = APP_API_NAME_SPACE + "pppoe.";
	/**
	 * Besides router settings and upgrades, AddAndroidPushToken, GetProductInfo and GetVendorInfo
	 * are also under this prefix.
	 */
	String APP_API_NAME_SPACE_ROUTER = APP_API_NAME_SPACE + "router.";
	String APP_API_NAME_SPACE_SERVICE = APP_API_NAME_SPACE + "service.";
	/**
	 * Gives "app.api_v1.speedtest." for history and plugin recommendation; the speed test result
	 * itself sits under M_API_NAME_SPACE_SPEEDTEST, "m.api_v1.speedtest.".
	 */
	String APP_API_NAME_SPACE_SPEEDTEST = APP_API_NAME_SPACE + "speedtest.";
	/**
	 * Gives "app.api_v1.user.", used only by UnbindRouter and GetUserByMac. This differs from
	 * APP_API_NAME_SPACE_USER_1 ("user.api_v1.user.") and UCORE_API_NAME_SPACE_USER
	 * ("ucore.api_v1.user."), so choose the prefix by the target method, not by the word user.
	 */
	String APP_API_NAME_SPACE_USER = APP_API_NAME_SPACE + "user.";

	// user 接口命名空间
	String TWX_API_NAME_SPACE = "user.api_v1.";
	/**
	 * Despite the APP_ prefix, this is built on the user root as "user.api_v1.twx.". It serves
	 * GetRoundMobileCode, ResetTwxpwd and CheckUPTwxpwdStatus.
	 */
	String APP_API_NAME_SPACE_TWX = TWX_API_NAME_SPACE + "twx.";
	/**
	 * Gives "user.api_v1.user.", the prefix for account and mobile login, token lookup, nickname,
	 * avatar and password changes, and the uplink SMS checks.
	 */
	String APP_API_NAME_SPACE_USER_1 = TWX_API_NAME_SPACE + "user.";

	// m 接口命名空间
	String M_API_NAME_SPACE = "m.api_v1.";
	String M_API_NAME_SPACE_AD = M_API_NAME_SPACE + "ad.";
	/**
	 * The two FCW notify switch constants write "m.api_v1.fcw." out in full instead of appending
	 * to this prefix, so editing it does not change them.
	 */
	String M_API_NAME_SPACE_FCW = M_API_NAME_SPACE + "fcw.";
	/**
	 * Prefix for all eight message center constants, from GetMessageList to HasNewMessage.
	 */
	String M_API_NAME_SPACE_MESSAGE = M_API_NAME_SPACE + "message.";
	/**
	 * Hosts Logout, Bind and BindMac, so logout and router binding share the m root rather than
	 * the user roots.
	 */
	String M_API_NAME_SPACE_OPEN = M_API_NAME_SPACE + "open.";
	String M_API_NAME_SPACE_SPEEDTEST = M_API_NAME_SPACE + "speedtest.";
	/**
	 * APP_CHECK_IS_NEED_UPGRADE resolves to "m.api_v1.upgrade.CheckClientUpgrade".
	 */
	String M_API_NAME_SPACE_UPGRADE = M_API_NAME_SPACE + "upgrade.";

	// ucore 接口命名空间
	String UCORE_API_NAME_SPACE = "ucore.api_v1.";
	/**
	 * SendSmsMobileCodeApp is the one constant built on this prefix.
	 */
	String UCORE_API_NAME_SPACE_SMS = UCORE_API_NAME_SPACE + "sms.";
	/**
	 * Gives "ucore.api_v1.user.", used by registration, the mobile registered check, password
	 * reset, seccode fetch and check, phone binding and Getprofile.
	 */
	String UCORE_API_NAME_SPACE_USER = UCORE_API_NAME_SPACE + "user.";

	// 通过手机验证码注册
	String APP_PHONE_REGISTER   = UCORE_API_NAME_SPACE_USER+"RegisterByMobileCode";
	
	// 获取手机验证码(app模式)
	String APP_SEND_MOBCODE_BY_MOB   = UCORE_API_NAME_SPACE_SMS+"SendSmsMobileCodeApp";

	// 验证手机号是否被注册了
	String APP_USER_CHECK_MOBILE_REGISTED   = UCORE_API_NAME_SPACE_USER+"CheckMobileRegistered";

	// 接口名:手机号重置密码
	String APP_RESET_PSW_BY_MOBCODE   = UCORE_API_NAME_SPACE_USER+"UserResetPwdByMobileCode";


	// 获取验证码图片
	String APP_GET_SECCODE_PIC   = UCORE_API_NAME_SPACE_USER+"GetSeccode";


	// 校验验证码
	String APP_CHECK_SECCODE_PIC   = UCORE_API_NAME_SPACE_USER+"CheckSeccode";

	// 利用手机号绑定用户
	String APP_USER_TEL_BIND   = UCORE_API_NAME_SPACE_USER+"BindMobileApp";

	// 接口名:登录用户信息接口（ucore）
	String APP_GET_USER_INFOS   = UCORE_API_NAME_SPACE_USER+"Getprofile";

	// 接口名:检查用户是否上行信息完善
	String APP_USER_CHECKUP_REGISTER_STATUS   = APP_API_NAME_SPACE_USER_1+"CheckUserUpRegisterStatus";


	// 接口名:获取用户上行短信号码
	String APP_USER_GETUPSMSNUMBER   = APP_API_NAME_SPACE_USER_1+"GetUserUpsmsNumber";

	// 接口名:根据token获取用户信息
	String APP_USER_CHANGE_USER_TOKEN   = APP_API_NAME_SPACE_USER_1+"GetUserInfoByToken";

	// 接口名:检查上行绑定状态
	String APP_USER_CHECK_USER_TEL_UP_BIND_STATUS   = APP_API_NAME_SPACE_USER_1+"CheckUpBindStatus";

	// 接口名:根据用户名密码 登录用户信息接口（用户的用户名如果是手机号，可使用此接口登录）
	String APP_USER_LOGIN_BY_ACCOUNT   = APP_API_NAME_SPACE_USER_1+"UserLogin";

	// 接口名:手机号登录
	String APP_USER_LOGIN_BY_MOBILE   = APP_API_NAME_SPACE_USER_1+"UserLoginByMobile";

	// 上传Android推送token
	String APP_ADD_ANDROID_PUSH_TOKEN   = APP_API_NAME_SPACE_ROUTER+"AddAndroidPushToken";

	// 修改用户昵称 性别
	String APP_USER_CHANGE_USERNAME_SEX   = APP_API_NAME_SPACE_USER_1+"ChangUserNameSex";


	// 接口名称:修改用户头像
	String APP_USER_CHANGE_USER_AVATARS   = APP_API_NAME_SPACE_USER_1+"ChangeUserAvatars";

	// 获取上行短信随机码
	String APP_USER_UP_SMS_RANDOM_CODE   = APP_API_NAME_SPACE_USER_1+"GetUpRandCode";

	// 接口名称:修改用户登录密码
	String APP_USER_CHANGE_USER_PSW   = APP_API_NAME_SPACE_USER_1+"ChangeUserPwd";

	// 用户退出接口
	String APP_USER_LOGOUT   = M_API_NAME_SPACE_OPEN+"Logout";


	// 修改用户路由器名字
	String APP_SET_ROUTER_NAME   = APP_API_NAME_SPACE_ROUTER+"SetRouterName";


	// 接口名称:路由器绑定认证
	String APP_ROUTER_BIND_AUTH   = M_API_NAME_SPACE_OPEN+"Bind";

	// 接口名:路由器绑定用户(单个mac地址)
	String APP_ROUTER_BIND_AUTH_SINGLE= M_API_NAME_SPACE_OPEN+"BindMac";

	// 解绑路由器
	String APP_UNBIND_ROUTER   = APP_API_NAME_SPACE_USER+"UnbindRouter";

	// 接口名:获取路由器信息
	String APP_GET_NP_NEW   = APP_API_NAME_SPACE_ROUTER+"GetNpNew";

	// 接口名称:获取路由器型号参数
	@Deprecated
	String APP_GET_MODEL_PARAMS   = APP_API_NAME_SPACE_ROUTER+"Getmodelparams";


	// 接口名:路由器升级
	String APP_ROUTER_UPGRADE   = APP_API_NAME_SPACE_ROUTER+"RouterUpgrade";

	//接口名:检查路由器升级
	String APP_CHECK_ROUTER_UPGRADE = APP_API_NAME_SPACE_ROUTER+"Checkrouterupgrade";

	// 接口名:获取路由器微信状态
	String CHECK_BIND_WECHAT   = APP_API_NAME_SPACE_ROUTER+"Checkbindwechat";

	// 检查app配置文件
	String APP_CHECK_APP_PROFILE   = APP_API_NAME_SPACE_MAPP+"CheckMobileAppConfigFile";


	/**
	 * 消息中心
	 */

	// 获取消息列表
	String APP_GET_MESSAGES_LIST = M_API_NAME_SPACE_MESSAGE + "GetMessageList";

	// 获取消息详细信息
	String APP_GET_MESSAGE_VIEW = M_API_NAME_SPACE_MESSAGE + "GetMessageView";

	// 标记所有消息为已读,该方法包括【同步通知】 和 【系统通知】同时将标记已读
	String APP_SET_ALL_READ = M_API_NAME_SPACE_MESSAGE + "SetAllRead";

	// 用户更新消息状 【标记为已读】
	String APP_UPDATE_MESSAGE_STATUS = M_API_NAME_SPACE_MESSAGE + "UpdateMessageStatus";
	
	// 清空所有消息  【同步通知】 和 【系统通知】将同时删除全部
	String APP_DEL_ALL_MESSAGES = M_API_NAME_SPACE_MESSAGE + "DelAllMessage";
	
	// 获取关闭通知开关列表
	String APP_GET_CLOSE_SWITCH = M_API_NAME_SPACE_MESSAGE + "GetCloseSwitch";

	// 修改修改消息开关状态
	String APP_CHANGE_SWITCH_STATUS = M_API_NAME_SPACE_MESSAGE + "ChangeSwitchStatus";
	
	// 是否有新消息
	String APP_HAS_NEW_MESSAGE = M_API_NAME_SPACE_MESSAGE + "HasNewMessage";
	
	// 每周管家的周报
	String APP_GET_LAST_WEEKLY_REPORT = APP_API_NAME_SPACE_MOBILE + "GetLastWeeklyReport";
	
	// 获取路由器简单信息
	String APP_GET_ROUTER_TOOL_REPORT = APP_API_NAME_SPACE_MOBILE + "GetRouterToolReport";

	// 获取可供用户选择的现实的路由器dock栏工具
	String APP_GET_DEFINE_TOOL = APP_API_NAME_SPACE_MOBILE + "GetDefineTool";

	// 设置物理路由器dock栏工具对应app
	String APP_SET_DEFINE_TOOL = APP_API_NAME_SPACE_MOBILE + "SetDefineTool";

	// 添加意见反馈
	String APP_ADD_FEED_BACK = APP_API_NAME_SPACE_MOBILE + "AddFeedback";

	// 匹配设备信息
	@Deprecated
	String APP_MATCH_DEVICE_INFO = APP_API_NAME_SPACE_MOBILE + "MatchDeviceInfo";
	
	// 获取轮播广告
	String APP_GET_SHUFFING_AD   = M_API_NAME_SPACE_AD+"GetShuffingAd";

	// 首页广告
	String APP_INDEX_AD   = M_API_NAME_SPACE_AD+"IndexAd";


	// 获取产品信息
	String APP_GET_ROUTER_PRODUCT_INFO = APP_API_NAME_SPACE_ROUTER + "GetProductInfo";
	
	// 获取插件列表
	String APP_GET_PLUGINS_LIST = APP_API_NAME_SPACE_SERVICE + "Getpluginslist";

	// 拉取当前路由器中已经安装的插件列表
	String APP_GET_INSTALLED_APP_LIST = APP_API_NAME_SPACE_SERVICE + "Getinstalledapplist";

//	插件类型列表接
	String APP_GET_PLUGINS_TYPE_LIST = APP_API_NAME_SPACE_SERVICE + "GetPluginsTypeList";

	// 接口名:获取运营商基本信息
	String APP_GET_OPERATORS_LIST   = APP_API_NAME_SPACE_OPERATORS+"GetoperatorsList";

	// 接口名:获取认证状态
	String APP_GET_PPPOE_LIST   = APP_API_NAME_SPACE_PPPOE+"GetPppoeList";

	// pppoe 认证 状态切换
	String APP_CHANGE_PPPOE_STATUS   = APP_API_NAME_SPACE_PPPOE+"ChangePppoeStatus";

	// 接口名:删除单个人pppoe 数据
	String APP_DELETE_SINGLE_PPPOE   = APP_API_NAME_SPACE_PPPOE+"DeleteSinglePppoe";


	// 获取随机手机验证码
	String APP_GET_RANDOM_CODE   = APP_API_NAME_SPACE_TWX+"GetRoundMobileCode";

	/**
	 * Resolves to "app.api_v1.iot.GetUhomeList".
	 */
	String APP_GET_UHOME_LIST = APP_API_NAME_SPACE_IOT + "GetUhomeList";

	// 重置twx密码
	String APP_RESET_TWXPWD   = APP_API_NAME_SPACE_TWX+"ResetTwxpwd";

	// 检查上行twx密码状态
	String APP_CHECK_PUSH_SMS_STATUS   = APP_API_NAME_SPACE_TWX+"CheckUPTwxpwdStatus";

	// 查询升级信息
	String APP_CHECK_IS_NEED_UPGRADE   = M_API_NAME_SPACE_UPGRADE+"CheckClientUpgrade";

	//获取七牛上传图片token
	String METHOD_QINIU_GET_UPLOAD_TOKEN = "app.api_v1.qiniu.GetToken";
	
	// 申请火箭的用户信息：状态+用户信息
	String APP_GET_ROCKET_STATUS = APP_API_NAME_SPACE_APPROCKET + "GetRocketStatus";
	
	// 获取应用url
	String APP_GET_APP_URL = APP_API_NAME_SPACE_SERVICE + "Getappurl";
	// 获取商城订单数
	String STORE_MY_ORDER_NUM = "store.api_v1.call.GetOrderNum";

	// 获取离线下载状态
	String APP_GET_OFFLINE_DOWNLOAD_STATUS = APP_API_NAME_SPACE_MOBILE + "GetOfflineDownloadStatus";
	
	// 获取WiFi防护通知开关状态
	String GET_FCW_NOTIFY_SWITCH_STATUS = "m.api_v1.fcw.GetProtectSwitchStatus";
	// 设置WiFi防护通知开关状态
	String SET_FCW_NOTIFY_SWITCH_STATUS = "m.api_v1.fcw.SetProtectSwitchStatus";
	// 获取设备厂商列表
	String GET_DEVICE_BRAND_LIST = APP_API_NAME_SPACE_MOBILE + "GetDeviceVendorList";
	// 设置设备厂商
	String SET_DEVICE_BRAND = APP_API_NAME_SPACE_MOBILE + "SetDeviceVendor";
	// 同步设备信息
	String SYNC_DEVICE_INFO = APP_API_NAME_SPACE_MOBILE + "MatchDeviceInfoVendor";
	//获取推荐应用
	String GET_RECOMMEND_TOOL = APP_API_NAME_SPACE_MOBILE + "GetRecommendApp";
	//获取测速历史
	String GET_SPEED_TEST_HISTORY = APP_API_NAME_SPACE_SPEEDTEST+"GetSpeedTestHistory";
	//获取测速结果
	String APP_GET_SPEED_TEST = M_API_NAME_SPACE_SPEEDTEST+"GetSpeedTest";
	//是否显示Sgem
	String GET_IS_SGEM_SHOW = APP_API_NAME_SPACE_MOBILE + "ShowSgem";		
	//获取测速推荐插件
	String APP_GET_SPEED_UP_PLUGIN = APP_API_NAME_SPACE_SPEEDTEST+"RecommendPlugin";
	//获取当前已拦截数量
	String GET_FCW_INTERCEPT_COUNT = APP_API_NAME_SPACE_MOBILE + "GetFcwDeviceNum";
	//获取FCW接口信息
	String APP_GET_FCW_API_INFO = APP_API_NAME_SPACE_MOBILE + "GetFcwApiInfo";

	// 批量获取设备厂商信息
	String APP_GET_DEV_INFOS_BY_DEVIDS = APP_API_NAME_SPACE_ROUTER + "GetVendorInfo";

	// 查询固件升级接口
	String APP_CHECK_UPGRADE_BY_LIST = APP_API_NAME_SPACE_IOT + "CheckUpgradeByList";

	// 获取插件轮播广告
	String APP_GET_PLUGINS_CAROUSEL_ADV = APP_API_NAME_SPACE_SERVICE + "GetPluginsCarousel";

	// 根据mac获取用户信息
	String APP_GET_USER_INFOS_BY_MAC = APP_API_NAME_SPACE_USER + "GetUserByMac";

	// 家长控制:获取受控设备
	String APP_FAMILY_CONTROL_GET_CONTROL_DEVICE = APP_API_NAME_SPACE_FAMILY + "GetCtrledDevices";

}

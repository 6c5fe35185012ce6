/*
 * Defines the string constants used as analytics event names and the extra keys and values that
 * can go with them. Event values put a page or feature prefix after event_ (event_route_set_,
 * event_wifi_timer_, event_fcw_), then the action, and most end in _click for taps or _switch for
 * toggles. Every field is an interface constant, so it is implicitly public static final and
 * inlined into callers at compile time; changing a value changes what is reported.
 */
package com.cynoto.gee.app.analysis;

public interface AnalysisEvent {

	/**
	 * 如为新添加事件，命名规范需以页面为大类
	 */
	public interface Event {

		/**
		 * 异常捕获
		 */
		public static final String EXCEPTION_TOKEN_EXPIRED  ="exception_token_expired";
		/**
		 * The exception_ values carry no event_ prefix, so in reports they group apart from every
		 * page event.
		 */
		public static final String EXCEPTION_NEED_AUTH  ="exception_need_auth";
		/**
		 * SubEvent.KEY_EXCEPTION_REQUEST_API is the key name matching this event, for sending the
		 * failing request's error code in the map form of AnalysisHelper.onEvent.
		 */
		public static final String EXCEPTION_REQUEST_API ="exception_request_api";
		
		/****************** 闪电WIFI *********************/
		public static final String EVENT_SHORTCUT_TOOL_INDEX_CLICK = "event_shortcut_tool_index_click"; // 快捷工具 - 主页面点击
		/**
		 * Although it is listed with the main-page taps, its value uses the event_advert_launcher_
		 * prefix, so reports file it under the launch screen rather than the main page.
		 */
		public static final String EVENT_ADVERT_LAUNCHER_CLICK = "event_advert_launcher_click"; // 快捷工具 - 启动页面点击广告
		public static final String EVENT_RECOMMEND_TOOL_INDEX_CLICK = "event_recommend_tool_index_click"; // 推荐工具 - 主页面点击
		public static final String EVENT_STORE_INDEX_CLICK = "event_store_index_click"; // 应用商店 - 主页面点击
	
		/**
		 * Each login-page tap starts with event_login_ and ends with _click, so one prefix filter
		 * covers the whole page.
		 */
		public static final String EVENT_LOGIN_REGISTER_CLICK = "event_login_register_click"; // 登录 - 注册
		public static final String EVENT_LOGIN_STORE_CLICK = "event_login_store_click"; // 登录 - 应用商店
		public static final String EVENT_LOGIN_TWX_CLICK = "event_login_twx_click"; // 登录 - 恢复世外密码
		public static final String EVENT_LOGIN_RESET_PWD_CLICK = "event_login_reset_pwd_click"; // 登录 - 重置世外密码
		public static final String EVENT_LOGIN_BY_OTHER_CLICK = "event_login_by_other_click"; // 登录 - 其他登录方式按钮点击
		
		/**
		 * These share the event_speed_test_ prefix with the manual speed-test constants further
		 * down, so the two groups are told apart only by their last words.
		 */
		public static final String EVENT_SPEED_TEST_SPEED_UP_CLICK = "event_speed_test_speed_up_click"; // 测速结果 - 加速点击
		public static final String EVENT_SPEED_TEST_START = "event_speed_test_start"; // 测速结果 - 启动测速（上下）

		public static final String EVENT_WPS_INDEX_CLICK = "event_wps_index_click"; // WPS关联 - WPS页面点击
		/**
		 * Ends in _start rather than _click, marking that an action was launched, as
		 * EVENT_SPEED_TEST_START and EVENT_DIAGNOSE_START also do.
		 */
		public static final String EVENT_WPS_START = "event_wps_start"; // WPS关联 - WPS页面启动WPS

		public static final String EVENT_DIAGNOSE_INDEX_CLICK = "event_diagnose_index_click"; // 一键诊断页面点击
		public static final String EVENT_DIAGNOSE_START = "event_diagnose_start"; // 一键诊断 - 启动诊断

		public static final String EVENT_SPEED_TEST_INDEX_CLICK = "event_speed_test_index_click"; // 手动测速 - 测速页面点击
		public static final String EVENT_SPEED_TEST_HISTORY_CLICK = "event_speed_test_history_click"; // 手动测速 - 历史记录点击

		/**
		 * Router-setting actions and the router-setting page tap below all begin event_route_set_,
		 * so filtering on that prefix catches page entry and actions together.
		 */
		public static final String EVENT_ROUTE_SET_RESET_CLICK = "event_route_set_reset_click"; // 路由设置 - 还原
		public static final String EVENT_ROUTE_SET_REBOOT_CLICK = "event_route_set_reboot_click"; // 路由设置 - 重启
		public static final String EVENT_ROUTE_SET_RESET_PART_CLICK = "event_route_set_reset_part_click"; // 路由设置 - 部分还原
		public static final String EVENT_ROUTE_SET_UNBIND_CLICK = "event_route_set_unbind_click"; // 路由设置 - 解绑
		public static final String EVENT_ROUTE_SET_NET_CLICK = "event_route_set_net_click"; // 路由设置 - 宽带设置
		public static final String EVENT_ROUTE_SET_STORAGE_CLICK = "event_route_set_storage_click"; // 路由设置 - 存储管理
		public static final String EVENT_ROUTE_SET_MODIFY_TWX_PWD_CLICK = "event_route_set_modify_twx_pwd_click"; // 路由设置 - 修改世外密码
		/**
		 * The name reads INDEX_SET but the value reads set_index; search reports by the string,
		 * not by the constant name.
		 */
		public static final String EVENT_ROUTE_INDEX_SET_CLICK = "event_route_set_index_click"; // 路由设置 - 主页面点击
		/**LED开关*/
		public static final String EVENT_ROUTE_SET_LED_SWITCH = "event_route_set_led_switch"; // 路由设置 - LED开关
		/**
		 * For the _switch toggles, SubEvent.VALUE_SWITCH_OPEN or VALUE_SWITCH_CLOSE can be sent as
		 * the sub-event argument of AnalysisHelper.onEvent to record the new state.
		 */
		public static final String EVENT_ROUTE_SET_HNAT_SWITCH = "event_route_set_hnat_switch"; // 路由设置 - HNAT开关

		/**
		 * As with the router page tap, the value orders its words set_index, the reverse of the
		 * constant name.
		 */
		public static final String EVENT_STAR_INDEX_SET_CLICK = "event_star_set_index_click"; // 星际设置 - 主页面点击

		/**
		 * The value is event_wifi_set_index_click, again reversing the name's INDEX_SET order.
		 */
		public static final String EVENT_WIFI_INDEX_SET_CLICK = "event_wifi_set_index_click"; // WiFi设置 - 主页面点击

		/**
		 * Bands are written 5 and 24 in both names and values; 24 stands for 2.4G because a Java
		 * identifier cannot hold a dot.
		 */
		public static final String EVENT_WIFI_CHANNEL_5_SET_CLICK = "event_wifi_channel_5_set_click"; // 信道设置  - 5G信道设置 
		public static final String EVENT_WIFI_CHANNEL_24_SET_CLICK = "event_wifi_channel_24_set_click"; // 信道设置  - 2.4G信道设置
		public static final String EVENT_WIFI_CHANNEL_INDEX_CLICK = "event_wifi_channel_index_click"; // 信道设置  - 主页面点击
		public static final String EVENT_WIFI_CHANNEL_5_AUTO_SWITCH = "event_wifi_channel_5_auto_switch"; // 信道设置  - 5G信道自动
		public static final String EVENT_WIFI_CHANNEL_24_AUTO_SWITCH = "event_wifi_channel_24_auto_switch"; // 信道设置  - 2.4G信道自动

		public static final String EVENT_WIFI_TIMER_INDEX_CLICK = "event_wifi_timer_index_click"; // WiFi定时 - 主页面点击
		/**
		 * The timer toggles cover single, dual and triple radio layouts, with a merged variant for
		 * the dual and triple ones.
		 */
		public static final String EVENT_WIFI_TIMER_SINGLE_24_SWITCH = "event_wifi_timer_single_24_switch"; //  WiFi定时 - 单Wi-Fi开关
		public static final String EVENT_WIFI_TIMER_DUAL_24_SWITCH = "event_wifi_timer_dual_24_switch"; //  WiFi定时 - 双Wi-Fi 2.4GHz开关
		public static final String EVENT_WIFI_TIMER_DUAL_5_SWITCH = "event_wifi_timer_dual_5_switch"; //  WiFi定时 - 双Wi-Fi 5GHz开关
		public static final String EVENT_WIFI_TIMER_DUAL_MERGED_SWITCH = "event_wifi_timer_dual_merged_switch"; //  WiFi定时 - 双Wi-Fi共享开关
		/**三频择先*/
		public static final String EVENT_WIFI_TIMER_TRIPLE_24_SWITCH = "event_wifi_timer_triple_24_switch"; //  WiFi定时 - 三频2.4G开关
		/**
		 * 51 and 52 name the first and second 5G radios of the triple-band layout, as the trailing
		 * notes state.
		 */
		public static final String EVENT_WIFI_TIMER_TRIPLE_51_SWITCH = "event_wifi_timer_triple_51_switch"; //  WiFi定时 - 三频5G-1开关
		public static final String EVENT_WIFI_TIMER_TRIPLE_52_SWITCH = "event_wifi_timer_triple_52_switch"; //  WiFi定时 - 三频5G-2开关
		public static final String EVENT_WIFI_TIMER_TRIPLE_MERGED_SWITCH = "event_wifi_timer_triple_merged_switch"; //  WiFi定时 - 三频共享开关
		
		public static final String EVENT_WIFI_REPORT_INDEX_CLICK = "event_wifi_report_index_click"; // Wi-Fi体检报告 - 主页面点击
		/**
		 * The smart QoS and game speed-up groups use the same action suffixes, _input_bw_click,
		 * _switch and _speed_test_click, so their reports line up action by action.
		 */
		public static final String EVENT_SMART_QOS_INDEX_CLICK = "event_smart_qos_index_click"; // 智能QoS  - 主页面点击
		public static final String EVENT_SMART_QOS_INPUT_BW_CLICK = "event_smart_qos_input_bw_click"; // 智能QoS   - 输入带宽
		public static final String EVENT_SMART_QOS_SWITCH = "event_smart_qos_switch"; // 智能QoS   - 开关
		public static final String EVENT_SMART_QOS_MODE_SET_CLICK = "event_smart_qos_mode_set_click"; // 智能Qos   - 智能模式设置
		public static final String EVENT_SMART_QOS_SPEED_TEST_CLICK = "event_smart_qos_speed_test_click"; // 智能Qos   - 立即测速

		/**
		 * SubEvent.KEY_PUGIN_ID is the key name defined for a plugin identifier, which can go with
		 * install and uninstall taps in the map form of onEvent.
		 */
		public static final String EVENT_PLUGIN_INSTALL_CLICK = "event_plugin_install_click"; // 插件中心  - 安装插件 
		public static final String EVENT_PLUGIN_UNINSTALL_CLICK = "event_plugin_uninstall_click"; // 插件中心   - 卸载插件

		public static final String EVENT_ADD_MORE_ROUTER_CLICK = "event_add_more_router_click"; // 添加更多产品 - 路由器点击
		public static final String EVENT_ADD_MORE_STAR_CLICK = "event_add_more_star_click"; // 添加更多产品 - 星际账号点击
		public static final String EVENT_ADD_MORE_WPS_CLICK = "event_add_more_wps_click"; // 添加更多产品 - WPS添加
		public static final String EVENT_ADD_MORE_IOT_CLICK= "event_add_more_iot_click"; // 添加更多产品 - 智能设备点击

		public static final String EVENT_UC_INDEX_CLICK = "event_uc_index_click"; // 用户中心 - 主页面点击
		public static final String EVENT_UC_MY_ORDER_CLICK = "event_uc_my_order_click"; // 用户中心 - 我的订单点击
		public static final String EVENT_UC_MSG_CENTER_CLICK = "event_uc_msg_center_click"; // 用户中心 - 消息中心点击（查看新消息必需）

		public static final String EVENT_UC_BROADBAND_ACCOUNT_CLICK = "event_uc_broadband_account_click"; // 用户中心 - 宽带账号点击
		public static final String EVENT_UC_BROADBAND_ACCOUNT_BACKUP_SWITCH = "event_uc_broadband_account_backup_switch"; // 用户中心 - 宽带账号自动备份开关
		
		public static final String EVENT_UC_CUSTOM_SERVICE_WX_CLICK = "event_uc_custom_service_wx_click"; // 用户中心 - 客服（微客服）
		public static final String EVENT_UC_CUSTOM_SERVICE_SELF_CLICK = "event_uc_custom_service_self_click"; // 用户中心 - 客服（智能客服）
		
		/**
		 * Ends in _commit rather than _click, so it counts submitted feedback, not taps on the
		 * form.
		 */
		public static final String EVENT_UC_FEEDBACK_COMMIT = "event_uc_feedback_commit"; // 用户中心 - 意见反馈提交
		/**ABOUT*/
		public static final String EVENT_UC_ABOUT_VERSION_CLICK = "event_uc_about_version_click"; // 用户中心 - 关于点击(查看新版本必需) 右边版本号
		public static final String EVENT_UC_ABOUT_SCORE_CLICK = "event_uc_about_score_click"; // 用户中心 - 关于点击(去评分) 右边评分
		public static final String EVENT_UC_ABOUT_OFFICIAL_CLICK = "event_uc_about_official_click"; // 用户中心 - 关于点击(商户服务条款) 右边商户服务条款

		public static final String EVENT_GUEST_WIFI_INDEX_CLICK = "event_guest_wifi_index_click"; // 访客网络 - 主页面点击
		public static final String EVENT_GUEST_WIFI_SWITCH= "event_guest_wifi_switch"; // 访客网络 - 访客网络开关
		public static final String EVENT_GUEST_WIFI_MODE_CLICK= "event_guest_wifi_mode_click"; // 访客网络 - 模式点击
		public static final String EVENT_GUEST_WIFI_QOS_LIMIT_CLICK= "event_guest_wifi_qos_limit_click"; // 访客网络 - QOS限速点击
		
		/**
		 * The name reads INDEX_HISTORY while the value reads history_index.
		 */
		public static final String EVENT_CONN_INDEX_HISTORY_CLICK= "event_conn_history_index_click"; // 设备管理 - 历史设备点击
		
		public static final String EVENT_CONN_DETAIL_INDEX_CLICK= "event_conn_detail_index_click"; // 设备管理 - 设备详情页面点击
		public static final String EVENT_CONN_DETAIL_BRAND_MODIFY= "event_conn_detail_brand_modify"; // 设备管理 - 设备品牌修改
		public static final String EVENT_CONN_DETAIL_ALLOW_LINK_SWITCH= "event_conn_detail_allow_link_switch"; // 设备管理 - 设备联网开关
		/**
		 * Unlike its name, the value has no _click suffix: it is event_conn_detail_family_control.
		 */
		public static final String EVENT_CONN_DETAIL_FAMILY_CONTROL_CLICK = "event_conn_detail_family_control"; // 设备管理 - 家长管控点击
		public static final String EVENT_CONN_DETAIL_REPORT_CLICK = "event_conn_detail_report_click"; // 设备管理 - 测速
	
		/**
		 * The one-tap block page uses the event_fcw_ prefix throughout. White-list and black-list
		 * adds and removes are separate events, not one event with a sub-value.
		 */
		public static final String EVENT_FCW_INDEX_CLICK = "event_fcw_index_click"; //一键屏蔽WiFi - 页面点击
		public static final String EVENT_FCW_WHITE_LIST_ADD_BY_SELF_CLICK = "event_fcw_white_list_add_by_self_click"; //一键屏蔽 - 自己添加
		public static final String EVENT_FCW_WHITE_LIST_ADD_CLICK = "event_fcw_white_list_add_click"; //一键屏蔽 - 添加设备到白名单
		public static final String EVENT_FCW_WHITE_LIST_REMOVE_CLICK = "event_fcw_white_list_remove_click"; //一键屏蔽 - 移除白名单
		public static final String EVENT_FCW_BLACK_LIST_ADD_CLICK = "event_fcw_black_list_add_click"; //一键屏蔽 - 添加设备到黑名单
		public static final String EVENT_FCW_BLACK_LIST_REMOVE_CLICK = "event_fcw_black_list_remove_click"; //一键屏蔽 - 移除黑名单
		public static final String EVENT_FCW_SWITCH_TO_WHITE_LIST = "event_fcw_switch_to_white_list"; // FCW - 切换到白名单模式
		public static final String EVENT_FCW_SWITCH_TO_BLACK_LIST = "event_fcw_switch_to_black_list"; // FCW - 切换到黑名单模式
		public static final String EVENT_FCW_UNKNOWN_JOIN_WARING_CLICK = "event_fcw_unknown_join_waring_click"; // FCW - 陌生设备打开加入提示
		public static final String EVENT_FCW_TWX_PASSWORD_WARING_CLICK = "event_fcw_twx_password_waring_click"; // FCW - 无线密码泄漏提示
		public static final String EVENT_FCW_STRANGER_CLICK = "event_fcw_stranger_click"; // FCW - 访客设备
		
		public static final String EVENT_FAMILY_CONTROL_INDEX_CLICK = "event_family_control_index_click"; //家长管控 - 页面点击
		/**
		 * One of the few values with neither a _click nor a _switch suffix; it marks a rule being
		 * added for a device.
		 */
		public static final String EVENT_FAMILY_CONTROL_DEVICE_ADD_RULE = "event_family_control_device_add_rule"; //家长管控 - 给某个设备添加新规则

		public static final String EVENT_GAME_SPEED_UP_INDEX_CLICK = "event_game_speed_up_index_click"; // 专属游戏加速 - 页面点击
		public static final String EVENT_GAME_SPEED_UP_INPUT_BW_CLICK = "event_game_speed_up_input_bw_click"; // 专属游戏加速 - 输入带宽
		public static final String EVENT_GAME_SPEED_UP_SWITCH = "event_game_speed_up_switch"; // 专属游戏加速 - 开关
		public static final String EVENT_GAME_SPEED_UP_SPEED_TEST_CLICK = "event_game_speed_up_speed_test_click"; // 专属游戏加速 - 立即测速

		public static final String EVENT_SPEED_UP_INDEX_CLICK = "event_speed_up_index_click"; // 一键加速 - 页面点击
		public static final String EVENT_SPEED_UP_DEVICE_SPEED_UP = "event_speed_up_device_speed_up"; // 一键加速 - 给某个设备加速 
	
		public static final String EVENT_OPEN_VPN_SWITCH = "event_open_vpn_switch"; // OPEN VPN - 开关
		public static final String EVENT_OPEN_VPN_INDEX_CLICK = "event_open_vpn_index_click"; // OPEN VPN - 主页面点击 
	    
		/**
		 * The push value names no page, so it stands outside the page-first grouping.
		 */
		public static final String EVENT_PUSH_MSG = "event_push_msg"; // push - 统计事件
		public static final String EVENT_PLUGIN_INDEX_CLICK = "event_plugin_index_click"; // 插件 -  主页面点击
	}

	/**
	 * Holds the extra strings that can go with an event: switch states for the sub-event argument
	 * and key names for the map argument of AnalysisHelper.onEvent.
	 */
	public static interface SubEvent{
		/**
		 * Lowercase strings giving a toggle's new state when a _switch event is reported.
		 */
		public static final String VALUE_SWITCH_OPEN = "open";
		public static final String VALUE_SWITCH_CLOSE = "close";
		/** 错误码参数命名 */
		public static final String KEY_EXCEPTION_REQUEST_API = "error_code";
		/**
		 * The value spells pugin exactly as the name does. Reports match on this exact string, so
		 * changing it makes new reports use a different key.
		 */
		public static final String KEY_PUGIN_ID = "key_pugin_id";
		public static final String KEY_RECOMMEND_ID = "key_recommend_id";
	}

}

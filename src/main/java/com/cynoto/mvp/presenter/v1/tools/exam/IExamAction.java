/*
 * Contract for one exam group: check runs an item and reports its result, optimize fixes a failed
 * item, and initTmpVariables clears per-run state.
 */
package com.cynoto.mvp.presenter.v1.tools.exam;

import com.cynoto.mvp.model.ExamItem;

public interface IExamAction {

	/**
	 * The hundreds digit of an item id names its group and the rest gives its one-based place, so
	 * 204 is the fourth item of group 2.
	 */
	int ITEM_SIGNAL_MODEL = 101;
	int ITEM_ROUTER_SIGNAL = 102;
	int ITEM_WEEKLY_REPORT = 201;
	int ITEM_QOS = 202;
	int ITEM_WIFI_CHANNEL_24G = 204;
	int ITEM_WIFI_CHANNEL_5G = 205;
	int ITEM_THBW_24G = 206;
	int ITEM_THBW_5G = 207;
	int ITEM_DROP_CACHES = 301;
	int ITEM_DISK_STORAGE = 302;
	int ITEM_UNKNOW_JOIN = 401;
	int ITEM_WIFI_PWD = 402;
	int ITEM_ADMIN_PWD = 403;
	int ITEM_DNS = 404;
	int ITEM_STAR = 405;
	int ITEM_NET_SHIELD = 406;
	int ITEM_BLACKLIST = 407;
	int ITEM_SPECIAL_SIGNAL = 408;

	int ITEM_PLUGIN_SSH = 501;
	int ITEM_PLUGIN_REBOOT = 502;
	int ITEM_PLUGIN_UNICON = 503;
	int ITEM_PLUGIN_TELECOM = 504;

	void check(ExamItem examItem);
	void optimize(ExamItem examItem);
	void initTmpVariables();
}

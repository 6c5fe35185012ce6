/*
 * Defines the contract every exam presenter implements, plus the item ids they switch on. Ids are
 * grouped by their hundreds digit. The 1xx ids are handled by ExamWirelessPresenter and the 4xx
 * ids by ExamSafetyPresenter. Each check is expected to end with a callback result.
 */
package com.cynoto.mvp.presenter.tools.exam;

import com.cynoto.mvp.model.ExamItem;

public interface IExamAction {
	
	/**
	 * Resets cached state between exam runs, so data from a previous run is not reused.
	 */
	public void initTmpVariables();
	/**
	 * Starts the asynchronous check for one item. The result arrives later through the callback.
	 */
	public void check(ExamItem item);	
    /**
     * Acts on a failed item, either by opening a settings page or by changing the router directly.
     */
    public void optimize(ExamItem item);
		
    //ITEM_ID
    public static final int ITEM_ROUTER_WIFICHANAL = 101;
    public static final int ITEM_SIGNAL_MODEL = 102;
    public static final int ITEM_ROUTER_SIGNAL = 103;
    
    public static final int ITEM_QOS = 202;
    public static final int ITEM_WEEKLY_REPORT = 201;
    public static final int ITEM_THBW_24G = 206;
    public static final int ITEM_THBW_5G = 207;
    public static final int ITEM_WIFI_CHANNEL_24G = 204;
    public static final int ITEM_WIFI_CHANNEL_5G = 205;
    
    public static final int ITEM_DROP_CACHES = 301;
    public static final int ITEM_DISK_STORAGE = 302;
    
    public static final int ITEM_UNKNOW_JOIN = 401;
    public static final int ITEM_WIFI_PWD = 402;
    public static final int ITEM_ADMIN_PWD = 403;
    public static final int ITEM_DNS = 404;
    public static final int ITEM_STAR = 405;
    public static final int ITEM_NET_SHIELD = 406;
    public static final int ITEM_BLACKLIST = 407;
    public static final int ITEM_SPECIAL_SIGNAL = 408;
    
    public static final int ITEM_PLUGIN_REBOOT = 501;
    public static final int ITEM_PLUGIN_SSH = 502;
    public static final int ITEM_PLUGIN_UNICON = 503;
    public static final int ITEM_PLUGIN_TELECOM = 504;
}

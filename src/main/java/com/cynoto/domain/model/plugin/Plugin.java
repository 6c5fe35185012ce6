/*
 * Describes one plugin as read from JSON through Gson. Each field's @SerializedName gives its JSON
 * key, and Gson writes the fields directly rather than calling the setters. The setters return
 * this so values can be chained when a Plugin is built by hand. No method here reads the three
 * type-code constants.
 */
package com.cynoto.domain.model.plugin;

import com.google.gson.annotations.SerializedName;

/**
 * 插件
 */
public class Plugin {

	/**
	 * Type codes for sorting plugins into lists; no field in this class holds one.
	 */
	public static final int PLUGIN_TYPE_CODE_INSTALLED = 0 ;	//已经安装
	public static final int PLUGIN_TYPE_CODE_HOT = 1 ;	//热门
	public static final int PLUGIN_TYPE_CODE_PAY = 2 ;	//收费插件
	
	/**
	 * 广告标识
	 */
	@SerializedName("is_has_advertise")
	private String advertiseTag ; 
	
	
	/**
	 * 插件状态描述
	 */
	@SerializedName("status_tips")
	private String statusTips ; 	
	
	/**
	 * 卸载文案描述
	 */
	@SerializedName("uninstall_content")
	private String uninstallContent ;  
	
	
	/**
	 * 状态信息
	 */
	@SerializedName("status_msg")
	private String statusMsg ;  
	
	/**
	 * 插件名称
	 */
	@SerializedName("name")
	private String name ;  
	
	/**
	 * Filled only from the key ename; like every String field here, it stays null when the key is
	 * absent.
	 */
	@SerializedName("ename")
	private String ename ;  
	
	/**
	 * 是否可以卸载
	 */
	@SerializedName("is_can_uninstall")
	private boolean isCanUninstall ;  
	
	
	/**
	 * 描述
	 */
	@SerializedName("desc")
	private String desc ;  
	
	/**
	 * 是否可以升级
	 */
	@SerializedName("is_can_upgrade")
	private boolean isCanUpgrade ;
	
	
	/**
	 * 是否已安装
	 */
	@SerializedName("is_installed")
	private boolean isInstalled ;
	
	
	
	/**
	 * 是否是OS优先升级
	 */
	@SerializedName("is_os_upgrade")
	private boolean isOsUpgrade ;
	
	
	/**
	 * 插件跳转链接地址
	 */
	@SerializedName("redirect_url")
	private String redirectUrl ;
	
	/**
	 * 插件图标
	 */
	@SerializedName("icon_Url")
	private String iconUrl ;
	
	
	/**
	 * 插件 ID
	 */
	@SerializedName("sid")
	private String sid ;


	/**
	 * Filled from the key icon_Url, which Gson matches case-sensitively, so a key spelled icon_url
	 * leaves this null.
	 */
	public String getIconUrl() {
		return iconUrl;
	}


	/**
	 * Returns this so calls chain, e.g. new Plugin().setSid(s).setIconUrl(u).
	 */
	public Plugin setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}


	public String getSid() {
		return sid;
	}


	public Plugin setSid(String sid) {
		this.sid = sid;
		return this;
	}


	public String getAdvertiseTag() {
		return advertiseTag;
	}


	public Plugin setAdvertiseTag(String advertiseTag) {
		this.advertiseTag = advertiseTag;
		return this;
	}


	public String getStatusTips() {
		return statusTips;
	}


	public Plugin setStatusTips(String statusTips) {
		this.statusTips = statusTips;
		return this;
	}


	public String getUninstallContent() {
		return uninstallContent;
	}


	public Plugin setUninstallContent(String uninstallContent) {
		this.uninstallContent = uninstallContent;
		return this;
	}


	public String getStatusMsg() {
		return statusMsg;
	}


	public Plugin setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
		return this;
	}


	public String getName() {
		return name;
	}


	public Plugin setName(String name) {
		this.name = name;
		return this;
	}


	public String getEname() {
		return ename;
	}


	public Plugin setEname(String ename) {
		this.ename = ename;
		return this;
	}


	public boolean isCanUninstall() {
		return isCanUninstall;
	}


	/**
	 * The setter is named setIsCanUninstall while the getter is isCanUninstall; JSON input reaches
	 * the field only through the key is_can_uninstall.
	 */
	public Plugin setIsCanUninstall(boolean isCanUninstall) {
		this.isCanUninstall = isCanUninstall;
		return this;
	}


	public String getDesc() {
		return desc;
	}


	public Plugin setDesc(String desc) {
		this.desc = desc;
		return this;
	}


	public boolean isCanUpgrade() {
		return isCanUpgrade;
	}


	public Plugin setIsCanUpgrade(boolean isCanUpgrade) {
		this.isCanUpgrade = isCanUpgrade;
		return this;
	}


	public boolean isInstalled() {
		return isInstalled;
	}


	/**
	 * A missing is_installed key leaves false, which reads the same as an explicit false.
	 */
	public Plugin setIsInstalled(boolean isInstalled) {
		this.isInstalled = isInstalled;
		return this;
	}


	public boolean isOsUpgrade() {
		return isOsUpgrade;
	}


	public Plugin setIsOsUpgrade(boolean isOsUpgrade) {
		this.isOsUpgrade = isOsUpgrade;
		return this;
	}


	public String getRedirectUrl() {
		return redirectUrl;
	}


	/**
	 * Stores the string as given; nothing here parses or checks it.
	 */
	public Plugin setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
		return this;
	}


	
	
}

/*
 * Describes router system state as seen from the phone's current link: the SSID, band type and
 * device the phone is connected to, the router's MAC, version and model, and several mode flags.
 * Most getters return the stored field. isAccepted also folds in the one-key-reset flag, and
 * isDirectLinked, isLinked2P4G and isUnbindRpt derive their answers from the fields. Setters
 * return this for chaining.
 */
package com.cynoto.domain.model.router;

import com.cynoto.support.uitl.MacUtil;

public class SystemConfig {

    /**
     * 当前连接的无线信号SSID
     */
    private String linkSsid;
    /**
     * 当前路由器mac地址
     */
    private String mac;

    /**
     * 当前系统版本
     */
    private String version;
    /**
     * 当前连接的路由器mac地址
     */
    private String linkDeviceMac;
    
    /**
     * 当前连接无线信号的wifi类型
     */
    private String linkWifiType;
    
    /**
     * 当前连接路由器的网络类型
     */
    private String linkType;

    private String model;

    /**
     * 系统时间
     */
    private long sysTime;
    
    /**
     * 是否中继模式
     */
    private boolean rpt;
    
    /**
     * 是否直接接受模式
     */
    private boolean accepted;

    /**
     * 是否是一键重置
     */
    private boolean isOnekeyReset;
    
    /**
     * 路由器是否已经登录
     */
    private boolean setupdone;
    
    /**
     * 是否处于互联网共享模式(根据桥接来判断的)
     */
    private boolean bridge;
    
    /**
     * 是否可以上网
     */
    private boolean netOk;

    public String getMac() {
        return mac;
    }

    public SystemConfig setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getLinkSsid() {
        return linkSsid;
    }

    public SystemConfig setLinkSsid(String linkSsid) {
        this.linkSsid = linkSsid;
        return this;
    }

    public String getModel() {
        return model;
    }

    public SystemConfig setModel(String model) {
        this.model = model;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public SystemConfig setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getLinkDeviceMac() {
        return linkDeviceMac;
    }

    public SystemConfig setLinkDeviceMac(String linkDeviceMac) {
        this.linkDeviceMac = linkDeviceMac;
        return this;
    }

    public String getLinkWifiType() {
        return linkWifiType;
    }

    public SystemConfig setLinkWifiType(String linkWifiType) {
        this.linkWifiType = linkWifiType;
        return this;
    }

    public String getLinkType() {
        return linkType;
    }

    public SystemConfig setLinkType(String linkType) {
        this.linkType = linkType;
        return this;
    }

    public long getSysTime() {
        return sysTime;
    }

    public SystemConfig setSysTime(long sysTime) {
        this.sysTime = sysTime;
        return this;
    }
    
    public boolean isRpt() {
		return rpt;
	}

	public SystemConfig setRpt(boolean rpt) {
		this.rpt = rpt;
		return this;
	}

	/**
	 * Reports accepted when either flag is set. After setIsOnekeyReset(true), this stays true even
	 * if setAccepted(false) was called, so it reads false only when both flags are false.
	 */
	public boolean isAccepted() {
		return accepted || isOnekeyReset;
	}

	public SystemConfig setAccepted(boolean accepted) {
		this.accepted = accepted;
		return this;
	}
	
	public boolean isSetupdone() {
		return setupdone;
	}

	public SystemConfig setSetupdone(boolean setupdone) {
		this.setupdone = setupdone;
		return this;
	}
	
	public boolean isBridge() {
		return bridge;
	}

	public SystemConfig setBridge(boolean bridge) {
		this.bridge = bridge;
		return this;
	}

	public boolean isNetOk() {
		return netOk;
	}

	public SystemConfig setNetOk(boolean netOk) {
		this.netOk = netOk;
		return this;
	}
	
	/**
	 * Returns what MacUtil.macAEqualsMacB reports for the given router MAC against this.mac. The
	 * if/else only turns that result into true or false.
	 */
	public boolean isDirectLinked(String routerMac)
	{
		if(MacUtil.macAEqualsMacB(routerMac, this.mac))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Tests linkWifiType through WiFiType.is2p4gWifi. An unset linkWifiType is passed on as null.
	 */
	public boolean isLinked2P4G()
	{
		if(WiFiType.is2p4gWifi(this.linkWifiType))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * True only in repeater mode without bridging. rpt true with bridge false gives true, while
	 * rpt true with bridge true, or rpt false, gives false.
	 */
	public boolean isUnbindRpt()
	{
		if(rpt && (!bridge))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

    /**
     * Returns the raw flag, whereas isAccepted also reflects it.
     */
    public boolean isOnekeyReset(){
		return isOnekeyReset;
	}

	public SystemConfig setIsOnekeyReset(boolean isOnekeyReset) {
		this.isOnekeyReset = isOnekeyReset;
		return this;
	}
}

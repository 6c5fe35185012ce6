/*
 * Holds a router's status as reported by the device, filled by Gson. Each annotated field takes
 * its JSON key from SerializedName, so renaming the Java field leaves parsing unchanged, while
 * editing an annotation changes which key is read. Gson writes fields directly, so the chaining
 * setters play no part in parsing. A key missing from the JSON leaves its field at the Java
 * default of null, false or 0. So a 0 in setupDone or wanUpState may also mean the key was absent.
 */
package com.cynoto.domain.model.router;

import com.google.gson.annotations.SerializedName;

public class DirectRouterInfo
{

    @SerializedName("mac")
    private String mac; // 设备 mac
    // 当前连接的路由器
    private boolean isConnectedCynoto;
    /**
     * Neither this field nor isConnectedCynoto has a SerializedName, so Gson fills them only from
     * keys spelled exactly like the Java names.
     */
    private boolean isCurrentOperateRouter;
    @SerializedName("is_init")
    private boolean isInit;         // 路由器是否出厂设置
    /**
     * Read as a JSON number, while the similar is_init flag is read as a JSON boolean.
     */
    @SerializedName("setup_done")
    private int setupDone;      // 路由器是否路由器安装

    /**
     * Stored as a long; both this value and upTime are read from JSON numbers.
     */
    @SerializedName("sys_time")
    private long sysTime;       // 系统时间
    @SerializedName("is_rpt")
    private boolean isRpt;          // 是否中继器模式
    @SerializedName("is_bridge")
    private boolean isBridge;       // 是否桥接主 s 模式
    @SerializedName("is_internet_ok")
    private boolean isInternetOk;
    @SerializedName("router_model")
    private String routerModel;     // 路由器型号
    @SerializedName("rom_version")
    private String romVersion;      // 软件版本号

    /**
     * Together with link_ssid, link_type and link_wifi_type, this describes the upstream device;
     * each stays null when its key is missing.
     */
    @SerializedName("link_device_mac")
    private String linkDeviceMac;   // 上级设备 Mac
    @SerializedName("link_ssid")
    private String linkSsid;        // 上级 ssid
    @SerializedName("up_time")
    private long upTime;         // 路由器开机时间

    @SerializedName("link_type")
    private String linkType;        // 上级连接类型

    @SerializedName("link_wifi_type")
    private String linkWifiType;    // 上级设备 wifi 网络类型

    /**
     * Kept as the raw integer from the device; no meaning is attached to its values in this class.
     */
    @SerializedName("wan_up_state")
    private int wanUpState;      // wan 拨号状态

    public boolean isConnectedCynoto()
    {
        return isConnectedCynoto;
    }

    /**
     * Returns this so that calls chain, e.g. new DirectRouterInfo().setMac(m).setIsInit(true).
     */
    public DirectRouterInfo setIsConnectedCynoto(boolean isConnectedCynoto)
    {
        this.isConnectedCynoto = isConnectedCynoto;
        return this;
    }

    public boolean isCurrentOperateRouter()
    {
        return isCurrentOperateRouter;
    }

    public DirectRouterInfo setIsCurrentOperateRouter(boolean isCurrentOperateRouter)
    {
        this.isCurrentOperateRouter = isCurrentOperateRouter;
        return this;
    }

    public String getMac()
    {
        return mac;
    }

    public DirectRouterInfo setMac(String mac)
    {
        this.mac = mac;
        return this;
    }

    public boolean isInit()
    {
        return isInit;
    }

    public DirectRouterInfo setIsInit(boolean isInit)
    {
        this.isInit = isInit;
        return this;
    }

    public int getSetupDone()
    {
        return setupDone;
    }

    public DirectRouterInfo setSetupDone(int setupDone)
    {
        this.setupDone = setupDone;
        return this;
    }

    public long getSysTime()
    {
        return sysTime;
    }

    public DirectRouterInfo setSysTime(long sysTime)
    {
        this.sysTime = sysTime;
        return this;
    }

    public boolean isRpt()
    {
        return isRpt;
    }

    public DirectRouterInfo setIsRpt(boolean isRpt)
    {
        this.isRpt = isRpt;
        return this;
    }

    public boolean isBridge()
    {
        return isBridge;
    }

    public DirectRouterInfo setIsBridge(boolean isBridge)
    {
        this.isBridge = isBridge;
        return this;
    }

    public boolean isInternetOk()
    {
        return isInternetOk;
    }

    public DirectRouterInfo setIsInternetOk(boolean isInternetOk)
    {
        this.isInternetOk = isInternetOk;
        return this;
    }

    public String getRouterModel()
    {
        return routerModel;
    }

    public DirectRouterInfo setRouterModel(String routerModel)
    {
        this.routerModel = routerModel;
        return this;
    }

    public String getRomVersion()
    {
        return romVersion;
    }

    public DirectRouterInfo setRomVersion(String romVersion)
    {
        this.romVersion = romVersion;
        return this;
    }

    public String getLinkDeviceMac()
    {
        return linkDeviceMac;
    }

    public DirectRouterInfo setLinkDeviceMac(String linkDeviceMac)
    {
        this.linkDeviceMac = linkDeviceMac;
        return this;
    }

    public String getLinkSsid()
    {
        return linkSsid;
    }

    public DirectRouterInfo setLinkSsid(String linkSsid)
    {
        this.linkSsid = linkSsid;
        return this;
    }

    public String getLinkWifiType()
    {
        return linkWifiType;
    }

    public DirectRouterInfo setLinkWifiType(String linkWifiType)
    {
        this.linkWifiType = linkWifiType;
        return this;
    }

    public String getLinkType()
    {
        return linkType;
    }

    public DirectRouterInfo setLinkType(String linkType)
    {
        this.linkType = linkType;
        return this;
    }

    public long getUpTime()
    {
        return upTime;
    }

    public DirectRouterInfo setUpTime(long upTime)
    {
        this.upTime = upTime;
        return this;
    }

    public int getWanUpState()
    {
        return wanUpState;
    }

    public DirectRouterInfo setWanUpState(int wanUpState)
    {
        this.wanUpState = wanUpState;
        return this;
    }

}

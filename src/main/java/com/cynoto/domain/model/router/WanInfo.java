/*
 * Holds a router's WAN port state: addresses, DNS servers, link and internet flags, and the
 * connection type. @SerializedName maps each annotated field to its JSON key for Gson. The is*
 * checks compare wanType against the string values of WanType. One DNS list is reachable through
 * both getDns/setDns and getDnses/setDnses, and addDns creates that list on first use.
 */
package com.cynoto.domain.model.router;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 路由器WAN口信息
 */
public class WanInfo {

    public static final String DNS_SEPARATOR = "|";

    /**
     * 路由器唯一标识
     */
    @SerializedName("rid")
    private String rid;

    /**
     *	路由器WAN口IP地址
     */
    @SerializedName("ip")
    private String ip;

    /**
     * 路由器WAN口网关地址
     */
    @SerializedName("gate_way")
    private String gateWay;

    /**
    * 路由器WAN口子网掩码地址
    */
    @SerializedName("subnet_mask")
    private String subnetMask;

    /**
     * DNS
     */
    @SerializedName("dns")
    private ArrayList<String> dnses;

    /**
     * 是否能够上网（路由器能够上网，手机不能上网，同样的不可以）
     */
    @SerializedName("is_net_ok")
    private boolean isNetOk;

    /**
     * WAN口网线是否插上
     */
    @SerializedName("dev_linked")
    private boolean devLinked;

    /**
     * WAN口网络类型
     */
    @SerializedName("wan_type")
    private String wanType;

    private String duplex;
    private String speed;
    private String switch_status_wan;

    /**
     * Leaves every field at its default, with rid and the DNS list null.
     */
    public WanInfo() {

    }

    public WanInfo(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGateWay() {
        return gateWay;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    /**
     * Returns the live list rather than a copy. It is null until setDns, setDnses or addDns runs.
     */
    public ArrayList<String> getDns() {
        return dnses;
    }

    public void setDns(ArrayList<String> dns) {
        this.dnses = dns;
    }

    /**
     * Creates the list lazily so the first add works even when no list was set. Duplicates are
     * appended, not merged, so adding the same server twice gives two entries.
     */
    public void addDns(String dns) {
        if (dnses == null) {
            dnses = new ArrayList<>();
        }

        dnses.add(dns);
    }

    public boolean isNetOk() {
        return isNetOk;
    }

    public void setNetOk(boolean isNetOk) {
        this.isNetOk = isNetOk;
    }

    public boolean isDevLinked() {
        return devLinked;
    }

    public void setDevLinked(boolean devLinked) {
        this.devLinked = devLinked;
    }

    public String getWanType() {
        return wanType;
    }

    public void setWanType(String wanType) {
        this.wanType = wanType;
    }

    /**
     * Calling equals on the constant means a null wanType gives false instead of throwing. The
     * match is exact, so PPPOE in capitals does not count.
     */
    public boolean isPPPoE() {
        return WanType.PPPOE.getValue().equals(wanType);
    }

    public boolean isDhcp() {
        return WanType.DHCP.getValue().equals(wanType);
    }

    public boolean isStaticIp() {
        return WanType.STATIC.getValue().equals(wanType);
    }

    public boolean isWisp() {
        return WanType.WISP.getValue().equals(wanType);
    }

    public ArrayList<String> getDnses() {
        return dnses;
    }

    /**
     * Writes the same field as setDns, so either setter replaces the list that both getters
     * return.
     */
    public void setDnses(ArrayList<String> dnses) {
        this.dnses = dnses;
    }

    public String getDuplex() {
        return duplex;
    }

    public void setDuplex(String duplex) {
        this.duplex = duplex;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSwitch_status_wan() {
        return switch_status_wan;
    }

    public void setSwitch_status_wan(String switch_status_wan) {
        this.switch_status_wan = switch_status_wan;
    }

}

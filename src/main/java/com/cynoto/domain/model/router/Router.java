/*
 * Describes a router bound to a user, filled either by Gson from the annotated keys or by mapper
 * and bindData from an org.json JSONObject. Those two methods read a partly different key set,
 * such as rpt, version, subModel and lastlogout. The activity checks hold no state of their own:
 * each looks up RouterActiveConfig by rid on every call, so rid must be set first, and the answer
 * can change between calls. isRomMoreThan likewise hands romVersion to VersionUtil, and the
 * upgrade fields are filled only by Gson or their setters, since neither JSON method reads them.
 */
package com.cynoto.domain.model.router;

import com.google.gson.annotations.SerializedName;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.support.uitl.VersionUtil;

import org.json.JSONObject;

/**
 * 路由器基本信息
 */
public class Router {

    /**
     * rid is the key for every RouterActiveConfig lookup below.
     */
    @SerializedName("rid")
    private String rid;
    @SerializedName("name")
    private String aliasName;
    @SerializedName("ip")
    private String ip;
    /**
     * Gson reads is_rpt here, while mapper and bindData read rpt.
     */
    @SerializedName("is_rpt")
    private boolean isRpt;
    @SerializedName("is_ap")
    private boolean isAp;
    @SerializedName("model")
    private String deviceModel;
    @SerializedName("board")
    private String board;
    @SerializedName("sub_model")
    private String subModel;
    @SerializedName("is_online")
    private boolean isOnline;
    @SerializedName("mac")
    private String mac;
    @SerializedName("user_id")
    private String ownerUserId;
    //是否需要升级
    @SerializedName("is_need_upgrade")
    private boolean isNeedUpgrade;
    //是否需要强制升级
    @SerializedName("is_need_force_upgrade")
    private boolean isNeedForceUpgrade;
    //最新要升级的ROM版本
    @SerializedName("upgrade_version")
    private String upgradeVersion;
    //升级日志
    @SerializedName("changelog")
    private String changelog;
    @SerializedName("rom_version")
    private String romVersion;
    @SerializedName("offline_time")
    private String offlineTime;

    public Router() {
    }

    public Router(String rid) {
        this.rid = rid;
    }

    /**
     * Sets the owner along with rid; no other constructor or JSON method sets ownerUserId.
     */
    public Router(String rid, String ownerUserId) {
        this.rid = rid;
        this.ownerUserId = ownerUserId;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * setIsOnline and setOnline both write the same field.
     */
    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * True while a reboot, reset, upgrade or other long operation on this router is under way.
     */
    public boolean isOnActiving() {
        // Asks RouterActiveConfig for the mode stored under rid and returns its isActiving result.
        return RouterActiveConfig.getRouterActiveMode(rid).isActiving();
    }

    public boolean isOnUpgrading() {
        // Compares the mode code stored for rid with the upgrade constant; the reset, reboot and
        // network-recovery checks below follow the same pattern with their own constants.
        return RouterActiveConfig.getRouterActiveMode(rid).getActiveMode() == RouterActiveConfig.RouterActiveMode.ACTIVE_MODE_CODE_UPGRADE_ING;
    }

    public boolean isOnReseting() {
        return RouterActiveConfig.getRouterActiveMode(rid).getActiveMode() == RouterActiveConfig.RouterActiveMode.ACTIVE_MODE_CODE_RESET_ING;
    }

    public boolean isOnRebooting() {
        return RouterActiveConfig.getRouterActiveMode(rid).getActiveMode() == RouterActiveConfig.RouterActiveMode.ACTIVE_MODE_CODE_REBOOT_ING;
    }

    /**
     * 部分还原（恢复网络配置）中
     */
    public boolean isOnResetingPart() {
        return RouterActiveConfig.getRouterActiveMode(rid).getActiveMode() == RouterActiveConfig.RouterActiveMode.ACTIVE_MODE_CODE_RECOVERY_NETWORK_ING;
    }

    /**
     * 当前操作剩余的等待时间（毫秒），没有操作时为0
     */
    public int getLeftTime() {
        // Returns whatever left time RouterActiveConfig holds for rid, without conversion.
        return RouterActiveConfig.getRouterActiveMode(rid).getActiveLeftTime();
    }

    /**
     * 固件版本是否不低于 version
     */
    public boolean isRomMoreThan(String version) {
        // romVersion is passed first and the limit second; romVersion stays null until Gson,
        // mapper, bindData or setRomVersion fills it.
        return VersionUtil.isVersionAAboveLimitB(romVersion, version);
    }

    public boolean isRpt() {
        return isRpt;
    }

    public void setIsRpt(boolean isRpt) {
        this.isRpt = isRpt;
    }

    public boolean isAp() {
        return isAp;
    }

    public void setIsAp(boolean isAp) {
        this.isAp = isAp;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setRpt(boolean rpt) {
        isRpt = rpt;
    }

    public void setAp(boolean ap) {
        isAp = ap;
    }

    /**
     * Overwrites every listed field from the object and returns this, so it can be chained after
     * new Router(); a null object leaves the router unchanged. Absent string keys become empty
     * strings and absent flags false, since optString yields "" and optInt yields 0 for missing
     * keys.
     */
    public Router mapper(JSONObject jsonObject) {
        if (jsonObject != null) {
            rid = jsonObject.optString("rid");
            // Removes colons and upper-cases, so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF"; the
            // "" default keeps replace from running on null.
            mac = jsonObject.optString("mac", "").replace(":", "").toUpperCase();
            aliasName = jsonObject.optString("name");
            ip = jsonObject.optString("ip");
            // Flags are true only for the integer 1; 0, 2 or a missing key give false.
            isOnline = jsonObject.optInt("is_online") == 1;
            isRpt = jsonObject.optInt("rpt") == 1;
            isAp = (jsonObject.optInt("is_ap") == 1);
            deviceModel = jsonObject.optString("model");
            subModel = jsonObject.optString("subModel");
            board = jsonObject.optString("board");
            romVersion = jsonObject.optString("version");
            offlineTime = jsonObject.optString("lastlogout", "");
        }
        return this;
    }

    /**
     * Refreshes the same fields as mapper except rid and mac, so the router keeps its identity
     * while name, state, model and version are replaced. Unlike mapper, it returns nothing.
     */
    public void bindData(JSONObject jsonObject) {
        if (jsonObject != null) {
            aliasName = jsonObject.optString("name");
            ip = jsonObject.optString("ip");
            isOnline = jsonObject.optInt("is_online") == 1;
            isRpt = jsonObject.optInt("rpt") == 1;
            isAp = (jsonObject.optInt("is_ap") == 1);
            deviceModel = jsonObject.optString("model");
            subModel = jsonObject.optString("subModel");
            board = jsonObject.optString("board");
            romVersion = jsonObject.optString("version");
            offlineTime = jsonObject.optString("lastlogout", "");
        }
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public boolean isNeedForceUpgrade() {
        return isNeedForceUpgrade;
    }

    public void setNeedForceUpgrade(boolean needForceUpgrade) {
        isNeedForceUpgrade = needForceUpgrade;
    }

    public boolean isNeedUpgrade() {
        return isNeedUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        isNeedUpgrade = needUpgrade;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public String getSubModel() {
        return subModel;
    }

    public void setSubModel(String subModel) {
        this.subModel = subModel;
    }

    @Override
    public int hashCode() {
        // Delegates to Object's identity hash, so two routers with the same rid hash differently.
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Leaves out subModel, board, offlineTime and the upgrade fields.
        return "Router{" +
                "rid='" + rid + '\'' +
                ", mac='" + mac + '\'' +
                ", aliasName='" + aliasName + '\'' +
                ", ip='" + ip + '\'' +
                ", isOnline=" + isOnline +
                ", isRpt=" + isRpt +
                ", isAp=" + isAp +
                ", deviceModel='" + deviceModel + '\'' +
                ", ownerUserId='" + ownerUserId + '\'' +
                ", romVersion='" + romVersion + '\'' +
                '}';
    }
}

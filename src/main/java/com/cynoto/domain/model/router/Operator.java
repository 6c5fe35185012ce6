/*
 * Holds one carrier link of a router, as Gson decodes it from the keys in its SerializedName
 * annotations: current and maximum speeds in bytes per second, icon and speed-up details, and a
 * system-tool entry. The carrier checks compare the operate name with two fixed strings, and the
 * speed-up checks also require the can_speed_up flag. getSpeedUpToBrand and getBandWidth turn the
 * raw byte rates into whole display numbers through MathUtil. Every other accessor reads or writes
 * a field unchanged.
 */
package com.cynoto.domain.model.router;

import com.google.gson.annotations.SerializedName;
import com.cynoto.support.uitl.MathUtil;

public class Operator {

    /**
     * Compared by exact equals against operate, so a longer name that merely contains this text
     * does not match.
     */
    private static final String UNICOM = "联通";
    private static final String TELECOM = "电信";

    //运营商名称，e.g. 中国电信
    @SerializedName("operate")
    private String operate;
    @SerializedName("ip")
    private String ip;
    //运营商ID
    @SerializedName("np")
    private String np;

    //注意这里的upspeed单位是 Byte/s
    @SerializedName("up_speed")
    private int upSpeed;
    @SerializedName("down_speed")
    private int downSpeed;
    //最大支持的网络带宽
    @SerializedName("max_up_speed")
    private int maxUpSpeed;
    @SerializedName("max_down_speed")
    private int maxDownSpeed;

    @SerializedName("round_icon")
    private String roundIcon;
    @SerializedName("icon")
    private String icon;
    //运营商提速Url
    @SerializedName("url_speed_up")
    private String speedupUrl;
    //是否支持提速
    @SerializedName("can_speed_up")
    private boolean isCanSpeedUp;
    //提速中
    @SerializedName("up_speeding")
    private boolean isUpSpeeding;
    /**
     * rid ties this carrier entry to a router, and it is the only field the one-argument
     * constructor sets.
     */
    @SerializedName("rid")
    private String rid;


    //系统工具
    @SerializedName("system_tool_icon_url")
    private String systemToolIconUrl;
    @SerializedName("system_tool_title")
    private String systemToolTitle;

    public Operator(String rid) {
        this.rid = rid;
    }

    /**
     * Gson can use this no-argument constructor; when keys are absent, ints stay 0, flags false
     * and strings null.
     */
    public Operator() {

    }

    public boolean isUnicom() {
        // A null operate yields false, because equals is called on the constant.
        return UNICOM.equals(operate);
    }

    public boolean isTelecom() {
        return TELECOM.equals(operate);
    }

    //电信且可提速
    public boolean isTelecomAndCanSpeedUp() {
        // Both the flag and the name must hold, so a telecom carrier with can_speed_up false
        // returns false.
        return isCanSpeedUp && TELECOM.equals(operate);
    }

    //联通且可提速
    public boolean isUnicomAndCanSpeedUp() {
        return UNICOM.equals(operate) && isCanSpeedUp;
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

    public String getNp() {
        return np;
    }

    public void setNp(String np) {
        this.np = np;
    }

    public int getUpSpeed() {
        return upSpeed;
    }

    public void setUpSpeed(int upSpeed) {
        this.upSpeed = upSpeed;
    }

    public int getDownSpeed() {
        return downSpeed;
    }

    public void setDownSpeed(int downSpeed) {
        this.downSpeed = downSpeed;
    }

    public int getMaxUpSpeed() {
        return maxUpSpeed;
    }

    public void setMaxUpSpeed(int maxUpSpeed) {
        this.maxUpSpeed = maxUpSpeed;
    }

    public int getMaxDownSpeed() {
        return maxDownSpeed;
    }

    public void setMaxDownSpeed(int maxDownSpeed) {
        this.maxDownSpeed = maxDownSpeed;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRoundIcon() {
        return roundIcon;
    }

    public void setRoundIcon(String roundIcon) {
        this.roundIcon = roundIcon;
    }

    public String getSpeedupUrl() {
        return speedupUrl;
    }

    public void setSpeedupUrl(String speedupUrl) {
        this.speedupUrl = speedupUrl;
    }

    public boolean isCanSpeedUp() {
        return isCanSpeedUp;
    }

    public void setCanSpeedUp(boolean canSpeedUp) {
        isCanSpeedUp = canSpeedUp;
    }

    public boolean isUpSpeeding() {
        return isUpSpeeding;
    }

    public void setUpSpeeding(boolean upSpeeding) {
        isUpSpeeding = upSpeeding;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    //手机上面展示是最大能力，单位KB/s，服务器给过来是byte/s，所以需要除以1024
    public int getSpeedUpToBrand() {
        // Passes the maximum download rate and 1024 to MathUtil.get1Double and casts the double to
        // int, which drops any fraction, so a result of 7.9 shows as 7.
        return (int) MathUtil.get1Double(maxDownSpeed, 1024d);
    }


    //手机上面展示是目前能跑到的带宽
    public int getBandWidth() {
        // A zero rate returns 0 at once without calling MathUtil; any other value is converted and
        // truncated the same way as in getSpeedUpToBrand.
        return downSpeed != 0 ? (int) MathUtil.get1Double(downSpeed, 1024d) : 0;
    }

    public String getSystemToolIconUrl() {
        return systemToolIconUrl;
    }

    public void setSystemToolIconUrl(String systemToolIconUrl) {
        this.systemToolIconUrl = systemToolIconUrl;
    }

    public String getSystemToolTitle() {
        return systemToolTitle;
    }

    public void setSystemToolTitle(String systemToolTitle) {
        this.systemToolTitle = systemToolTitle;
    }
}

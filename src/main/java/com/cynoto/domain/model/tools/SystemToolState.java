/*
 * Decides whether the system-tools entry shows a dot for one router. It gathers three kinds of
 * news (a ROM upgrade, an unread weekly report and a parental-protection message), builds a key
 * from them, and compares that key with the one ClientCache holds for the rid.
 */
package com.cynoto.domain.model.tools;

import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.router.GeeRomInfo;

/**
 * 用于系统工具中判断是否显示小点
 */
public class SystemToolState {
    private String rid;

    private GeeRomInfo romInfo;

    private WeeklyReport weeklyReport;

    // 家长保护是否有未读消息
    private boolean protectNewMessage;


    public SystemToolState() {

    }

    public SystemToolState(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public GeeRomInfo getRomInfo() {
        return romInfo;
    }

    public void setRomInfo(GeeRomInfo romInfo) {
        this.romInfo = romInfo;
    }

    public WeeklyReport getWeeklyReport() {
        return weeklyReport;
    }

    public void setWeeklyReport(WeeklyReport weeklyReport) {
        this.weeklyReport = weeklyReport;
    }

    public boolean isProtectNewMessage() {
        return protectNewMessage;
    }

    public void setProtectNewMessage(boolean protectNewMessage) {
        this.protectNewMessage = protectNewMessage;
    }

    /**
     * @return 用与和缓存唯一性比较的健
     */
    public String uniqueKey() {
        // Example: rid "r1", upgrade version "v2", report mid "m3" and protectNewMessage true give
        // "r1v2m3true". A null rid makes the key start with "null".
        String reslut = rid;
        if (romInfo != null && romInfo.isNeedUpgrade()) {
            reslut += romInfo.getVersion();
        }
        if (weeklyReport != null && weeklyReport.hasReport()) {
            reslut += weeklyReport.getMid();
        }
        return reslut + protectNewMessage;
    }

    /**
     * 只要有一条新消息就返回true
     */
    public boolean hasNewMessage() {
        // && binds tighter than ||, so this is true if any of three holds: an upgrade is needed, a
        // report exists and is unread, or protectNewMessage is set.
        return romInfo != null && romInfo.isNeedUpgrade() || weeklyReport != null
                && weeklyReport.hasReport() && !weeklyReport.isRead() || protectNewMessage;
    }

    /**
     * 比较缓存和本次的唯一键是否一样
     *
     * @return true 如果不一样显示小点 false 不显示
     */
    public boolean showNewPoint() {
        // The dot shows only when there is news and its key differs from the cached key, so news
        // already seen stays hidden until some part of the key changes.
        String lastCache = ClientCache.getTabTrackPointState(rid);
        // 不一样，则显示小点
        return hasNewMessage() && !lastCache.equals(uniqueKey());
    }
}

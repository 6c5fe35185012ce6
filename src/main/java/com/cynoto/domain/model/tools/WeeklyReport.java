/*
 * Carries one router's weekly report: whether a report exists and was read, its text, link, share
 * data and score, and the mid that SystemToolState adds to its cache key. Most setters return this
 * for chaining, but setScores and setRid return void and cannot be chained.
 */
package com.cynoto.domain.model.tools;

import com.cynoto.support.share.ShareEntity;

public class WeeklyReport {

    // 是否有周报
    private boolean hasReport;
    // 是否已读
    private boolean isRead;
    // 周报描述
    private String desc;
    // 周报url
    private String url;
    // 用mid来区分周报，参与和缓存比较的唯一键
    private String mid;
    private ShareEntity shareData;

    /**
     * 路由器的得分
     */
    private int scores;
    private String rid;

    /**
     * 是否有周报
     */
    public boolean hasReport() {
        return hasReport;
    }

    /**
     * Defaults to false; while it is false, SystemToolState ignores isRead and mid.
     */
    public WeeklyReport setHasReport(boolean isHasReport) {
        this.hasReport = isHasReport;
        return this;
    }

    /**
     * @return 是否已读
     */
    public boolean isRead() {
        return isRead;
    }

    public WeeklyReport setIsRead(boolean isRead) {
        this.isRead = isRead;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public WeeklyReport setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * @return 周报链接
     */
    public String getUrl() {
        return url;
    }

    public WeeklyReport setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMid() {
        return mid;
    }

    /**
     * A new mid changes SystemToolState.uniqueKey, which lets the dot show again for a new report.
     */
    public WeeklyReport setMid(String mid) {
        this.mid = mid;
        return this;
    }

    public ShareEntity getShareData() {
        return shareData;
    }

    public WeeklyReport setShareData(ShareEntity shareData) {
        this.shareData = shareData;
        return this;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    /**
     * 路由器周报是否达标（得分不低于60）
     */
    public boolean isParss() {
        // The bound is inclusive: 60 passes and 59 fails.
        return (scores >= 60);
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }


}

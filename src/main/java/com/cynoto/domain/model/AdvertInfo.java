/*
 * Holds one advertisement as sent by the server, together with the client-side state used to
 * decide whether to show it again. Fields map to snake_case JSON keys through Gson's
 * SerializedName, and the class is Serializable so it can be stored or passed as a whole.
 * AdvertModel reads the server fields (image URL, show window, frequency limit) from a fresh
 * instance. It reads the cache fields (date-and-URL key, last show time, dismissed image URL) from
 * the copy kept by UserManager.
 */
package com.cynoto.domain.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 
 * <h3> description 功能说明 : 广告信息</br>
 */
@SuppressWarnings("serial")
public class AdvertInfo implements Serializable {
    /**
     * 分享标题
     */
    @SerializedName("share_title")
    private String shareTitle;
    /**
     * 分享内容
     */
    @SerializedName("share_content")
    private String shareContent;
    /**
     * 分享图片
     */
    @SerializedName("share_image_url")
    private String shareImageUrl;
    /**
     * 分享链接
     */
    @SerializedName("share_url")
    private String shareUrl;
    /**
     * 广告图片
     */
    @SerializedName("image_url")
    private String adImageUrl;
    /**
     * 广告要跳转的网址
     */
    @SerializedName("ad_detail_url")
    private String redirectUrl;
    /**
     * 广告title
     */
    @SerializedName("title")
    private String title;
    /**
     * 广告展示时间
     */
    @SerializedName("show_time")
    private int showTime;
    /**
     * 广告展示的开始时间戳
     */
    @SerializedName("begin_time")
    private long showBegin;
    /**
     * 广告展示的结束时间戳
     */
    @SerializedName("end_time")
    private long showEnd;
    /**
     * 广告展示的频次限制限制
     */
    @SerializedName("limit_time")
    private long limitTime;
    /**
     * 广告是否可以点击返回
     */
    @SerializedName("can_back")
    private boolean canBack;
    /**
     * 图片存储的地址
     */
    @SerializedName("local_path")
    private String localPath;
    /**
     * 广告图片是否已经加载完成
     */
    @SerializedName("loaded_ad_imge")
    private boolean loadedAdImge;

    /**
     * 广告界面上，今天显示过广告图片（缓存时间——广告图片url），否则第一次需要将此数据保存
     */
    @SerializedName("cache_advert_date_and_url")
    private String cacheAdvertDateAndUrl;

    /**
     * 广告有限制条件的时候,广告展示的上次时间戳,如果当前时间减去此值大于limitTime限制在展示广告，否则不展示
     */
    @SerializedName("cache_advert_create_time")
    private long cacheAdvertCreateTime;

    /**
     * 功能说明:广告图被用户关闭的时间
     */
    @SerializedName("invalid_ad_image_url_set_time")
    private String invalidAdImageUrlSetTime;

    /**
     * 功能说明:广告图url，被用户关闭的，不再展示，记录此imageurl
     */
    @SerializedName("invalid_ad_image_url")
    private String invalidAdImageUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * Like every setter here it returns this, for example new
     * AdvertInfo().setTitle(t).setShowTime(3).
     */
    public AdvertInfo setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public String getShareContent() {
        return shareContent;
    }

    public AdvertInfo setShareContent(String shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public AdvertInfo setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
        return this;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public AdvertInfo setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public AdvertInfo setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
        return this;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public AdvertInfo setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public String getLocalPath() {
        return localPath;
    }

    public AdvertInfo setLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AdvertInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getShowTime() {
        return showTime;
    }

    public AdvertInfo setShowTime(int showTime) {
        this.showTime = showTime;
        return this;
    }

    public boolean isLoadedAdImge() {
        return loadedAdImge;
    }

    public AdvertInfo setLoadedAdImge(boolean loadedAdImge) {
        this.loadedAdImge = loadedAdImge;
        return this;
    }

    /**
     * Start of the show window in seconds: AdvertModel multiplies it by 1000 and shows the ad only
     * while the current millisecond time lies strictly between begin*1000 and end*1000.
     */
    public long getShowBegin() {
        return showBegin;
    }

    public AdvertInfo setShowBegin(long showBegin) {
        this.showBegin = showBegin;
        return this;
    }

    /**
     * End of the show window, also in seconds, used the same way as the start.
     */
    public long getShowEnd() {
        return showEnd;
    }

    public AdvertInfo setShowEnd(long showEnd) {
        this.showEnd = showEnd;
        return this;
    }

    /**
     * Minimum gap between two showings in seconds, compared with milliseconds after multiplying by
     * 1000. A value of 0 lets the ad show on every call once today's key is cached.
     */
    public long getLimitTime() {
        return limitTime;
    }

    public AdvertInfo setLimitTime(long limitTime) {
        this.limitTime = limitTime;
        return this;
    }

    public boolean isCanBack() {
        return canBack;
    }

    public AdvertInfo setCanBack(boolean canBack) {
        this.canBack = canBack;
        return this;
    }

    /**
     * Time of the last limited showing. AdvertModel subtracts it from System.currentTimeMillis(),
     * so it is read in milliseconds, and 0 means no showing has been recorded yet.
     */
    public long getCacheAdvertCreateTime() {
        return cacheAdvertCreateTime;
    }

    public AdvertInfo setCacheAdvertCreateTime(long cacheAdvertCreateTime) {
        this.cacheAdvertCreateTime = cacheAdvertCreateTime;
        return this;
    }


    /**
     * Key formed by joining today's date string from DateUtil.getToday_yyyyMMdd() with the ad
     * image URL. AdvertModel treats a match with the current key as already cached today, so a new
     * day or a new image URL both count as a miss.
     */
    public String getCacheAdvertDateAndUrl() {
        return cacheAdvertDateAndUrl;
    }

    public AdvertInfo setCacheAdvertDateAndUrl(String cacheAdvertDateAndUrl) {
        this.cacheAdvertDateAndUrl = cacheAdvertDateAndUrl;
        return this;
    }

    /**
     * Image URL the user closed. AdvertModel refuses any ad whose image URL equals it exactly,
     * before it checks the time window.
     */
    public String getInvalidAdImageUrl() {
        return invalidAdImageUrl;
    }

    public AdvertInfo setInvalidAdImageUrl(String invalidAdImageUrl) {
        this.invalidAdImageUrl = invalidAdImageUrl;
        return this;
    }

    /**
     * When that image was closed, kept as a string and only written to the log by AdvertModel.
     */
    public String getInvalidAdImageUrlSetTime() {
        return invalidAdImageUrlSetTime;
    }

    public AdvertInfo setInvalidAdImageUrlSetTime(String invalidAdImageUrlSetTime) {
        this.invalidAdImageUrlSetTime = invalidAdImageUrlSetTime;
        return this;
    }

    /**
     * Lists the server fields plus localPath and loadedAdImge, but leaves out the four cache and
     * dismissal fields.
     */
    @Override
    public String toString() {
        return "AdvertInfo{" + "shareTitle='" + shareTitle + '\'' + ", shareContent='" + shareContent + '\''
                + ", shareImageUrl='" + shareImageUrl + '\'' + ", shareUrl='" + shareUrl + '\'' + ", adImageUrl='"
                + adImageUrl + '\'' + ", redirectUrl='" + redirectUrl + '\'' + ", title='" + title + '\''
                + ", showTime=" + showTime + ", showBegin=" + showBegin + ", showEnd=" + showEnd + ", canBack="
                + canBack + ", limitTime=" + limitTime + ", localPath='" + localPath + '\'' + ", loadedAdImge="
                + loadedAdImge + '}';
    }



}

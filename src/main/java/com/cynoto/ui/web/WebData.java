/*
 * Holds the settings for opening a web page screen: URL, optional post data and cookie, title and
 * title bar button options, share data, and IoT, store and plugin flags. Every setter returns the
 * same instance, so a caller can build one in a single chained expression and then pass it on.
 * Because it is Serializable, an instance can travel as an intent extra. Unset strings and objects
 * stay null, and unset flags stay false.
 */
package com.cynoto.ui.web;

import android.os.Parcelable;

import com.cynoto.support.share.ShareEntity;

import java.io.Serializable;

public class WebData implements Serializable {

    /**
     * Stored exactly as given. Nothing here checks the URL format or whether post data is present.
     */
    private String url;
    private String postData;
    private String title;
    private ShareEntity shareData;
    private boolean isBackCheck;    //页面是否是检测后再跳转
    private boolean isShowRightBtn;
    private String rightBtnText;
    private String cookie;
    private boolean isUseSetTitle;
    /**
     * Kept by reference. When this object goes through Java serialization, a non-null listener
     * must itself be Serializable, or writing throws NotSerializableException. The same applies to
     * shareData and parcelable.
     */
    private IWebTitleClickListener titleClickListener;
    private String rightBtnLoadJsFunction;
    private boolean isLocalIot;
    private String iotDeviceType;
    private String iotId;
    private boolean isGeeStore;
    private boolean isHideTitleBar;
    private String rid;
    /**
     * Stored as an ordinary field and not written through a Parcel, so default Java serialization
     * handles it along with the rest of the object.
     */
    private Parcelable parcelable;
    private boolean isNeedMessageDetail;    // 是否是消息详情界面
    private boolean isPluginCanUninstall;   // 是否插件可有卸载按钮

    /**
     * Each getter returns the stored value unchanged, or null (or false for flags) if the matching
     * setter was never called.
     */
    public Parcelable getParcelable() {
        return parcelable;
    }

    /**
     * Returns this so calls chain, for example new WebData().setUrl(u).setTitle(t).setRid(r).
     */
    public WebData setParcelable(Parcelable parcelable) {
        this.parcelable = parcelable;
        return this;
    }

    public boolean isNeedMessageDetail() {
        return isNeedMessageDetail;
    }

    /**
     * Flag setters are named setIsX, while the matching getters are named isX.
     */
    public WebData setIsNeedMessageDetail(boolean isNeedMessageDetail) {
        this.isNeedMessageDetail = isNeedMessageDetail;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public WebData setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getPostData() {
        return postData;
    }

    public WebData setPostData(String postData) {
        this.postData = postData;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public WebData setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareEntity getShareData() {
        return shareData;
    }

    public WebData setShareData(ShareEntity shareData) {
        this.shareData = shareData;
        return this;
    }

    public boolean isBackCheck() {
        return isBackCheck;
    }

    public WebData setIsBackCheck(boolean isBackCheck) {
        this.isBackCheck = isBackCheck;
        return this;
    }

    public boolean isShowRightBtn() {
        return isShowRightBtn;
    }

    public WebData setIsShowRightBtn(boolean isShowRightBtn) {
        this.isShowRightBtn = isShowRightBtn;
        return this;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public WebData setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
        return this;
    }

    public String getCookie() {
        return cookie;
    }

    /**
     * The cookie is kept as one string. Splitting it or applying it to a page is up to the caller.
     */
    public WebData setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public boolean isUseSetTitle() {
        return isUseSetTitle;
    }

    public WebData setIsUseSetTitle(boolean isUseSetTitle) {
        this.isUseSetTitle = isUseSetTitle;
        return this;
    }

    public IWebTitleClickListener getTitleClickListener() {
        return titleClickListener;
    }

    public WebData setTitleClickListener(IWebTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
        return this;
    }

    public String getRightBtnLoadJsFunction() {
        return rightBtnLoadJsFunction;
    }

    public WebData setRightBtnLoadJsFunction(String rightBtnLoadJsFunction) {
        this.rightBtnLoadJsFunction = rightBtnLoadJsFunction;
        return this;
    }

    public boolean isLocalIot() {
        return isLocalIot;
    }

    public WebData setIsLocalIot(boolean isLocalIot) {
        this.isLocalIot = isLocalIot;
        return this;
    }

    public String getIotDeviceType() {
        return iotDeviceType;
    }

    public WebData setIotDeviceType(String iotDeviceType) {
        this.iotDeviceType = iotDeviceType;
        return this;
    }

    public boolean isGeeStore() {
        return isGeeStore;
    }

    public WebData setIsGeeStore(boolean isGeeStore) {
        this.isGeeStore = isGeeStore;
        return this;
    }

    public boolean isPluginCanUninstall() {
        return isPluginCanUninstall;
    }

    public WebData setIsPluginCanUninstall(boolean isPluginCanUninstall) {
        this.isPluginCanUninstall = isPluginCanUninstall;
        return this;
    }

    public String getRid() {
        return rid;
    }

    /**
     * Stored as given, next to the IoT id and device type; no link between these fields is
     * enforced.
     */
    public WebData setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public String getIotId() {
        return iotId;
    }

    public WebData setIotId(String iotId) {
        this.iotId = iotId;
        return this;
    }

    public boolean isHideTitleBar() {
        return isHideTitleBar;
    }

    public WebData setIsHideTitleBar(boolean isHideTitleBar) {
        this.isHideTitleBar = isHideTitleBar;
        return this;
    }
}

/*
 * Serializable bundle of settings describing one web page: the url with optional post data and
 * cookie, the title bar layout and button handling, share data, and fields marking a local IoT
 * page by device type and ids. Every setter returns this, so a screen can be configured in one
 * chained expression. The class has no behaviour of its own, booleans left unset are false, and
 * reference fields left unset are null.
 */
package com.cynoto.gee.mvp.view.web.common;

import android.os.Parcelable;

import com.cynoto.support.share.ShareEntity;

import java.io.Serializable;

/**
 * 通用web相关实体类
 */
public class WebData implements Serializable {

    /**
     * Raw string stored exactly as given; nothing here encodes it or ties it to url.
     */
    private String postData;

    private String url;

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

    /**
     * This is a Parcelable field inside a Serializable class. Java serialization of a WebData
     * therefore succeeds only when the object assigned here is null or also Serializable.
     */
    private Parcelable parcelable;

    public Parcelable getParcelable() {
        return parcelable;
    }

    public WebData setParcelable(Parcelable parcelable) {
        this.parcelable = parcelable;
        return this;
    }

    private boolean isNeedMessageDetail;

    public boolean isNeedMessageDetail() {
        return isNeedMessageDetail;
    }

    public WebData setIsNeedMessageDetail(boolean isNeedMessageDetail) {
        this.isNeedMessageDetail = isNeedMessageDetail;
        return this;
    }

    /**
     * ShareEntity must itself be serializable, or be null, for a WebData holding it to serialize.
     */
    private ShareEntity shareData;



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

    /**
     * Declared after its accessors; field order has no effect in Java.
     */
    private String title;

    private boolean isBackCheck;

    public boolean isBackCheck() {
        return isBackCheck;
    }

    public WebData setIsBackCheck(boolean isBackCheck) {
        this.isBackCheck = isBackCheck;
        return this;
    }

    /**
     * 是否在标题栏右边显示按钮
     */
    private boolean isShowRightBtn;

    /**
     * 是否显示右按钮
     */
    public boolean isShowRightBtn() {
        return isShowRightBtn;
    }

    /**
     * Independent of rightBtnText: setting the text does not turn the button on, and the flag does
     * not require any text.
     */
    public WebData setIsShowRightBtn(boolean isShowRightBtn) {
        this.isShowRightBtn = isShowRightBtn;
        return this;
    }

    /**
     * 右按钮字符串
     */
    private String rightBtnText;

    public String getRightBtnText() {
        return rightBtnText;
    }

    public WebData setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
        return this;
    }

    /**
     * 需要加入的cookie数据
     */
    private String cookie;

    public String getCookie() {
        return cookie;
    }

    /**
     * One cookie string kept as given; nothing here splits, validates or applies it.
     */
    public WebData setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    /**
     * 是否需要使webView的标题随H5页面的改变而改变
     */
    private boolean isUseSetTitle;

    public boolean isUseSetTitle() {
        return isUseSetTitle;
    }

    public WebData setIsUseSetTitle(boolean isUseSetTitle) {
        this.isUseSetTitle = isUseSetTitle;
        return this;
    }

    /**
     * 标题栏按钮监听
     */
    private WebTitleClickListener titleClickListener;

    public WebTitleClickListener getTitleClickListener() {
        return titleClickListener;
    }

    public WebData setTitleClickListener(WebTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
        return this;
    }

    /**
     * Kept as a plain string; nothing here checks it or adds a javascript: prefix.
     */
    private String rightBtnLoadJsFunction;

    public String getRightBtnLoadJsFunction() {
        return rightBtnLoadJsFunction;
    }

    public WebData setRightBtnLoadJsFunction(String rightBtnLoadJsFunction) {
        this.rightBtnLoadJsFunction = rightBtnLoadJsFunction;
        return this;
    }

    /**
     * isLocalIot, iotDeviceType and iotId are separate fields with no coupling here; setting one
     * does not fill in the others.
     */
    private boolean isLocalIot;

    public boolean isLocalIot() {
        return isLocalIot;
    }

    public WebData setIsLocalIot(boolean isLocalIot) {
        this.isLocalIot = isLocalIot;
        return this;
    }

    private String iotDeviceType;

    public String getIotDeviceType() {
        return iotDeviceType;
    }

    public WebData setIotDeviceType(String iotDeviceType) {
        this.iotDeviceType = iotDeviceType;
        return this;
    }

    private boolean isGeeStore;

    public boolean isGeeStore() {
        return isGeeStore;
    }

    public WebData setIsGeeStore(boolean geeStore) {
        isGeeStore = geeStore;
        return this;
    }

    private boolean isPluginCanUninstall;

    public boolean isPluginCanUninstall() {
        return isPluginCanUninstall;
    }

    /**
     * The parameter drops the "is" prefix, but like the other setters it writes the field and
     * returns this.
     */
    public WebData setIsPluginCanUninstall(boolean pluginCanUninstall) {
        isPluginCanUninstall = pluginCanUninstall;
        return this;
    }

    /**
     * 路由ID
     */
    private String rid;

    public String getRid() {
        return rid;
    }

    public WebData setRid(String rid) {
        this.rid = rid;
        return this;
    }


    private String iotId;

    public String getIotId() {
        return iotId;
    }

    public WebData setIotId(String iotId) {
        this.iotId = iotId;
        return this;
    }

    /**
     * 隐藏标题栏
     */
    private boolean isHideTitleBar;

    public boolean isHideTitleBar() {
        return isHideTitleBar;
    }

    public WebData setIsHideTitleBar(boolean isHideTitleBar) {
        this.isHideTitleBar = isHideTitleBar;
        return this;
    }
}

package com.cynoto.model.web;

import com.cynoto.model.PageType;

import java.io.Serializable;

/**
 * What the web screen is to open: the page, its title, the data to post, whether a login is
 * needed first, and what the page is.
 */
public class WebParcel implements Serializable {

    private String url;
    private String title;
    private String postData;
    private boolean loginRequired;
    private PageType pageType;
    private String messageId;
    private Serializable extra;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The form data posted to the page, e.g. "token=...". Null opens it with a GET.
     */
    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public void setParams(String params) {
        this.postData = params;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public PageType getPageType() {
        return pageType;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    /**
     * The message the page was opened from; the web screen marks it read.
     */
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Serializable getExtra() {
        return extra;
    }

    public void setExtra(Serializable extra) {
        this.extra = extra;
    }
}

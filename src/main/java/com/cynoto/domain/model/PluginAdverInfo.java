package com.cynoto.domain.model;

/**
 * One plugin banner of the plugin tab: the page it opens, its title and image, the plugin sid and
 * whether that plugin is installed.
 */
public class PluginAdverInfo {

    private String adUrl;
    private String adTitle;
    private String imageUrl;
    private String sid;
    private boolean installed;

    public String getAdUrl() {
        return adUrl;
    }

    public PluginAdverInfo setAdUrl(String adUrl) {
        this.adUrl = adUrl;
        return this;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public PluginAdverInfo setAdTitle(String adTitle) {
        this.adTitle = adTitle;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public PluginAdverInfo setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getSid() {
        return sid;
    }

    public PluginAdverInfo setSid(String sid) {
        this.sid = sid;
        return this;
    }

    public boolean isInstalled() {
        return installed;
    }

    public PluginAdverInfo setInstalled(boolean installed) {
        this.installed = installed;
        return this;
    }
}

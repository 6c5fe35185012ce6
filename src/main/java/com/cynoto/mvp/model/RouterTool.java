/*
 * Data holder for one router tool entry, filled from JSON through Gson's SerializedName key
 * mapping and Serializable so it can be passed as a whole object. Most setters return this so
 * calls can be chained, and toString prints only a subset of the fields.
 */
package com.cynoto.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields are package-private, so code in the same package can read and write them without the
 * accessors.
 */
public class RouterTool implements Serializable {
    @SerializedName("mark_id")
    String markId;
    @SerializedName("name")
    String name;
    @SerializedName("icon")
    String icon;
    @SerializedName("is_remote_function")
    boolean isRemoteFunction;
    @SerializedName("remote_icon_url")
    String remoteIconUrl;
    @SerializedName("remote_icon_name")
    String remoteName;
    @SerializedName("remote_detail_url")
    String remoteDetailUrl;
    /**
     * Read from the JSON key isselected; its setter returns void, so setSelected cannot sit inside
     * a setter chain.
     */
    @SerializedName("isselected")
    boolean isSelected;
    /**
     * Maps the action_id key; the accessors keep the same spelling, getAcitonId and setAcitonId.
     */
    @SerializedName("action_id")
    String acitonId;
    @SerializedName("status")
    String statusMsg;

    /**
     * Kept as the raw String from the JSON rather than parsed into a boolean.
     */
    @SerializedName("isdefaulttool")
    String isDefaultTool;

    @SerializedName("tooldes")
    String toolDes;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getIsDefaultTool() {
        return isDefaultTool;
    }

    public void setIsDefaultTool(String isDefaultTool) {
        this.isDefaultTool = isDefaultTool;
    }

    public String getMarkId() {
        return markId;
    }

    public RouterTool setMarkId(String markId) {
        this.markId = markId;
        return this;
    }

    public String getName() {
        return name;
    }

    public RouterTool setName(String name) {
        this.name = name;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public RouterTool setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getAcitonId() {
        return acitonId;
    }

    public RouterTool setAcitonId(String acitonId) {
        this.acitonId = acitonId;
        return this;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public RouterTool setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
        return this;
    }

    public boolean isRemoteFunction() {
        return isRemoteFunction;
    }

    public RouterTool setIsRemoteFunction(boolean isRemoteFunction) {
        this.isRemoteFunction = isRemoteFunction;
        return this;
    }

    public String getRemoteIconUrl() {
        return remoteIconUrl;
    }

    public RouterTool setRemoteIconUrl(String remoteIconUrl) {
        this.remoteIconUrl = remoteIconUrl;
        return this;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public RouterTool setRemoteName(String remoteName) {
        this.remoteName = remoteName;
        return this;
    }

    public String getRemoteDetailUrl() {
        return remoteDetailUrl;
    }

    public RouterTool setRemoteDetailUrl(String remoteDetailUrl) {
        this.remoteDetailUrl = remoteDetailUrl;
        return this;
    }

    public String getToolDes() {
        return toolDes;
    }

    /**
     * Returns void, like setSelected and setIsDefaultTool, unlike the chained setters above.
     */
    public void setToolDes(String toolDes) {
        this.toolDes = toolDes;
    }

    @Override
    public String toString() {
        // Labels the output SystemTool and prints markId without quotes; isRemoteFunction, the
        // remote fields, isSelected and isDefaultTool are left out.
        return "SystemTool{" +
                "markId=" + markId +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", acitonId='" + acitonId + '\'' +
                ", statusMsg='" + statusMsg + '\'' +
                ", toolDes='" + toolDes + '\'' +
                '}';
    }
}

/*
 * Describes one router tool as mapped from JSON by Gson, with each field bound to a key through
 * @SerializedName. It holds display data (name, icon, description, status text), remote-function
 * details and selection flags. Most setters return this for chaining, and the class is
 * Serializable so instances can be serialized whole.
 */
package com.cynoto.domain.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouterTool implements Serializable {

    /**
     * Fields are package-private, so Gson and same-package code can set them directly without the
     * setters.
     */
    @SerializedName("mark_id") String markId;
    @SerializedName("name") String name;
    @SerializedName("icon") String icon;
    /**
     * The JSON key action_id maps to the field acitonId, and its getter and setter use that same
     * spelling.
     */
    @SerializedName("action_id") String acitonId;
    @SerializedName("status") String statusMsg;
    @SerializedName("tooldes") String toolDes;

    @SerializedName("is_remote_function") boolean isRemoteFunction;
    @SerializedName("remote_icon_url") String remoteIconUrl;
    @SerializedName("remote_icon_name") String remoteName;
    @SerializedName("remote_detail_url") String remoteDetailUrl;

    /**
     * isdefaulttool is kept as the raw string from JSON, not parsed to a boolean, while isselected
     * is a real boolean.
     */
    @SerializedName("isdefaulttool") String isDefaultTool;
    @SerializedName("isselected") boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getIsDefaultTool() {
        return isDefaultTool;
    }

    /**
     * Unlike most setters here, setDefaultTool, setSelected and setToolDes return void and cannot
     * be chained.
     */
    public void setDefaultTool(String defaultTool) {
        isDefaultTool = defaultTool;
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

    public RouterTool setRemoteFunction(boolean remoteFunction) {
        isRemoteFunction = remoteFunction;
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

    public void setToolDes(String toolDes) {
        this.toolDes = toolDes;
    }

    /**
     * The text is labelled SystemTool and leaves out the remote, default and selected fields.
     */
    @Override
    public String toString() {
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

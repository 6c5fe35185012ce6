/*
 * A bean for one toolbox system tool: a mark id, name, icon and status message, plus a remote flag
 * with a remote icon URL, name and detail URL. Each setter returns this, so an entry can be built
 * in one chained expression.
 */
package com.cynoto.mvp.model;

/**
 * 工具箱中的系统工具（配置来自 R.xml.system_tool），远程功能项由运营商配置生成
 */
public class SystemTool {
    private int markId;
    private String name;
    private String icon;
    /**
     * Null until setStatusMsg is called; the setters here don't check their input, so a null
     * passes straight through.
     */
    private String statusMsg;
    private boolean isRemoteFunction;
    private String remoteIconUrl;
    private String remoteName;
    private String remoteDetailUrl;

    public int getMarkId() {
        return markId;
    }

    public SystemTool setMarkId(int markId) {
        this.markId = markId;
        return this;
    }

    public String getName() {
        return name;
    }

    public SystemTool setName(String name) {
        this.name = name;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public SystemTool setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public SystemTool setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
        return this;
    }

    public boolean isRemoteFunction() {
        return isRemoteFunction;
    }

    /**
     * Named after the field, with an extra "Is", while the getter is isRemoteFunction. Like every
     * setter in this class, it returns this for chaining.
     */
    public SystemTool setIsRemoteFunction(boolean isRemoteFunction) {
        this.isRemoteFunction = isRemoteFunction;
        return this;
    }

    public String getRemoteIconUrl() {
        return remoteIconUrl;
    }

    public SystemTool setRemoteIconUrl(String remoteIconUrl) {
        this.remoteIconUrl = remoteIconUrl;
        return this;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public SystemTool setRemoteName(String remoteName) {
        this.remoteName = remoteName;
        return this;
    }

    public String getRemoteDetailUrl() {
        return remoteDetailUrl;
    }

    public SystemTool setRemoteDetailUrl(String remoteDetailUrl) {
        this.remoteDetailUrl = remoteDetailUrl;
        return this;
    }
}

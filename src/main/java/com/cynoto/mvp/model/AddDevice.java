/*
 * A plain bean for one add-device menu entry, holding an action id, a name and an icon; each is
 * filled through its setter and read back unchanged.
 */
package com.cynoto.mvp.model;

/**
 * 添加设备菜单项（配置来自 R.xml.add_device）：name、icon 为资源名
 */
public class AddDevice {
    private String aciotnId;
    private String name;
    private String icon;

    public String getAciotnId() {
        return aciotnId;
    }

    public void setAciotnId(String aciotnId) {
        this.aciotnId = aciotnId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

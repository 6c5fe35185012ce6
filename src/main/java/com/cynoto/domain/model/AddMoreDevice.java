/*
 * Holds three string keys that describe one add-device entry: an icon resource key, a name
 * resource key and an action code. Each setter returns this, so an entry can be built in one
 * chained expression.
 */
package com.cynoto.domain.model;

/**
 * <h3>generate 功能说明: 构造添加更多设备需要用到的信息</h3>
 */
public class AddMoreDevice {

    /**
     * 功能说明: 图标
     */
    private String iconResKey;

    /**
     * 功能说明: 标题
     */
    private String actionNameResKey;

    /**
     * 功能说明: 编码
     */
    private String actionCode;

    public String getActionCode() {
        return actionCode;
    }

    public AddMoreDevice setActionCode(String actionCode) {
        this.actionCode = actionCode;
        return this;
    }

    public String getActionNameResKey() {
        return actionNameResKey;
    }

    public AddMoreDevice setActionNameResKey(String actionNameResKey) {
        this.actionNameResKey = actionNameResKey;
        return this;
    }

    public String getIconResKey() {
        return iconResKey;
    }

    public AddMoreDevice setIconResKey(String iconResKey) {
        this.iconResKey = iconResKey;
        return this;
    }
}

package com.cynoto.domain.model.plugin;

/**
 * A category of the plugin list: its index, name and number of plugins. It keys the plugin map.
 */
public class PluginGroup {

    private int cid;
    private String groupName;
    private int num;

    public int getCid() {
        return cid;
    }

    public PluginGroup setCid(int cid) {
        this.cid = cid;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public PluginGroup setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public int getNum() {
        return num;
    }

    public PluginGroup setNum(int num) {
        this.num = num;
        return this;
    }
}

package com.cynoto.mvp.model;

import com.cynoto.domain.model.plugin.Plugin;

import java.util.ArrayList;

/**
 * 插件分组：a group of the plugin manager's list, "installed_plugin" or "uninstall_plugin", with
 * its plugins.
 */
public class PluginType {

    private String type;
    private ArrayList<Plugin> plugins;

    public PluginType(String type, ArrayList<Plugin> plugins) {
        this.type = type;
        this.plugins = plugins;
    }

    public String getType() {
        return type;
    }

    public ArrayList<Plugin> getPlugins() {
        return plugins;
    }
}

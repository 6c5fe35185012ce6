package com.cynoto.model.router;

import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient.ApiRequest;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The plugins the cloud offers for the current router, by list: the recommended ones (the cloud's
 * hot list), the lab (beta) ones and the custom ones, as their lists last gave them.
 */
public class PluginManager {

    private static PluginManager instance;

    private final ArrayList<PluginInfo> recommendPlugins = new ArrayList<PluginInfo>();
    private final ArrayList<PluginInfo> labPlugins = new ArrayList<PluginInfo>();
    private final ArrayList<PluginInfo> customPlugins = new ArrayList<PluginInfo>();

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * A list's answer: the recommended list as {hot: [plugin]}, the lab and custom lists as data
     * [plugin] (see PluginInfo).
     */
    public void handleResponse(ApiRequest request, ApiResponse response) {
        switch (request.getAction()) {
            case OPENAPP_PLUGIN_RECOMMEND_LIST_GET:
                fill(recommendPlugins, response.json.optJSONArray("hot"));
                break;
            case OPENAPP_PLUGIN_LAB_LIST_GET:
                fill(labPlugins, response.json.optJSONArray("data"));
                break;
            case OPENAPP_PLUGIN_CUSTOM_LIST_GET:
                fill(customPlugins, response.json.optJSONArray("data"));
                break;
            default:
                break;
        }
    }

    private static void fill(ArrayList<PluginInfo> plugins, JSONArray list) {
        if (list == null) {
            return;
        }
        plugins.clear();
        for (int i = 0; i < list.length(); i++) {
            PluginInfo plugin = new PluginInfo();
            plugin.read(list.optJSONObject(i));
            plugins.add(plugin);
        }
    }

    public ArrayList<PluginInfo> getRecommendPlugins() {
        return recommendPlugins;
    }

    public ArrayList<PluginInfo> getCloudPlugins() {
        return recommendPlugins;
    }

    public ArrayList<PluginInfo> getLabPlugins() {
        return labPlugins;
    }

    public ArrayList<PluginInfo> getBetaPlugins() {
        return labPlugins;
    }

    public ArrayList<PluginInfo> getCustomPlugins() {
        return customPlugins;
    }
}

/*
 * Single callback with plugins grouped twice: an outer String key, then a PluginGroup mapped to
 * its list of Plugin.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.plugin.PluginGroup;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;
import java.util.Map;

public interface PluginManageView extends IBaseView {

    void showPlugins(Map<String, Map<PluginGroup, List<Plugin>>> groupMap);
}

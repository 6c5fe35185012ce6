/*
 * Toolbox screen callbacks: the installed Plugin list and the SystemTool list arrive separately,
 * and onToolStatusChange carries no data about which tool changed.
 */
package com.cynoto.mvp.view.main;

import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.mvp.model.SystemTool;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface ToolboxView extends IBaseView {

    void showInstalledPlugins(List<Plugin> pluginList);

    void showSystemTool(List<SystemTool> all);

    void onToolStatusChange();
}

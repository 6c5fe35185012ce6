/*
 * Keeps one shared set of plugin lists: all, installed, hot and paid. New data arrives through
 * either updatePluginsData overload. The installed list is then rebuilt from plugins whose
 * isInstalled() is true, or taken from the input, and read back through the getters. Lists are
 * stored by reference, not copied, and after an update with empty data the getters can return
 * null.
 */
package com.cynoto.domain.plugins;

import com.cynoto.domain.model.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 插件数据管理类，非线程安全的单例类
 */
public class PluginsManager {

	/**
	 * Created eagerly in the static block, so getInstance needs no lock and never returns null.
	 */
	private static PluginsManager instance;
	
	private List<Plugin> allPlugins;
	private List<Plugin> installedPlugins;
	private List<Plugin> hotUsedPlugins;
	private List<Plugin> need2payPlugins;
	
	static{
		instance = new PluginsManager();
	}
	
	private PluginsManager(){
		allPlugins = new ArrayList<Plugin>();
		installedPlugins = new ArrayList<Plugin>();
		hotUsedPlugins = new ArrayList<Plugin>();
		need2payPlugins = new ArrayList<Plugin>();
	}
	
	public static void initDatas(){
		
	}
	
	public static PluginsManager getInstance(){
		return instance;
	}
	
	/**
	 * Non-empty input becomes allPlugins and refills installedPlugins from it. Null or empty input
	 * sets both lists to null, so later getAllPlugins and getInstalledPlugins calls return null.
	 */
	public void updatePluginsData(List<Plugin> list){
		if (list != null && list.size()>0) {
			this.allPlugins = list;
			filtePlugins(this.allPlugins);
		}else {
			this.allPlugins = null;
			setInstalledPlugins(null);
		}
	} 
	
	/**
	 * Reads the keys hot, pay, all and installed, and a missing key sets its list to null.
	 * Installed comes from all when all is non-empty, else from a non-empty installed entry;
	 * otherwise it keeps its previous contents.
	 */
	public void updatePluginsData(Map<String,List<Plugin>> map) {
		if(map == null)  
			return; 
		setHotUsedPlugins(map.get("hot"));
		setNeed2payPlugins(map.get("pay"));
		setAllPlugins(map.get("all"));
		if (map.get("all") != null && map.get("all").size()>0) {
			filtePlugins();
		}else {
			if (map.get("installed") != null && map.get("installed").size()>0) {
				setInstalledPlugins(map.get("installed"));
			}	
		}
	} 
	
	private void filtePlugins(List<Plugin> allPlugins) {
		if (allPlugins == null) {
			return;
		}
		if (installedPlugins == null) {
			this.installedPlugins = new ArrayList<Plugin>();
		}
		// Clears in place, so a list handed in earlier through setInstalledPlugins or the
		// installed map entry is emptied as well.
		if (this.installedPlugins.size() > 0) {
			this.installedPlugins.clear();
		}
		for (Plugin plugin : allPlugins) {
			if (plugin.isInstalled()) {
				this.installedPlugins.add(plugin);
			}
		}
	}
	
	private void filtePlugins() {
		if (installedPlugins == null) {
			this.installedPlugins = new ArrayList<Plugin>();
		}
		if (this.installedPlugins.size() > 0) {
			this.installedPlugins.clear();
		}
		if (allPlugins == null) {
			return;
		}else{
			for (Plugin plugin : allPlugins) {
				if (plugin.isInstalled()) {
					this.installedPlugins.add(plugin);
				}
			}
		}
	}

	/**
	 * 根据插件名称序列查找所有插件 
	 */
	public List<Plugin> findPluginsByName(String pluginName){
		// Case-sensitive substring match that skips unnamed plugins: with names wifi and
		// wifi-plus, the query wifi returns both. Returns null when allPlugins is null and an
		// empty list when nothing matches; a null pluginName throws once a named plugin is
		// checked.
		if(allPlugins!=null){
			List<Plugin> list = new ArrayList<Plugin>();
			for (Plugin plugin : allPlugins) {
				if(plugin.getName()!=null&&plugin.getName().contains(pluginName))
					list.add(plugin);
			}
			return list;
		}
		return null;
	}
	
	public void setAllPlugins(List<Plugin> allPlugins) {
		this.allPlugins = allPlugins;
	}

	public void setInstalledPlugins(List<Plugin> installedPlugins) {
		this.installedPlugins = installedPlugins;
	}

	public void setHotUsedPlugins(List<Plugin> hotUsedPlugins) {
		this.hotUsedPlugins = hotUsedPlugins;
	}
	
	public void setNeed2payPlugins(List<Plugin> need2payPlugins) {
		this.need2payPlugins = need2payPlugins;
	}

	public List<Plugin> getAllPlugins() {
		return allPlugins;
	}

	public List<Plugin> getInstalledPlugins() {
		return installedPlugins;
	}

	public List<Plugin> getHotUsedPlugins() {
		return hotUsedPlugins;
	}
	
	public List<Plugin> getNeed2payPlugins() {
		return need2payPlugins;
	}
	
}

/*
 * Pairs a router id with its Plugin list. With no no-argument constructor, both parts are given at
 * creation, and chained setters can swap either later.
 */
package com.cynoto.domain.model.plugin;

import java.util.List;

public class RouterPluginList {
	
	private String rid ;
	private List<Plugin> pluginList ;
	
	public RouterPluginList(String rid, List<Plugin> pluginList) {
		super();
		this.rid = rid;
		this.pluginList = pluginList;
	}
	
	
	
	
	public String getRid() {
		return rid;
	}
	public RouterPluginList setRid(String rid) {
		this.rid = rid;
		return this ;
	}
	public List<Plugin> getPluginList() {
		return pluginList;
	}
	public RouterPluginList setPluginList(List<Plugin> pluginList) {
		this.pluginList = pluginList;
		return this ;
	}
	
	
	
}

/*
 * Pairs a router id with the PluginAdverInfo list for that router. The constructor sets both, and
 * the chained setters can replace either later.
 */
package com.cynoto.domain.model.plugin;

import com.cynoto.domain.model.PluginAdverInfo;

import java.util.List;

public class RouterPluginAdList {
	
	private String rid ;
	private List<PluginAdverInfo> adList ;
	
	/**
	 * The list is stored by reference, not copied.
	 */
	public RouterPluginAdList(String rid, List<PluginAdverInfo> adList) {
		super();
		this.rid = rid;
		this.adList = adList;
	}
	
	
	
	
	public String getRid() {
		return rid;
	}
	public RouterPluginAdList setRid(String rid) {
		this.rid = rid;
		return this ;
	}
	public List<PluginAdverInfo> getAdList() {
		return adList;
	}
	public RouterPluginAdList setAdList(List<PluginAdverInfo> adList) {
		this.adList = adList;
		return this ;
	}
	
	
	
}

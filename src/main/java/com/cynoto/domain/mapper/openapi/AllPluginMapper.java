/*
 * Builds a plugin catalogue from the "trans_data" field and returns it as two group maps keyed
 * "free" and "hot". trans_data may be a flat array, whose groups all go into the free map, or an
 * object holding "free" and "pay" arrays, where the pay groups become the "hot" map. Each array
 * element is a category with a name, a count and an app list, and parseDatas turns it into a
 * PluginGroup key with its Plugin list. The result is saved through ClientDataManager before it is
 * returned.
 */
package com.cynoto.domain.mapper.openapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.plugin.PluginGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @description 获取所有的插件列表，分为免费（free）和收费（hot）两组
 */
public class AllPluginMapper implements ApiMapper<Map<String, Map<PluginGroup, List<Plugin>>>>{

	@Override
	public Map<String, Map<PluginGroup, List<Plugin>>> transform(JSONObject response) {
		Map<String, Map<PluginGroup, List<Plugin>>>pluginList = new HashMap<String, Map<PluginGroup, List<Plugin>>>();
		Map<PluginGroup, List<Plugin>> freeSuggestPlugins = new HashMap<PluginGroup, List<Plugin>>();
		Map<PluginGroup, List<Plugin>> hotPayPlugins = new HashMap<PluginGroup, List<Plugin>>();
		
		if(response != null && response.optJSONArray("trans_data")!= null){
			JSONArray plugins = response.optJSONArray("trans_data");
			
			parseDatas(plugins, freeSuggestPlugins);
			
			
		}else if (response!= null && response.optJSONObject("trans_data") != null){
			
			JSONObject plugins = response.optJSONObject("trans_data");
			
			if(plugins != null && plugins.length() > 0){
				JSONArray free = plugins.optJSONArray("free");
				JSONArray pay = plugins.optJSONArray("pay");
				
				if(free != null && free.length() > 0){
					parseDatas(free, freeSuggestPlugins);
				}
				if(pay != null && pay.length() > 0){
					parseDatas(pay, hotPayPlugins);
				}
			}	
		}
		
		// Both keys are always present; a null response, or a trans_data that is neither an array
		// nor an object, leaves both maps empty.
		pluginList.put("free", freeSuggestPlugins);
		pluginList.put("hot", hotPayPlugins);
		
		ClientDataManager.saveAllPluginList(pluginList);
		return pluginList;
	}
	
	/**
	 * 解析单个插件信息并加入列表
	 * @param object  即将解析的数据源
	 * @param pluginList 即将保存数据的 容器
	 */
	private void parsePlugin(JSONObject object,ArrayList<Plugin> pluginList){
		// A null array element is skipped. A flag is true only when its value is 1. can_uninstall
		// defaults to 1, so an absent value means the plugin can be uninstalled, while the other
		// flags default to false.
		if(object != null){
			Plugin plugin = new Plugin();
			plugin.setIconUrl(object.optString("icon", ""))
			.setIsCanUpgrade((object.optInt("app_upgrade", 0) == 1) ? true : false)
			.setSid(object.optString("sid", ""))
			.setAdvertiseTag(object.optString("has_advertise",""))
			.setStatusTips(object.optString("status_tips", "")).setUninstallContent(object.optString("uninstall_content",""))
			.setStatusMsg(object.optString("status_msg",""))
			.setName(object.optString("name", "")).setEname(object.optString("ename", ""))
			.setIsCanUninstall((object.optInt("can_uninstall", 1)) == 1 ? true : false)
			.setDesc(object.optString("function", ""))
			.setIsInstalled((object.optInt("has_installed", 0) == 1) ? true : false )
			.setRedirectUrl(object.optString("redirect_url", ""))
			.setIsOsUpgrade((object.optInt("os_upgrade", 0) == 1) ? true : false);
			
			pluginList.add(plugin);
		}
	}
	
	private void parseDatas(JSONArray dataArray, Map<PluginGroup, List<Plugin>> pluginMap){
		for(int i= 0; i< dataArray.length(); i ++){
			JSONObject group = dataArray.optJSONObject(i);	
			if(group != null && group.length()>0){
				PluginGroup singleGroup = new PluginGroup();
				// The cid is the element's position in its own array and counts skipped groups
				// too, so if index 1 is skipped the groups get cids 0 and 2. The free and pay
				// arrays each start from 0.
				singleGroup.setCid(i);
				singleGroup.setNum(group.optInt("num", 0));
				singleGroup.setGroupName(group.optString("catname"));
				// A group with an empty catname or an empty applist is left out of the map
				// entirely.
				if(singleGroup.getGroupName() != null
						&& !"".equals(singleGroup.getGroupName())){
					JSONArray applist = group.optJSONArray("applist");
					if( applist != null && applist.length() > 0){
						ArrayList<Plugin> pluginByGroup = new ArrayList<Plugin>();
						for(int k=0; k <applist.length(); k ++){
							JSONObject object = applist.optJSONObject(k);	
							parsePlugin(object, pluginByGroup);
						}
						pluginMap.put(singleGroup, pluginByGroup);	
					}	
				}
			}	
		}
	}
	
}

/*
 * Builds a DirectRouterInfo from the "app_data" object of the router's response, then decides
 * whether this is the router the user currently manages. It returns null when the response or
 * app_data is missing. The connected and current-router flags are set only when both the board
 * model and the MAC are non-empty; otherwise they keep the values DirectRouterInfo starts with.
 */
package com.cynoto.domain.mapper.openapi;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.DirectRouterInfo;

import org.json.JSONObject;

/**
 * 
 * @description 获取路由器信息
 */
public class DirectRouterInfoMapper implements ApiMapper<DirectRouterInfo>{

	@Override
	public DirectRouterInfo transform(JSONObject response) {
		DirectRouterInfo routerInfo = null;
		if(response != null){
			JSONObject appData = response.optJSONObject("app_data");
			if(appData != null){
				routerInfo = new DirectRouterInfo();
				// When agreement_accepted or inet_stat is absent it defaults to 1, so the router
				// reads as initialised and online. Absent rpt and bridge_status default to off,
				// and an absent wan_up is stored as 1.
				routerInfo.setMac(appData.optString("mac", ""))
				.setIsInit( (appData.optInt("agreement_accepted", 1) == 1) ? true : false)
				.setSetupDone(appData.optInt("setup_done", 0))
				.setSysTime(appData.optLong("systime", 0))
				.setIsRpt((appData.optInt("rpt", 0) == 1) ? true : false)
				.setIsBridge((appData.optInt("bridge_status",0) == 1) ? true : false)
				.setIsInternetOk((appData.optInt("inet_stat", 1) == 1) ? true : false)
				.setRouterModel(appData.optString("board", ""))
				.setRomVersion(appData.optString("version", ""))
				.setLinkDeviceMac(appData.optString("link_device_mac", ""))
				.setLinkSsid(appData.optString("link_ssid", ""))
				.setLinkWifiType(appData.optString("link_wifi_type", ""))
				.setLinkType(appData.optString("link_type", ""))
				.setUpTime(appData.optLong("uptime", 0))
				.setWanUpState(appData.optInt("wan_up", 1));
				
				if(!TextUtils.isEmpty(routerInfo.getRouterModel()) && !TextUtils.isEmpty(routerInfo.getMac())){
					routerInfo.setIsConnectedCynoto(true);
					//判断直连的路由器是否是当前操作路由器
					routerInfo.setIsCurrentOperateRouter(checkIsCurrentOperateRouter(routerInfo.getMac()));
				}
			}
		}
		return routerInfo;
	}
	
	/**
	 *  检查该mac地址是不是当前管理路由
	 * @param directRouterMac
	 * @return true ：是当前管理路由器或未登录;false 不匹配</br>
	 */
	private boolean checkIsCurrentOperateRouter(String directRouterMac){
		// Returns true when no user is logged in or no UserManager instance exists, so the caller
		// treats any router as manageable. When a user is logged in, the MAC with colons removed
		// ("AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF") must equal the current router's MAC,
		// ignoring case. An empty MAC or no current router gives false.
		boolean isCurrentOperateRouter = true;
		if(!TextUtils.isEmpty(directRouterMac)){
			String directRouterMacNoColon = getNoColonMac(directRouterMac);
			if(UserManager.sharedInstance() == null || !UserManager.sharedInstance().hasLogin()){
				//未登录，都显示管理界面
			}else {
				if(TextUtils.isEmpty(directRouterMacNoColon) 
						|| RouterManager.getCurrentRouter() == null
							|| !directRouterMacNoColon.equalsIgnoreCase(RouterManager.getCurrentRouter().getMac())){
					isCurrentOperateRouter = false;
				}
			}
		}else {
			isCurrentOperateRouter = false;
		}
		
		return isCurrentOperateRouter;
	}
	
	private String getNoColonMac(String mac){
		return !TextUtils.isEmpty(mac) ?  mac.replace(":", "") : "";
	}
}

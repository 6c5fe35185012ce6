/*
 * Maps the bound-router list in "trans_data" to Router objects. Any Router that RouterManager
 * already holds for the same rid is refreshed in place rather than replaced. The resulting list is
 * always passed to RouterManager.setRouters, even when empty.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>解析服务器返回的绑定路由列表
 */

public class RouterListMapper implements ApiMapper<List<Router>>{
	
private String uid;
	
	public RouterListMapper(){
		this.uid = UserManager.getCurrentUserId();
	}
	
	public RouterListMapper(String uid){
		this.uid = uid;
	}
	
	@Override
	public List<Router> transform(JSONObject response) {
			List<Router> routerList = new ArrayList<Router>();
			// When the user is not logged in or the array is missing or empty, the manager's
			// router data is cleared and an empty list is set and returned.
			if(!UserManager.sharedInstance().hasLogin() || response == null ||response.optJSONArray("trans_data") == null 
					|| response.optJSONArray("trans_data").length() <= 0){
				RouterManager.sharedInstance().clearRouterListData();
			}else{
				JSONArray array = response.optJSONArray("trans_data");
				JSONObject obj = null;
				for(int i=0;i<array.length();i++){
					obj = array.optJSONObject(i);
					if(obj != null){
						String rid = obj.optString("rid");
						Router router = RouterManager.sharedInstance().getRouter(rid);
						if (router != null) {
							router.bindData(obj);
						} else {
							// New routers are tied to the uid from the constructor, which defaults
							// to the current user id.
							router = new Router(rid, uid);
							router.mapper(obj);
							RouterManager.sharedInstance().setRouter(router);
						}
						routerList.add(router);
					}
				}
			}
			RouterManager.sharedInstance().setRouters(routerList);
	   return routerList;
	}

}

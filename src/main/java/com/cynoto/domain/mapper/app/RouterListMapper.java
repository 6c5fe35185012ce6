/*
 * Turns a routers array into Router objects shared through the RouterManager singleton. A router
 * already known by rid is updated in place. An unknown one is created, filled by mapper and
 * registered. The returned list holds the same instances as the manager, and nothing happens
 * unless a user is logged in.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouterListMapper implements ApiMapper<List<Router>> {

    /**
     * Defaults to the current router id from RouterManager, read when the mapper is created; the
     * second constructor replaces it. Each new Router receives this value as its second
     * constructor argument.
     */
    private String uid = RouterManager.getCurrentRouterId();
    public RouterListMapper(){
    }

    public RouterListMapper(String uid){
        this.uid = uid;
    }
    
    @Override
    public List<Router> transform(JSONObject jsonObject) {
    	List<Router> list = null;
    	// A null input or no logged-in user returns null without touching RouterManager.
    	if(jsonObject!=null && UserManager.sharedInstance().hasLogin()){
    		JSONArray routerlist = jsonObject.optJSONArray("routers");

    		// An absent or empty array removes the current router from RouterManager and returns
    		// null.
    		if(routerlist!=null && routerlist.length()>0){
	    		list = new ArrayList<Router>();
	    		
	    		for(int i=0; i<routerlist.length(); i++){
	    			JSONObject json = routerlist.optJSONObject(i);
                    String rid = json.optString("rid");

                    Router router = RouterManager.sharedInstance().getRouter(rid);
                    if(router!=null){
                        // A router that reports itself as activating keeps its current data and is
                        // not rebound, but it is still added to the list.
                        if(!router.isOnActiving())
                            router.bindData(json);

                    }else {
                        router = new Router(rid, uid);
                        router.mapper(json);
                        RouterManager.sharedInstance().setRouter(router);
                    }
                    list.add(router);
        		}

    		}else {
                /**
                 * 解除旧绑定
                 */
                RouterManager.sharedInstance().removeCurentRouter();
            }

    	}
    	
    	return list;
    }

}

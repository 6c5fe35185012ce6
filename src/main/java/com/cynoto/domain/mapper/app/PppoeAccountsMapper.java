/*
 * Parses PPPoE account backups from a response's data object. It writes the status flag into the
 * current user's data and builds one PppoeAccount per list entry. It then caches the result with
 * ClientDataManager.savePppoeAccounts.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PppoeAccountsMapper implements ApiMapper<List<PppoeAccount>> {


	@Override
	public List<PppoeAccount> transform(JSONObject jsonObject) {
		List<PppoeAccount> list = null;
		if(jsonObject!=null){
			JSONObject ppoedata = jsonObject.optJSONObject("data");
			if(ppoedata!=null){
				// Only the string "1" enables auto backup. The flag is set whenever data is
				// present, even when the account list is empty.
				boolean autoBackupPppoe = "1".equals(ppoedata.optString("status"));
				UserManager.sharedInstance().getUserData().setAutoBackupPppoe(autoBackupPppoe);
				JSONArray pppoelist = ppoedata.optJSONArray("list");
				// An absent or empty list leaves list null, and that null is then saved to the
				// cache and returned.
				if(pppoelist != null&&pppoelist.length()>0){
					list = new ArrayList<PppoeAccount>();
					for(int i=0;i<pppoelist.length();i++){
						JSONObject object = pppoelist.optJSONObject(i);
						PppoeAccount accountInfo = new PppoeAccount();
						accountInfo.setId(object.optString("id", ""));
						accountInfo.setRouterName(object.optString("router_name", ""));
						accountInfo.setRouterMac(object.optString("mac", ""));
						accountInfo.setAccountName(object.optString("username", ""));
						accountInfo.setAccountPassword(object.optString("password", ""));
						accountInfo.setOperatorName(object.optString("operators", ""));
						// date is in seconds and is scaled to milliseconds, e.g. 1500000000
						// becomes 1500000000000. A missing date gives 0.
						accountInfo.setBackupTime(object.optLong("date", 0) * 1000L);
						list.add(accountInfo);
					}
				}
				// cache
				ClientDataManager.savePppoeAccounts(list);
			}
			
			
		}
		return list;
	}

}

/*
 * Reads the PPPoE account list from "trans_data" and records the auto-backup switch on the current
 * user's data. It then saves the parsed list through ClientDataManager before returning it.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 解析服务器返回获取上网账户列表数据
 * <p>
 */
public class PppoeAccountsMapper implements ApiMapper<List<PppoeAccount>> {

	@Override
	public List<PppoeAccount> transform(JSONObject response) {
		// Stays null when the response or "trans_data" is missing or the list is empty; in the
		// empty-list case null is also what gets saved.
		List<PppoeAccount> accounts = null;
		if (response != null) {
			JSONObject ppoedata = response.optJSONObject("trans_data");
			if (ppoedata != null) {
				// Auto backup is on only when "status" is the string "1", and it is updated even
				// when the account list is empty.
				boolean autoBackupPppoe = "1".equals(ppoedata.optString("status"));
				UserManager.sharedInstance().getUserData().setAutoBackupPppoe(autoBackupPppoe);
				JSONArray pppoelist = ppoedata.optJSONArray("list");
				if (pppoelist != null && pppoelist.length() > 0) {
					accounts = new ArrayList<PppoeAccount>();
					for (int i = 0; i < pppoelist.length(); i++) {
						JSONObject object = pppoelist.optJSONObject(i);
						PppoeAccount accountInfo = new PppoeAccount();
						accountInfo.setId(object.optString("id", ""));
						accountInfo.setRouterName(object.optString("router_name", ""));
						accountInfo.setRouterMac(object.optString("mac", ""));
						accountInfo.setAccountName(object.optString("username", ""));
						accountInfo.setAccountPassword(object.optString("password", ""));
						accountInfo.setOperatorName(object.optString("operators", ""));
						// The server date is multiplied by 1000, so 1600000000 becomes
						// 1600000000000; a missing date gives 0.
						accountInfo.setBackupTime(object.optLong("date", 0) * 1000);
						accounts.add(accountInfo);
					}
				}
				ClientDataManager.savePppoeAccounts(accounts);
			}
		}
		return accounts;
	}

}

/*
 * Checks whether a radio's transmit power key equals the key with the highest "txpwr_val". The
 * list call stores that key in maxTxpwrKey and returns false, and the device-info call compares
 * against it, so the list must be parsed first on the same instance.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.BaseMultiOpenApiMapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignalModelMapper extends BaseMultiOpenApiMapper<Boolean> {
	
	String maxTxpwrKey;

	@Override
	public Boolean onParser(String method, JSONObject data) {
		boolean result = false;
		if ("wireless.get_txpwr_list".equals(method)) {
			JSONArray txpwrList = data.optJSONArray("txpwr_list");
			if (txpwrList != null) {

				int maxTxpwrval = 0;
				// This loop walks backwards with a strict greater-than, so the highest index wins
				// among equal maxima: values 10, 20, 20 keep the key at index 2.
				for (int j = txpwrList.length() - 1; j >= 0; j--) {
					JSONObject txpwVal = txpwrList.optJSONObject(j);
					int tmpVal = txpwVal.optInt("txpwr_val", 0);
					if (tmpVal>maxTxpwrval) {
						maxTxpwrval = tmpVal;
						maxTxpwrKey = txpwVal.optString("key");
					}
				}
			}
		} else if("wireless.get_device_info".equals(method)){
			JSONObject wifidevice = data.optJSONObject("wifi_device");
			JSONObject radio0 = wifidevice.optJSONObject("radio0");
			JSONObject radio1 = wifidevice.optJSONObject("radio1");
			if (radio0 != null) {
				String txpwr = radio0.optString("txpwr", "");
				result = txpwr.equals(maxTxpwrKey);
			}
			// When radio1 has a non-null channel, its comparison overwrites radio0's and decides
			// the answer.
			if (radio1 != null && !radio1.isNull("channel")) {
				String txpwr = radio1.optString("txpwr", "");
				result = txpwr.equals(maxTxpwrKey);
			}
		}
        return result;
	}

}

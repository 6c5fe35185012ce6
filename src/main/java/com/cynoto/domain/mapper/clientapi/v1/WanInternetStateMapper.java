/*
 * Maps a WAN status response to WanInternetInfo with link state, network state and PPPoE result,
 * returning a default object when app_data is missing.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.WanInternetInfo;

import org.json.JSONObject;

public class WanInternetStateMapper implements ApiMapper<WanInternetInfo> {
    @Override
    public WanInternetInfo transform(JSONObject response) {
        WanInternetInfo info = new WanInternetInfo();
        if (response != null && response.optJSONObject("app_data") != null) {
            JSONObject obj = response.optJSONObject("app_data");
            // A missing wan_net_state reads as -1.
            info.setWanLinkOk("up".equals(obj.optString("link"))).setWanNetState(obj.optInt("wan_net_state", -1));
            JSONObject pppoeObj = obj.optJSONObject("pppoe");
            if(pppoeObj != null) {
                info.setPppoeOk("success".equals(pppoeObj.optString("connect")));
            }
            // A link other than up forces the network state to -1, overriding any reported
            // wan_net_state.
            if (!info.isWanLinkOk()) {
                info.setWanNetState(-1);
            }
        }
        return info;
    }
}

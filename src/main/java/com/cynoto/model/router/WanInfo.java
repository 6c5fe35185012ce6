/*
 * Holds a router's WAN address, subnet mask, gateway and DNS servers. parse fills these from an
 * API answer's app_data object, and the getters read them back. The fields start empty and keep
 * their last values until the next successful parse.
 */
package com.cynoto.model.router;

import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The internet side of a router: its address on the line, mask, gateway and DNS servers.
 */
public class WanInfo {

    private String wanIp = "";
    private String subnetMask = "";
    private String gateway = "";
    private final List<String> dnsList = new ArrayList<String>();

    /**
     * app_data {wan_ip, wan_mask, gateway, dns: [..]}.
     */
    public void parse(Request request, ApiResponse response) {
        // An answer with no app_data object returns early, so every field, the DNS list included,
        // keeps what the previous parse left.
        JSONObject data = response.json.optJSONObject("app_data");
        if (data == null) {
            return;
        }
        // A key missing from app_data gives an empty string here (optString), never null.
        wanIp = data.optString("wan_ip");
        subnetMask = data.optString("wan_mask");
        gateway = data.optString("gateway");
        // The list is cleared before it is refilled, so servers from an earlier answer don't
        // linger; a missing dns array leaves it empty.
        dnsList.clear();
        JSONArray dns = data.optJSONArray("dns");
        for (int i = 0; dns != null && i < dns.length(); i++) {
            dnsList.add(dns.optString(i));
        }
    }

    public String getWanIp() {
        return wanIp;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public String getGateway() {
        return gateway;
    }

    public List<String> getDnsList() {
        return dnsList;
    }
}

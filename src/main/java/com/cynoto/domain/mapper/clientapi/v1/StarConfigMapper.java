/*
 * Merges several API method results into one StarConfig: each onParser call fills only the fields
 * belonging to its method name, and the object is created once and then reused.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.BaseMultiOpenApiMapper;
import com.cynoto.domain.model.router.StarConfig;

import org.json.JSONObject;

/**
 * 获取小星星配置信息
 */
public class StarConfigMapper extends BaseMultiOpenApiMapper<StarConfig> {

    /**
     * Kept across calls so each method's fields build up in one object; nothing in this class
     * resets it.
     */
    StarConfig starConfig = null;

    @Override
    public StarConfig onParser(String method, JSONObject data) {
        if (starConfig == null) {
            starConfig = new StarConfig();
        }

        if ("system.led.get_status".equals(method)) {
            starConfig.setLedOpen(data.optInt("status", 0) == 1); //设备小灯状态( 0: LED关闭, 1: LED开启)
        } else if ("system.get_info".equals(method)) { //uptime：小星星在线时长
            starConfig.setUpTime(data.optInt("uptime", 0));
        } else if ("wireless.get_iface_info".equals(method)) {
            starConfig.setStarWiFiName(data.optString("ssid", ""));
        }

        return starConfig;
    }
}

/*
 * Reads per-radio channel and bandwidth settings from app_data's optimize_info into a
 * WirelessImproveStatus, with one WirelessDeviceImproveInfos for each radio present. Where a
 * radio's data is stored depends on which radios exist: radio0 always goes to setInfos24g, and
 * radio1 goes to setInfo5g when it is alone. When radio2 is also present, radio1 goes to
 * setInfos5g2 and radio2 takes setInfo5g. A missing response, app_data or optimize_info gives
 * null.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.occhecking.WirelessDeviceImproveInfos;
import com.cynoto.domain.model.occhecking.WirelessImproveStatus;

import org.json.JSONObject;

public class CheckWirelessCanImproveMapper implements ApiMapper<WirelessImproveStatus> {

    @Override
    public WirelessImproveStatus transform(JSONObject response) {
        WirelessImproveStatus status = null;
        if (response != null) {
            JSONObject appData = response.optJSONObject("app_data");
            JSONObject realInfo = appData == null ? null : appData.optJSONObject("optimize_info");
            if (realInfo != null) {
                status = new WirelessImproveStatus();

                JSONObject wireless24g = realInfo.optJSONObject("radio0");
                JSONObject wireless5g = realInfo.optJSONObject("radio1");
                JSONObject wireless5g1 = realInfo.optJSONObject("radio2");

                if (wireless24g != null) {
                    WirelessDeviceImproveInfos info = new WirelessDeviceImproveInfos();
                    parseInfo(status, "radio0", wireless24g, info, 0);
                }

                // For example, with radio0, radio1 and radio2 all present, radio1 is stored
                // through band 2 and radio2 through band 1, so each slot is written once and none
                // overwrites another.
                if (wireless5g != null && wireless5g1 == null) {
                    WirelessDeviceImproveInfos info = new WirelessDeviceImproveInfos();
                    parseInfo(status, "radio1", wireless5g, info, 1);
                }

                if (wireless5g != null && wireless5g1 != null) {
                    WirelessDeviceImproveInfos info = new WirelessDeviceImproveInfos();
                    parseInfo(status, "radio1", wireless5g, info, 2);
                }

                if (wireless5g1 != null) {
                    WirelessDeviceImproveInfos info = new WirelessDeviceImproveInfos();
                    parseInfo(status, "radio2", wireless5g1, info, 1);
                }

            }
        }
        return status;
    }

    /**
     * Copies the four settings, each defaulting to 0 when absent, and records type as the radio
     * key. Info is then stored by band: 0 for setInfos24g, 1 for setInfo5g and 2 for setInfos5g2,
     * while any other band leaves status untouched.
     */
    private void parseInfo(WirelessImproveStatus status, String type, JSONObject jsInfo, WirelessDeviceImproveInfos info, int band) {
        info.setDeviceType(type);
        info.setAuto_channel(jsInfo.optInt("auto_channel", 0));
        info.setAuto_htbw(jsInfo.optInt("auto_htbw", 0));
        info.setFix_channel(jsInfo.optInt("fix_channel", 0));
        info.setFix_htbw(jsInfo.optInt("fix_htbw", 0));
        if (band == 1) {
            status.setInfo5g(info);
        } else if (band == 0) {
            status.setInfos24g(info);
        } else if (band == 2){
            status.setInfos5g2(info);
        }
    }
}

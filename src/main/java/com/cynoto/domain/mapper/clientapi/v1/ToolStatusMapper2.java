/*
 * Reduces a batched status response into one ToolStatusTag of running flags for the router tools.
 * Each entry of app_data.results is matched by method name and read only when its result code is
 * the string 0 and data is present; otherwise that flag keeps its default of false. The three
 * Wi-Fi sleep timers are joined with OR into one timer flag, so any single band running sets it.
 * When app_data is missing, an untouched ToolStatusTag is returned instead of null.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.tools.ToolStatusTag;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析各小工具的运行状态
 */
public class ToolStatusMapper2 implements ApiMapper<ToolStatusTag> {
    @Override
    public ToolStatusTag transform(JSONObject response) {
        // Created up front so callers always get an object, even for a null response.
        ToolStatusTag statusTag = new ToolStatusTag();
        if (response != null && response.optJSONObject("app_data") != null) {
            JSONObject obj = response.optJSONObject("app_data");

            // Locals start as not running and are only written to statusTag at the end, so a
            // method absent from results reports false.
            boolean isWiFi24gTimerRunning = false;
            boolean isWiFi5gTimerRunning = false;
            boolean isWiFi5g1TimerRunning = false;
            boolean isGuestNetworkRunning = false;
            boolean isSpeedUpRunning = false;
            String speedUpDeviceMac = "";
            boolean isSmartQosRunning = false;
            boolean isWhiteListModeRunning = false;
            boolean isGameSpeedUpRunning = false;

            if (obj != null) {
                JSONArray mutiResults = obj.optJSONArray("results");
                if (mutiResults != null && mutiResults.length() > 0) {
                    for (int i = 0; i < mutiResults.length(); i++) {
                        JSONObject result = mutiResults.optJSONObject(i);

                        String method = result.optString("method");
                        JSONObject singleResult = result.optJSONObject("result");
                        // Entries without a result object are skipped before any method matching.
                        if (singleResult == null) {
                            continue;
                        }
                        // The code is compared as a string, so a numeric 0 and a string "0" both
                        // match through optString.
                        String code = singleResult.optString("code");
                        JSONObject data = singleResult.optJSONObject("data");

                        if ("wireless.get_24g_sleep".equals(method)) {
                            if (data != null && "0".equals(code)) {
                                // Status 1 means the sleep timer is on; a missing status defaults
                                // to 0, which counts as off.
                                if (data.optInt("status", 0) == 1) {
                                    isWiFi24gTimerRunning = true;
                                } else {
                                    isWiFi24gTimerRunning = false;
                                }
                            }
                        } else if ("wireless.get_5g_sleep".equals(method)) {
                            if (data != null && "0".equals(code)) {
                                if (data.optInt("status", 0) == 1) {
                                    isWiFi5gTimerRunning = true;
                                } else {
                                    isWiFi5gTimerRunning = false;
                                }

                                if (data.optInt("merge_2p4g", 0) == 1) {
                                }
                            }
                        } else if ("wireless.get_5g1_sleep".equals(method)) {
                            if (data != null && "0".equals(code)) {
                                if (data.optInt("status", 0) == 1) {
                                    isWiFi5g1TimerRunning = true;
                                } else {
                                    isWiFi5g1TimerRunning = false;
                                }
                            }
                        } else if ("network.qos.get_speedup".equals(method)) {
                            if (data != null && "0".equals(code)) {
                                speedUpDeviceMac = data.optString("mac", "");
                                // An empty MAC or 00:00:00:00:00:00 means no device is being sped
                                // up; any other value marks speed-up running, and the MAC string
                                // is kept either way.
                                if (speedUpDeviceMac != null && !speedUpDeviceMac.equals("") && !speedUpDeviceMac.equals("00:00:00:00:00:00")) {
                                    isSpeedUpRunning = true;
                                } else {
                                    isSpeedUpRunning = false;
                                }
                            }
                        } else if ("wireless.guest.get_status".equals(method)) {
                            if (data != null && "0".equals(code)) {
                                // The guest network counts as running only when work is 1.
                                if (data.optInt("work", 0) == 1) {
                                    isGuestNetworkRunning = true;
                                } else {
                                    isGuestNetworkRunning = false;
                                }
                            }
                        } else if ("network.qos.get_total".equals(method)) {
                            if (data != null && "0".equals(code)) {
                                // optBoolean gives false when active is missing or cannot be read
                                // as a boolean.
                                isSmartQosRunning = data.optBoolean("active");
                            }
                        } else if ("device.macfilter.get_status".equals(method)) {
                            if (data != null && "0".equals(code)) {
                                // Whitelist mode is on only when macfilter is exactly allow; any
                                // other filter value counts as off.
                                isWhiteListModeRunning = "allow".equals(data.optString("macfilter"));
                            }
                        } else if ("network.qos.get_game_accelerate".equals(method)) {
                            if (data != null && "0".equals(code)) {
                                // Game acceleration is running only when state is exactly enable.
                                isGameSpeedUpRunning = "enable".equals(data.optString("state"));
                            }
                        }
                    }
                }

                // Each flag is written once here, from the last matching entry in results, since a
                // repeated method overwrites its local.
                statusTag.setSpeedUpRunning(isSpeedUpRunning).setSpeedUpDeviceMac(speedUpDeviceMac).setGuestNetworkRunning(isGuestNetworkRunning)
                        .setWiFiTimerRunning(isWiFi24gTimerRunning || isWiFi5gTimerRunning || isWiFi5g1TimerRunning)
                        .setSmartQosRunning(isSmartQosRunning)
                        .setWhiteListModeRunning(isWhiteListModeRunning)
                        .setGameSpeedUpRunning(isGameSpeedUpRunning)
                ;
            }
        }
        return statusTag;
    }
}

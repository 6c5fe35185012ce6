package com.cynoto.model.router;

import com.cynoto.domain.model.cachetrans.router.GeeHardwareCacheTrans;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.GeeHardwareInfo;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient.Request;

import org.json.JSONObject;

/**
 * The hardware of a router's model: its name, CPU clock, memory and flash. It is the domain's
 * record of the model, which the main version keeps by model too.
 */
public class HardwareInfo {

    private final String model;
    private GeeHardwareInfo info;

    HardwareInfo(String model) {
        this.model = model;
        info = model == null ? null : ClientDataManager.synchLoadCache(model, new GeeHardwareCacheTrans());
        if (info == null) {
            info = new GeeHardwareInfo().setDeviceModel(model);
        }
    }

    /**
     * The model's hardware: data {name, clockspeed, memory, flashmemory, memorytype}.
     */
    public void parse(Request request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("data");
        if (data == null) {
            return;
        }
        info = new GeeHardwareInfo().setDeviceModel(model).setName(data.optString("name", ""))
                .setClockSpeed(data.optString("clockspeed", "")).setMemory(data.optString("memory", ""))
                .setFlashMemory(data.optString("flashmemory", "")).setMemoryType(data.optString("memorytype", ""));
        if (model != null) {
            ClientDataManager.saveCache(model, info, new GeeHardwareCacheTrans());
        }
    }

    public String getName() {
        return info.getName();
    }

    public String getCpu() {
        return info.getClockSpeed();
    }

    public String getMemory() {
        return info.getMemory();
    }

    public String getFlashMemory() {
        return info.getFlashMemory();
    }

    public String getStorageType() {
        return info.getMemoryType();
    }
}

package com.cynoto.model.storage;

import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The router's disks, one entry a partition (see DiskInfo), as its storage list last gave them.
 */
public class DiskList {

    private final ArrayList<DiskInfo> disks = new ArrayList<DiskInfo>();

    /**
     * The storage list: app_data {disks: [{dev_path, dev_type, status, permit, partitions:
     * [{dev_path, label, status, size_mb, avai_mb}]}]}.
     */
    public void update(ApiRequest request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("app_data");
        JSONArray list = data == null ? null : data.optJSONArray("disks");
        if (list == null) {
            return;
        }
        disks.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject disk = list.optJSONObject(i);
            JSONArray partitions = disk.optJSONArray("partitions");
            if (partitions == null || partitions.length() == 0) {
                disks.add(new DiskInfo(disk, null));
            }
            for (int j = 0; partitions != null && j < partitions.length(); j++) {
                disks.add(new DiskInfo(disk, partitions.optJSONObject(j)));
            }
        }
    }

    public ArrayList<DiskInfo> getDisks() {
        return disks;
    }
}

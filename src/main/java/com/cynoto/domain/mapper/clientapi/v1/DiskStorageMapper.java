/*
 * Builds DiskStorage entries from app_data.disks, each with its size, removable and formatable
 * flags, a list of its non-encrypted partitions and an available size summed from them. Detecting
 * encrypted partitions, naming partitions and the status filter all rely on DiskStorageModel
 * helpers. The constructor flag decides whether every parsed disk is kept or only those whose
 * status allows display. It returns an empty list, never null.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.router.DiskStorageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiskStorageMapper implements ApiMapper<List<DiskStorage>> {

    /**
     * When true, every disk is kept whatever its status. When false, disks are filtered through
     * isCanDisplayDiskByStatus.
     */
    private boolean isCheckStatus = false;

    public DiskStorageMapper(boolean isCheckStatus) {
        this.isCheckStatus = isCheckStatus;
    }

    @Override
    public List<DiskStorage> transform(JSONObject jso) {
        List<DiskStorage> diskStorageList = new ArrayList<DiskStorage>();
        if (jso != null && jso.optJSONObject("app_data") != null && jso.optJSONObject("app_data").optJSONArray("disks") != null && jso.optJSONObject("app_data").optJSONArray("disks").length() > 0) {
            JSONArray jsonDiskArray = jso.optJSONObject("app_data").optJSONArray("disks");
            JSONObject jsoDisk = null;
            for (int i = 0; i < jsonDiskArray.length(); i++) {
                jsoDisk = jsonDiskArray.optJSONObject(i);
                if (jsoDisk == null) {
                    continue;
                }

                DiskStorage diskStorageEntity = new DiskStorage();
                diskStorageEntity.setDiskStatus(jsoDisk.optString("status", "")).setDiskPath(jsoDisk.optString("dev_path", "")).setDiskType(jsoDisk.optString("dev_type", "")).setDiskTotleSize(jsoDisk.optLong("size_mb", 0));
                JSONObject jsoPermit = jsoDisk.optJSONObject("permit");
                if (jsoPermit != null) {
                    // The permissions are set only when "permit" is present, and each is true only
                    // when its value is 1.
                    diskStorageEntity.setIsCanRemove(jsoPermit.optInt("removeable", 0) == 1).setIsCanFormat(jsoPermit.optInt("formatable", 0) == 1);
                }
                long diskAvailSize = 0;
                JSONArray jsonPartitionArray = jsoDisk.optJSONArray("partitions");
                // A disk whose only partition is encrypted is left out completely. A disk with two
                // partitions, one of them encrypted, stays, and only the encrypted partition is
                // skipped in the loop below.
                if (jsonPartitionArray != null && jsonPartitionArray.length() == 1 && DiskStorageModel.isPartitionCryptByFeature(jsonPartitionArray.optJSONObject(0).optString("feature", ""))) {
                    //不显示加密分区
                    continue;
                }
                // This stays null when the disk has no partitions, so callers get null rather than
                // an empty list.
                List<DiskStorage.Partition> partitionList = null;
                if (jsonPartitionArray != null && jsonPartitionArray.length() > 0) {
                    DiskStorage.Partition partitionEntity = null;
                    JSONObject jsoPartition = null;
                    partitionList = new ArrayList<DiskStorage.Partition>();
                    for (int j = 0; j < jsonPartitionArray.length(); j++) {
                        jsoPartition = jsonPartitionArray.optJSONObject(j);
                        if (jsoPartition == null || DiskStorageModel.isPartitionCryptByFeature(jsoPartition.optString("feature", ""))) {
                            continue;
                        }

                        partitionEntity = new DiskStorage.Partition();
                        partitionEntity.setPartitionStatus(jsoPartition.optString("status", "")).setPartitionPath(jsoPartition.optString("dev_path", "")).setPartitionLabel(jsoPartition.optString("label", "")).setPartitionTotleSize(jsoPartition.optLong("size_mb", 0)).setPartitionAvailSize(jsoPartition.optLong("avai_mb", 0));
                        // Only the partitions that were kept add to the disk's available size.
                        // Partitions with 100 and 250 MB free give 350.
                        diskAvailSize += partitionEntity.getPartitionAvailSize();
                        // A non-empty label is used as the display name. Otherwise a name is
                        // derived from the device path.
                        if (TextUtils.isEmpty(partitionEntity.getPartitionLabel())) {
                            partitionEntity.setPartitionName(DiskStorageModel.getPartitionNameByPath(partitionEntity.getPartitionPath()));
                        } else {
                            partitionEntity.setPartitionName(partitionEntity.getPartitionLabel());
                        }
                        partitionList.add(partitionEntity);
                    }
                }
                diskStorageEntity.setDiskAvailSize(diskAvailSize);
                diskStorageEntity.setPartitionList(partitionList);
                // The filter runs after the partitions are parsed, so a disk that is filtered out
                // has still been fully built.
                if (isCheckStatus) {
                    diskStorageList.add(diskStorageEntity);
                } else if (DiskStorageModel.isCanDisplayDiskByStatus(diskStorageEntity.getDiskStatus())) {
                    diskStorageList.add(diskStorageEntity);
                }
            }
        }
        return diskStorageList;
    }
}

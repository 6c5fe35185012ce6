/*
 * Builds DiskInfo records for the storage devices in "app_data.devices", each with its unencrypted
 * partitions and their summed available space. Unless the mapper was built for a status check,
 * only devices whose canDisplay() returns true are kept. Without a non-empty devices array, the
 * result is null rather than an empty list.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.DiskInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiskInfoMapper implements ApiMapper<List<DiskInfo>> {
	
	/** 是否查询状态 */
	private boolean isCheckStatus = false;

	/**
	 * When true, every parsed device is returned, including those canDisplay() would reject.
	 */
	public DiskInfoMapper(boolean isCheckStatus) {
		this.isCheckStatus = isCheckStatus;
	}

	@Override
	public List<DiskInfo> transform(JSONObject response) {
		List<DiskInfo> diskInfors = null;
		if (response != null && response.optJSONObject("app_data") != null && response.optJSONObject("app_data").optJSONArray("devices") != null
				&& response.optJSONObject("app_data").optJSONArray("devices").length() > 0) {
			diskInfors = new ArrayList<DiskInfo>();
			JSONArray array = response.optJSONObject("app_data").optJSONArray("devices");
			for (int i = 0; i < array.length(); i++) {
				JSONObject infoObject = array.optJSONObject(i);
				if (infoObject != null) {
					DiskInfo diskInfo = new DiskInfo();
					// The four capability flags are true only for the string "1"; absent ones
					// default to "0" and so read as false.
					diskInfo.setDevice(infoObject.optString("device"))
							.setDeviceName(infoObject.optString("device_name"))
							.setDeviceType(infoObject.optString("device_type"))
							.setDeviceMsg(infoObject.optString("device_msg"))
							.setDeviceSize(infoObject.optLong("device_size", 0))
							.setDeviceStatus(infoObject.optString("device_status"))
							.setNeedFormat("1".equals(infoObject.optString("need_format", "0")))
							.setSupportFormat("1".equals(infoObject.optString("support_format", "0")))
							.setSupportRemove("1".equals(infoObject.optString("support_umount", "0")))
							.setSystemDevice("1".equals(infoObject.optString("system_device", "0")));

					// Sums "available" over the kept partitions that carry a "df_info" object; for
					// example, two with 100 and 50 give 150.
					long deviceAvailableSize = 0;
					JSONArray partitions = infoObject.optJSONArray("partitions");
					boolean isCrypt = false;
					if (partitions != null && partitions.length() > 0) {
						for (int j = 0; j < partitions.length(); j++) {
							JSONObject objectPart = partitions.optJSONObject(j);
							// isCrypt is overwritten for each partition, so after the loop it
							// holds the last one's flag; partitions with "crypt" 1 are left out.
							isCrypt = objectPart.optInt("crypt", 0) == 1 ? true : false;
							if (objectPart != null && !isCrypt) {
								DiskInfo.Partition partition = new DiskInfo.Partition();
								partition.setStatus(objectPart.optString("status", ""))
								         .setSize(objectPart.optLong("size"))
								         .setPartition(objectPart.optString("partition", ""))
								         .setPartitionName(objectPart.optString("partition_name", ""))
								         .setPartitionNameShow(objectPart.optString("partition_name_show"));
								// df_info 信息
								JSONObject dfInfo = objectPart.optJSONObject("df_info");
								if (dfInfo != null) {
									partition.setSysUse(dfInfo.optLong("sys_use"))
									         .setAvailable(dfInfo.optLong("available"))
									         .setMountPoint(dfInfo.optString("mount_point", ""));
									deviceAvailableSize += partition.getAvailable();
								}
								diskInfo.addPartition(partition);
							}
						}
						// A device whose only partition is encrypted is dropped entirely, before
						// its available size is set.
						if (partitions.length() == 1 && isCrypt) {
							continue;
						}
					}
					diskInfo.setDeviceAvailableSize(deviceAvailableSize);
					// Status checks take every remaining device and skip the canDisplay() filter
					// below.
					if (isCheckStatus) {
						diskInfors.add(diskInfo);
						continue;
					}

					if (diskInfo.canDisplay()) {
						diskInfors.add(diskInfo);
					}
				}
			}
		}
		return diskInfors;
	}
}

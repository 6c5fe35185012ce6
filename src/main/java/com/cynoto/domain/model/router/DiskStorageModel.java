package com.cynoto.domain.model.router;

import android.text.TextUtils;

/**
 * Status helpers for disks and partitions. Matching is exact and case-sensitive.
 */
public class DiskStorageModel {

    /**
     * [父] 根据 diskStatus 判断该磁盘是否可显示
     * @param diskStatus
     * @return 是否可显示
     */
    public static boolean isCanDisplayDiskByStatus(String diskStatus){
        // Only "umounted" hides a disk, so a null or unknown status is displayable.
        return !DISK_STATUS_UMOUNTED.equals(diskStatus);
    }

    /**
     * [父] 根据 diskStatus 判断该磁盘是否就绪(可正常使用)
     * @param diskStatus
     * @return 是否就绪
     */
    public static boolean isDiskReadyByStatus(String diskStatus){
        // A null status is not ready.
        return DISK_STATUS_READY.equals(diskStatus);
    }

    /**
     * [父] 根据 diskStatus 判断该磁盘是否是被拔出
     * @param diskStatus
     * @return 是否已被拔出
     */
    public static boolean isDiskUmountedByStatus(String diskStatus){
        return DISK_STATUS_UMOUNTED.equals(diskStatus);
    }

    /**
     * [子] 根据 (子)feature 判断该分区是否加密分区
     * @param feature
     * @return 是否加密分区
     */
    public static boolean isPartitionCryptByFeature(String feature){
        // Only the exact value "crypt_part" counts as encrypted.
        return PARTITION_CRYPT_PART.equals(feature);
    }

    /**
     * [子] 根据 (子)status 判断该分区是否被挂载
     * @param partitionStatus
     * @return 是否被挂载
     */
    public static boolean isPartitionMountedByStatus(String partitionStatus){
        return PARTITION_STATUS_MOUNTED.equals(partitionStatus);
    }

    /**
     * [子] 根据 (子)path 获取该分区名称
     * 例(/dev/sda1) -> (sda1)
     * @param partitionPath
     * @return 分区名称
     */
    public static String getPartitionNameByPath(String partitionPath){
        String partitionName = null;
        // Null, empty, slash-free and one-character paths all give null.
        if(!TextUtils.isEmpty(partitionPath) && partitionPath.contains("/") && partitionPath.length() > 1){
            int i = partitionPath.lastIndexOf("/");
            if(-1 != i){
                // Takes the text after the last slash: "/dev/sda1" gives "sda1", and "/dev/" gives
                // "".
                partitionName = partitionPath.substring(i + 1, partitionPath.length());
            }
        }
        return partitionName;
    }

    private static final String DISK_STATUS_READY = "ready";
    private static final String DISK_STATUS_UMOUNTED = "umounted";

    private static final String PARTITION_STATUS_MOUNTED = "mounted";
    private static final String PARTITION_CRYPT_PART = "crypt_part";
}

/*
 * Describes one storage device and its partitions, and derives display decisions from a free-form
 * status string. Status checks compare deviceStatus case-insensitively with the private constants
 * at the end of the class. A null status matches none of them, so canDisplay returns true while
 * isDiskNormal, isReady and isUnmounted return false. The partition list is created lazily;
 * getPartitionSize and addPartition both handle a list that does not exist yet. Setters return
 * this for chaining.
 */
package com.cynoto.domain.model.router;

import java.io.Serializable;
import java.util.ArrayList;

@Deprecated
public class DiskInfo {

    private String device;
    private String deviceName;
    private String deviceType;
    private String deviceMsg;
    private String deviceStatus;
    private long deviceSize;
    private long deviceAvailableSize;

    /**
     * These four flags default to false until a setter changes them.
     */
    private boolean supportFormat = false;
    private boolean needFormat = false;
    private boolean systemDevice = false;
    private boolean supportRemove = false;

    /**
     * Null until addPartition or setPartitions runs, so getPartitions can return null.
     */
    private ArrayList<Partition> partitions;

    public String getDevice() {
        return device;
    }

    public DiskInfo setDevice(String device) {
        this.device = device;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DiskInfo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public DiskInfo setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getDeviceMsg() {
        return deviceMsg;
    }

    public DiskInfo setDeviceMsg(String deviceMsg) {
        this.deviceMsg = deviceMsg;
        return this;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public DiskInfo setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
        return this;
    }

    public long getDeviceSize() {
        return deviceSize;
    }

    public DiskInfo setDeviceSize(long deviceSize) {
        this.deviceSize = deviceSize;
        return this;
    }

    public long getDeviceAvailableSize() {
        return deviceAvailableSize;
    }

    public DiskInfo setDeviceAvailableSize(long deviceAvailableSize) {
        this.deviceAvailableSize = deviceAvailableSize;
        return this;
    }

    public boolean isSupportFormat() {
        return supportFormat;
    }

    public DiskInfo setSupportFormat(boolean supportFormat) {
        this.supportFormat = supportFormat;
        return this;
    }

    public boolean isNeedFormat() {
        return needFormat;
    }

    public DiskInfo setNeedFormat(boolean needFormat) {
        this.needFormat = needFormat;
        return this;
    }

    public boolean isSupportRemove() {
        return supportRemove;
    }

    public DiskInfo setSupportRemove(boolean supportRemove) {
        this.supportRemove = supportRemove;
        return this;
    }

    public boolean isSystemDevice() {
        return systemDevice;
    }

    public DiskInfo setSystemDevice(boolean systemDevice) {
        this.systemDevice = systemDevice;
        return this;
    }

    public ArrayList<Partition> getPartitions() {
        return partitions;
    }

    /**
     * Returns zero when no list has been created, so callers can count partitions without a null
     * check.
     */
    public int getPartitionSize() {
        return null == partitions ? 0 : partitions.size();
    }

    /**
     * Only removed, umounted and timeout hide a disk; any other value, including unknown strings
     * and null, is displayable. Example: "MOUNT_FAILED" matches none of the three, so the result
     * is true.
     */
    public boolean canDisplay() {
        return !(DEVICE_STATUS_REMOVED.equalsIgnoreCase(deviceStatus) || DEVICE_STATUS_UMOUNTED.equalsIgnoreCase(deviceStatus) || DEVICE_STATUS_TIME_OUT.equalsIgnoreCase(deviceStatus));
    }

    /**
     * Ready or mounted counts as normal, and case does not matter ("Mounted" passes); inserted,
     * mount_partly and other states do not.
     */
    public boolean isDiskNormal(){
        return DEVICE_STATUS_READY.equalsIgnoreCase(deviceStatus) || DEVICE_STATUS_MOUNTED.equalsIgnoreCase(deviceStatus);
    }

    public boolean isReady(){
        return DEVICE_STATUS_READY.equalsIgnoreCase(deviceStatus);
    }

    /**
     * Matches the spelling umounted, as in the constant, so the string "unmounted" returns false.
     */
    public boolean isUnmounted(){
        return DEVICE_STATUS_UMOUNTED.equalsIgnoreCase(deviceStatus);
    }

    /**
     * Creates the list on first use; duplicates are not checked, so adding the same partition
     * twice counts it twice.
     */
    public void addPartition(Partition partition) {
        if (null == partitions) {
            partitions = new ArrayList<>();
        }
        partitions.add(partition);
    }

    /**
     * Keeps the caller's list reference, so later changes made through either reference are
     * shared.
     */
    public DiskInfo setPartitions(ArrayList<Partition> partitions) {
        this.partitions = partitions;
        return this;
    }

    /**
     * Maps known type codes case-insensitively to Chinese labels, passes unknown types through
     * unchanged, and returns an empty string for null. Example: "usb" gives the USB label, while
     * "nvme" comes back as "nvme".
     */
    public String getDisplayName() {
        String ret = "";
        if(null != deviceType){
            if("USB".equalsIgnoreCase(deviceType)){
                ret = "USB磁盘";
            }else if("SD".equalsIgnoreCase(deviceType)){
                ret = "SD卡";
            }else if("SATA".equalsIgnoreCase(deviceType)){
                ret = "SATA磁盘";
            }else if("TF".equalsIgnoreCase(deviceType)){
                ret = "TF卡";
            }else if("FLASH".equalsIgnoreCase(deviceType)){
                ret = "闪存";
            }else{
                ret = deviceType;
            }
        }
        return ret;
    }

    /**
     * Record for one partition of the disk; every field is a String, long or boolean, so default
     * Java serialization covers it.
     */
    public static class Partition implements Serializable{

        private String partition;
        private String partitionName;
        private String partitionNameShow;
        private String mountPoint;
        private String status;
        private String appRootDir; //应用数据在该分区上生成的目录
        private long size;
        private long available;
        private long sysUse;
        private boolean crypt = false;

        /**
         * Case-insensitive match on mounted; a null status counts as not mounted.
         */
        public boolean isMounted() {
            return PARTITION_STATUS_MOUNTED.equalsIgnoreCase(status);
        }

        public String getPartition() {
            return partition;
        }

        public Partition setPartition(String partition) {
            this.partition = partition;
            return this;
        }

        public String getPartitionName() {
            return partitionName;
        }

        public Partition setPartitionName(String partitionName) {
            this.partitionName = partitionName;
            return this;
        }

        public String getPartitionNameShow() {
            return partitionNameShow;
        }

        public Partition setPartitionNameShow(String partitionNameShow) {
            this.partitionNameShow = partitionNameShow;
            return this;
        }

        public String getMountPoint() {
            return mountPoint;
        }

        public Partition setMountPoint(String mountPoint) {
            this.mountPoint = mountPoint;
            return this;
        }

        public String getStatus() {
            return status;
        }

        public Partition setStatus(String status) {
            this.status = status;
            return this;
        }

        public String getAppRootDir() {
            return appRootDir;
        }

        public Partition setAppRootDir(String appRootDir) {
            this.appRootDir = appRootDir;
            return this;
        }

        public long getSize() {
            return size;
        }

        public Partition setSize(long size) {
            this.size = size;
            return this;
        }

        public long getAvailable() {
            return available;
        }

        public Partition setAvailable(long available) {
            this.available = available;
            return this;
        }

        public long getSysUse() {
            return sysUse;
        }

        public Partition setSysUse(long sysUse) {
            this.sysUse = sysUse;
            return this;
        }

        public boolean isCrypt() {
            return crypt;
        }

        public Partition setCrypt(boolean crypt) {
            this.crypt = crypt;
            return this;
        }

        /**
         * Declared inside the nested class, so isMounted does not depend on the outer class's
         * status constants.
         */
        private static final String PARTITION_STATUS_MOUNTED = "mounted";
    }

    /**
     * Status strings compared case-insensitively against deviceStatus by the check methods above.
     */
    private static final String  DEVICE_STATUS_INSERTED = "inserted";
    private static final String  DEVICE_STATUS_READY = "ready";
    private static final String  DEVICE_STATUS_REMOVED = "removed";
    private static final String  DEVICE_STATUS_MOUNTED = "mounted";
    private static final String  DEVICE_STATUS_UMOUNTED = "umounted";
    private static final String  DEVICE_STATUS_MOUNT_PARTLY = "mount_partly";
    private static final String  DEVICE_STATUS_MOUNT_FAILED = "mount_failed";
    private static final String  DEVICE_STATUS_NOT_FORMATED = "not_formated";     //not_formated, lock, auto_formated, ready
    private static final String  DEVICE_STATUS_LOCK = "lock";     //not_formated, lock, auto_formated, ready
    private static final String  DEVICE_STATUS_AUTO_FORMATED = "auto_formated";     //not_formated, lock, auto_formated, ready
    private static final String  DEVICE_STATUS_TIME_OUT = "timeout";
}

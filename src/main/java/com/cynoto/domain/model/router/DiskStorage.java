/*
 * Holds one disk and its partitions as plain chainable fields with no derived logic. Status
 * strings are stored exactly as given; DiskStorageModel offers static checks that interpret such
 * strings, such as ready and umounted. Sizes are longs, and every setter returns this.
 * partitionList keeps whatever list reference was passed in and is null until set.
 */
package com.cynoto.domain.model.router;

import java.io.Serializable;
import java.util.List;

public class DiskStorage {

    private String diskPath;
    private String diskStatus;
    /**
     * The Totle spelling is carried into the public getter and setter names, so renaming the field
     * alone does not change the API.
     */
    private long diskTotleSize;
    private long diskAvailSize;

    private String diskType;
    /**
     * Both flags default to false; their setters keep the is prefix, as in setIsCanRemove.
     */
    private boolean isCanRemove = false;
    private boolean isCanFormat = false;

    /**
     * Null until setPartitionList runs; the list is stored by reference, not copied.
     */
    private List<Partition> partitionList;

    public String getDiskStatus() {
        return diskStatus;
    }

    public DiskStorage setDiskStatus(String diskStatus) {
        this.diskStatus = diskStatus;
        return this;
    }

    public String getDiskPath() {
        return diskPath;
    }

    public DiskStorage setDiskPath(String diskPath) {
        this.diskPath = diskPath;
        return this;
    }

    public String getDiskType() {
        return diskType;
    }

    public DiskStorage setDiskType(String diskType) {
        this.diskType = diskType;
        return this;
    }

    public long getDiskTotleSize() {
        return diskTotleSize;
    }

    public DiskStorage setDiskTotleSize(long diskTotleSize) {
        this.diskTotleSize = diskTotleSize;
        return this;
    }

    public long getDiskAvailSize() {
        return diskAvailSize;
    }

    public DiskStorage setDiskAvailSize(long diskAvailSize) {
        this.diskAvailSize = diskAvailSize;
        return this;
    }

    public boolean isCanRemove() {
        return isCanRemove;
    }

    public DiskStorage setIsCanRemove(boolean isCanRemove) {
        this.isCanRemove = isCanRemove;
        return this;
    }

    public boolean isCanFormat() {
        return isCanFormat;
    }

    public DiskStorage setIsCanFormat(boolean isCanFormat) {
        this.isCanFormat = isCanFormat;
        return this;
    }

    public List<Partition> getPartitionList() {
        return partitionList;
    }

    public DiskStorage setPartitionList(List<Partition> partitionList) {
        this.partitionList = partitionList;
        return this;
    }

    /**
     * A distinct type from DiskInfo.Partition despite the same simple name, so imports must name
     * the right outer class.
     */
    public static class Partition implements Serializable{

        private String partitionStatus;
        /**
         * A path such as /dev/sda1 becomes the name sda1 through
         * DiskStorageModel.getPartitionNameByPath, which keeps the text after the last slash.
         */
        private String partitionPath;

        /**
         * Sizes are longs, so totals beyond the int range still fit.
         */
        private long partitionTotleSize;
        private long partitionAvailSize;

        private String partitionName; // 9 位,设备名+分区序号
        private String partitionLabel; // 16 位

        public String getPartitionStatus() {
            return partitionStatus;
        }

        public Partition setPartitionStatus(String partitionStatus) {
            this.partitionStatus = partitionStatus;
            return this;
        }

        public String getPartitionPath() {
            return partitionPath;
        }

        public Partition setPartitionPath(String partitionPath) {
            this.partitionPath = partitionPath;
            return this;
        }

        public long getPartitionTotleSize() {
            return partitionTotleSize;
        }

        public Partition setPartitionTotleSize(long partitionTotleSize) {
            this.partitionTotleSize = partitionTotleSize;
            return this;
        }

        public long getPartitionAvailSize() {
            return partitionAvailSize;
        }

        public Partition setPartitionAvailSize(long partitionAvailSize) {
            this.partitionAvailSize = partitionAvailSize;
            return this;
        }

        public String getPartitionName() {
            return partitionName;
        }

        public Partition setPartitionName(String partitionName) {
            this.partitionName = partitionName;
            return this;
        }

        public String getPartitionLabel() {
            return partitionLabel;
        }

        public Partition setPartitionLabel(String partitionLabel) {
            this.partitionLabel = partitionLabel;
            return this;
        }
    }
}

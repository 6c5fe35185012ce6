/*
 * Pairs a view and presenter for picking a disk partition when adding an offline download task.
 * The presenter takes a router id, fetches the storage devices and exposes the usable partitions,
 * and the view is told whether any exist.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * 下载离线添加任务页-契约接口
 *
 */

public interface DownloadOfflineContract {

    /**
     * initItem takes a count rather than the partitions, and checkIsItemCanSelect is asked per
     * position, so rows are addressed by index.
     */
    interface View extends IBaseView {
        /**
         * 初始化下载离线添加任务页可以选择的磁盘分区
         */
        void initItem(int sizeList);

        /**
         * 判断是否该磁盘可以下载添加任务
         * @param position
         * @return
         */
        boolean checkIsItemCanSelect(int position);

        /**
         * 通知磁盘中已经存在可用分区！！！！
         */
        void notifyHasUsablePartition();

        /**
         * 存储设备中没有可用分区
         */
        void notifyNoUsablePartition();
    }

    interface Presenter {

        /**
         * 设置Rid
         * @param rid
         */
        void setRid(String rid);

        /**
         * 判断是否有可用分区
         * @return
         */
        boolean isHasUsablePartition();

        /**
         * 获取存储设备列表
         */
        void getStorageDeviceList();

        /**
         * 获取磁盘中可用分区集合
         * @return
         */
        List<DiskStorage.Partition> getUsablePartitionList();
    }
}

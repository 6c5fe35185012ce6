/*
 * Backs a screen where the user picks a router and a storage partition on it. filterRouterList
 * narrows a router list to eligible routers, and getStorageDeviceList records the rid and asks
 * romApi for that router's disks. GetDiskListSubscriber keeps only the mounted partitions of
 * displayable disks, labels each with its disk type, stores them for getUsablePartitionList and
 * tells the view whether any exist. The partition list stays null until the first response arrives
 * while a view is attached.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.DiskStorageMapper;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.router.DiskStorageModel;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.TorrentRouterChooseContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class TorrentRouterChoosePresenter extends BasePresenter<TorrentRouterChooseContract.View> implements TorrentRouterChooseContract.Presenter {

    /**
     * Router id of the last storage request; null until getStorageDeviceList runs.
     */
    private String rid;
    private List<DiskStorage.Partition> usablePartitionList;
    private boolean isHasUsablePartition = false;

    @Inject
    TorrentRouterChoosePresenter() {
    }

    @Override
    public String getRid() {
        return rid;
    }

    @Override
    public void getStorageDeviceList(String rid) {
        this.rid = rid;
        addSubscription(romApi.getStorageList(rid, new DiskStorageMapper(false), new GetDiskListSubscriber()));
    }


    @Override
    public List<DiskStorage.Partition> getUsablePartitionList() {
        return usablePartitionList;
    }


    @Override
    public List<Router> filterRouterList(List<Router> routerList) {
        // Null input returns null and an empty list returns an empty list; null routers, routers
        // with isRpt() true and GeeGo models are dropped.
        List<Router> newRouterList = null;
        if(routerList==null){
            newRouterList = null;
        }else{
            newRouterList = new ArrayList<>();
            for(Router router : routerList){
                if(router!=null && !router.isRpt() && !DeviceModel.isGeeGo(router.getDeviceModel())){
                    newRouterList.add(router);
                }
            }
        }
        return newRouterList;
    }


    private class GetDiskListSubscriber extends BasePresenter<TorrentRouterChooseContract.View>.BaseSubscriber<List<DiskStorage>> {

        public GetDiskListSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(List<DiskStorage> diskStorageList) {
            if (view != null) {
                // A new list replaces the old one on every response, so partitions from an earlier
                // router never carry over.
                usablePartitionList = new ArrayList<DiskStorage.Partition>();
                if (diskStorageList != null && diskStorageList.size() > 0) {
                    for (DiskStorage disk : diskStorageList) {
                        // Null disks and disks whose status is not displayable are skipped,
                        // together with all of their partitions.
                        if (disk == null || !DiskStorageModel.isCanDisplayDiskByStatus(disk.getDiskStatus())) {
                            continue;
                        }
                        List<DiskStorage.Partition> partitionList = disk.getPartitionList();
                        if (partitionList != null && partitionList.size() > 0) {
                            for (DiskStorage.Partition partition : partitionList) {
                                if (partition == null || !DiskStorageModel.isPartitionMountedByStatus(partition.getPartitionStatus())) {
                                    continue;
                                }
                                // Example: partition "sda1" on a disk whose display name is "USB"
                                // becomes "sda1（USB）". The Partition object itself is renamed, not
                                // a copy.
                                partition.setPartitionName(partition.getPartitionName() + "（" + ResUtil.getDiskDisplayNameByType(disk.getDiskType()) + "）");
                                usablePartitionList.add(partition);
                            }
                        }
                    }
                }

                // The view gets exactly one of the two notifications for each response that
                // arrives while it is attached.
                if (usablePartitionList != null && usablePartitionList.size() > 0) {
                    isHasUsablePartition = true;
                    view.notifyHasUsablePartition();
                } else {
                    isHasUsablePartition = false;
                    view.notifyNoUsablePartition();
                }
            }
        }
    }


}

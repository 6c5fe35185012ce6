/*
 * Pairs a presenter that filters a router list, loads storage devices for a rid and returns usable
 * DiskStorage.Partition entries with a view told whether a usable partition exists, plus a router
 * list refresh and a jump to an add-download page.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface TorrentRouterChooseContract {
    interface Presenter {
        String getRid();

        List<Router> filterRouterList(List<Router> routers);
        /**
         * Here the rid is passed on each call, while getRid returns one the presenter holds.
         */
        void getStorageDeviceList(String rid);
        List<DiskStorage.Partition> getUsablePartitionList();
    }

    interface View extends IBaseView {
        void notifyNoUsablePartition();
        void notifyHasUsablePartition();
        void refreshRouterDataList();
        void jump2AddDownloadTaskPage();
    }
}

/*
 * Pairs a presenter that lists disks and formats or removes one by device path with a view that
 * shows the DiskStorage list or a no-disk view. checkStatus and checkActionStatus each take an int
 * action. The presenter also declares onDestroy for its owner to call.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface StorageManageContract {
    interface Presenter {
        void getDiskStorageList();
        void formatDevice(String devicePath);
        void removeDevice(String devicePath);
        void checkStatus(int action);
        void checkActionStatus(int action);

        void onDestroy();
    }

    interface View extends IBaseView {
        void showDiskStorageList(List<DiskStorage> list);
        void showNoDiskView();
        void onFormat(String devicePath);
        void onRemove(String devicePath);
    }
}

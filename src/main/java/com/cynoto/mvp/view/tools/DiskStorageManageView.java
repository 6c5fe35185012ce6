/*
 * Storage screen callbacks: either a DiskStorage list to show or a no-disk view.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface DiskStorageManageView extends IBaseView {
    void showDiskStorageList(List<DiskStorage> storages);

    void showNoDiskView();
}

/*
 * Disk screen callbacks: either a DiskInfo list to show or a no-disk view.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.router.DiskInfo;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface DiskManageView extends IBaseView {

    void showDiskInfo(List<DiskInfo> diskInfoList);

    void showNoDiskView();
}

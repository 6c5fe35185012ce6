/*
 * Offline download callbacks: whether the page is in use, a DownloadTask list with an isRefresh
 * flag, and a jump to a plugin detail page by id and name.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface DownloadOfflineFragView extends IBaseView {

    void  notifyDownloadOfflinePageSatusChanged(boolean onUse);

    void notifyGettedDownloadTaskList(boolean isRefresh, List<DownloadTask> downlaodTasks);

    void notifyJump2DownlodPluginDetailPage(String id, String name);

}

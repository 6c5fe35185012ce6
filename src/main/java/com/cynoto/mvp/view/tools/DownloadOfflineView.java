/*
 * Two signals telling the screen whether a usable partition exists.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.mvp.view.IBaseView;

public interface DownloadOfflineView extends IBaseView {
    public  void notifyNoUsablePartition();
    public void notifyHasUsablePartition();
}

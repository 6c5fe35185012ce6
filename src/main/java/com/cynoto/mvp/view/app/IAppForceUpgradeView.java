/*
 * Screen callbacks for a download flow: the start, percent progress, success or failure, and
 * installing from a file path.
 */
package com.cynoto.mvp.view.app;

import com.cynoto.mvp.view.IBaseView;

public interface IAppForceUpgradeView extends IBaseView {
    public void startDownload();
    public void onDownLoadSucess();
    public void onDownLoadFail();
    public void setDownLoadProgress(int percent);
    public void installApk(String pathName);
}

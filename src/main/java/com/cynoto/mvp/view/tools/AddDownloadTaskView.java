/*
 * Callbacks for adding a download task: an upload token, an error message, or success.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.mvp.view.IBaseView;

public interface AddDownloadTaskView extends IBaseView {

    void notifyGettedQiniuUploadToken(String token);

    void notifyAddTaskError(String msg);

    void notifyAddTaskSuccess();
}

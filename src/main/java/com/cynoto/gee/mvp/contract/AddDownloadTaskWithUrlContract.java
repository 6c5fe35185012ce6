/*
 * Contract for adding a download task from a URL. The presenter is set up with a rid and adds a
 * task from a partition, URL and file name. It can also fetch an upload token, which reaches the
 * view as a string.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface AddDownloadTaskWithUrlContract {

    interface View extends IBaseView {

        void notifyAddTaskSuccess();

        void notifyAddTaskError();

        /**
         * Overloads the message-free error callback above.
         */
        void notifyAddTaskError(String message);

        void showSelectPartitionDialog();

        void setPartitionChangedListener();

        void notifyGettedQiniuUploadToken(String token);

        /**
         * This is the only view method that returns a value: an icon resource id for each
         * SourceTypeEnum.
         */
        int getSourceTypeIconResId(DownloadTaskModel.SourceTypeEnum sourceTypeEnum);
    }

    interface Presenter {

        void initData(String rid);

        void addDownloadTask(String partition, String downloadUrl, String fileName);

        void getQiniuUploadToken(String fileName);
    }
}

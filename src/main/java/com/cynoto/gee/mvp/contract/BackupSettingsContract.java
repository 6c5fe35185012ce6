/*
 * The presenter backs up, restores, deletes and reads the user's config backup. The view redraws
 * from a BackupInfo.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.BackupInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface BackupSettingsContract {

    public interface View extends IBaseView {
        void updateView(BackupInfo backupInfo);

    }

    public interface Presenter {
        void backupConfig() ;

        void restoreConfig();

        void deleteConfig();

        void getUserBackupInfo();
    }
}

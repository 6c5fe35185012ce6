/*
 * Shows the router's user-configuration backup state and runs backup, restore and delete requests
 * on the current router. getUserBackupInfo loads the state through BackupInfoSubscriber into the
 * shared backupInfo field; the action callbacks then edit that same object locally and redraw the
 * view, with no reload from the router. Each action has its own code, so onActionSuccess tells
 * them apart.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.v1.BackupInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.BackupInfo;
import com.cynoto.gee.mvp.contract.BackupSettingsContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.DateUtil;

import javax.inject.Inject;

public class BackupSettingsPresenter extends BasePresenter<BackupSettingsContract.View>
        implements BackupSettingsContract.Presenter {
    
    /**
     * Null until the first load reaches an attached view; written by BackupInfoSubscriber and
     * edited by onActionSuccess.
     */
    BackupInfo backupInfo;
    private final int ACTION_BACKUP ;
    private final int ACTION_RESTORE ;
    private final int ACTION_DELETE;
    
    @Inject
    public BackupSettingsPresenter() {
        // Distinct values let onActionSuccess tell backup, restore and delete results apart.
        ACTION_BACKUP = 122;//在路由器上备份用户配置
        ACTION_RESTORE = 123;//从路由器上恢复用户配置
        ACTION_DELETE = 121;//删除在路由器上备份的用户配置
    }
    
    @Override
    public void getUserBackupInfo() {
        final String rid = RouterManager.getCurrentRouterId();
        // The mapper is given the same rid as the request.
        romApi.getUserBackupInfo(rid, new BackupInfoMapper(rid), new BackupInfoSubscriber());

    }

    @Override
    public void backupConfig() {
        final String rid = RouterManager.getCurrentRouterId();
        romApi.backupUserConfig(rid, null, new ActionSubscriber(ACTION_BACKUP, true, true));
    }

    @Override
    public void restoreConfig() {
        final String rid = RouterManager.getCurrentRouterId();
        romApi.restoreUserConfig(rid, null, new ActionSubscriber(ACTION_RESTORE, true, true));
    }

    @Override
    public void deleteConfig() {
        final String rid = RouterManager.getCurrentRouterId();
        romApi.deleteUserConfig(rid, null, new ActionSubscriber(ACTION_DELETE, true, true));
    }
    
    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        // Until backupInfo has loaded, success is still shown but the backup state is not
        // updated.
        if (view == null) {
            return;
        }
        if (ACTION_DELETE == actionCode) {//删除用户配置成功
            view.showSuccessMsg(R.string.operate_success);
            if (backupInfo == null) {
                return;
            }
            // Clears the shown state locally: an empty backup time and hasBackup false.
            backupInfo.setBackupTime("");
            backupInfo.setHasBackup(false);
            view.updateView(backupInfo);
        } else if (ACTION_BACKUP == actionCode) {//备份用户配置成功
            view.showSuccessMsg(R.string.operate_success);
            if (backupInfo == null) {
                return;
            }
            // The new backup time is taken from the phone's clock at success, e.g. the moment the
            // callback runs, not from a value in the response.
            String time = DateUtil.format(System.currentTimeMillis());
            backupInfo.setBackupTime(time);
            backupInfo.setHasBackup(true);
            view.updateView(backupInfo);
        } else if (ACTION_RESTORE == actionCode) {//恢复用户配置成功
            view.showSuccessMsg(R.string.operate_success);
        }
    }
    /**
     * Receives the loaded backup state and caches it for the action callbacks.
     */
    public class BackupInfoSubscriber extends BaseSubscriber<BackupInfo> {

        BackupInfoSubscriber() {
            super(true, true);
        }

        @Override
        public void onError(Throwable e) {
            // Routes the error to handleException instead of the base onError.
            handleException(e);
        }

        @Override
        public void onNext(BackupInfo model) {
            // With a detached view the model is dropped, so backupInfo also stays unchanged.
            if (view == null) {
                return;
            }
            backupInfo = model;
            view.updateView(model);
        }
    }

}

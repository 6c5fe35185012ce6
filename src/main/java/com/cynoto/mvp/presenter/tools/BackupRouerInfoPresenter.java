/*
 * Fetches the current router's backup info and drives backup, restore and delete of the user
 * configuration. Each command is sent with its own action id and logged as an analytics event. On
 * success, onActionSuccess shows a tip, and for backup and delete it edits the cached BackupInfo
 * in place and redraws the view from it without a refetch. getUserBackupInfo must have delivered a
 * result first, because onActionSuccess does nothing while backupInfo is null.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.BackupInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.BackupInfo;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.BackupRouerInfoView;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.util.AnalyAgent;

import org.json.JSONObject;

public class BackupRouerInfoPresenter extends BasePresenter<BackupRouerInfoView> {

    /**
     * Distinct ids that let onActionSuccess tell the three command replies apart.
     */
    private final int ACTION_BACKUP = 122;
    private final int ACTION_RESTORE = 123;
    private final int ACTION_DELETE = 121;

    /**
     * Last info delivered to the view. onActionSuccess mutates this same object and passes it back
     * to updateView.
     */
    BackupInfo backupInfo;

    public BackupRouerInfoPresenter(BackupRouerInfoView mContext) {
        super(mContext);
    }

    public void getUserBackupInfo() {
        String rid = RouterManager.getCurrentRouterId();
        UseCaseManager.getClientApiUseCase().getUserBackupInfo(rid, new BackupInfoMapper(rid), new BackupInfoSubscriber());
    }

    public void backupConfig() {
        UseCaseManager.getClientApiUseCase().backupUserConfig(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_BACKUP, true, true));
        if (getView() != null) {
            // Logged as soon as the request is issued, before any reply arrives, and only while a
            // view supplies the context.
            AnalyAgent.onEvent(getView().getActivityContext(), "router_backup_and_restore", "backup");
        }
    }

    public void restoreConfig() {
        UseCaseManager.getClientApiUseCase().restoreUserConfig(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_RESTORE, true, true));
        if (getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "router_backup_and_restore", "restore");
        }
    }

    public void deleteConfig() {
        UseCaseManager.getClientApiUseCase().deleteUserConfig(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_DELETE, true, true));
        if (getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "router_backup_and_restore", "delete");
        }
    }

    public class BackupInfoSubscriber extends BaseSubscriber<BackupInfo> {

        BackupInfoSubscriber() {
            super(true, true);
        }

        @Override
        public void onError(Throwable e) {
            // Errors go straight to resolveException instead of through the base onError.
            resolveException(e);
        }

        @Override
        public void onNext(BackupInfo model) {
            if (getView() != null) {
                // Stored only while a view is attached, so a reply that arrives after the view is
                // gone leaves backupInfo unchanged.
                backupInfo = model;
                getView().updateView(model);
            }
        }
    }

    @Override
    protected void onActionSuccess(int action, JSONObject result) {
        if (getView() != null && backupInfo != null) {
            if (ACTION_DELETE == action) {
                getView().showSuccessTip(R.string.operate_success);
                backupInfo.setBackupTime("");
                backupInfo.setHasBackup(false);
                getView().updateView(backupInfo);
            } else if (ACTION_BACKUP == action) {
                getView().showSuccessTip(R.string.operate_success);
                // The backup time comes from the device clock at the moment the success reply is
                // handled, not from the reply itself.
                String time = DateUtil.format(System.currentTimeMillis());
                backupInfo.setBackupTime(time);
                backupInfo.setHasBackup(true);
                getView().updateView(backupInfo);
            } else if (ACTION_RESTORE == action) {
                getView().showSuccessTip(R.string.operate_success);
            }
        }
    }

    @Override
    protected void onActionFailed(int action) {

    }
}

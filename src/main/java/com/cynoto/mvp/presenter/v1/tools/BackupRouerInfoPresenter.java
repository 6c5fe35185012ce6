/*
 * Backs up, restores and deletes the current router's configuration, and shows the stored backup
 * status. getUserBackupInfo loads a BackupInfo and keeps it in a field. Each operation sends a
 * request tagged with its action code, and onActionSuccess uses that code to update the kept
 * BackupInfo in place and re-render it, with no refetch. Each operation also logs an analytics
 * event while the view is attached.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.v1.BackupInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.BackupInfo;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.BackupRouerInfoView;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.util.AnalyAgent;

import org.json.JSONObject;

/**
 * 备份路由器配置presenter
 */
public class BackupRouerInfoPresenter extends BasePresenter<BackupRouerInfoView> {
    /**
     * These codes are passed to ActionSubscriber and come back in onActionSuccess to tell which
     * request finished.
     */
    private final int ACTION_BACKUP=122;//备份
    private final int ACTION_RESTORE=123;//还原
    private final int ACTION_DELETE=121;//删除

    public BackupRouerInfoPresenter(BackupRouerInfoView mContext) {
        super(mContext);
    }

    /**
     * This holds the last loaded backup status. onActionSuccess edits it in place, and does
     * nothing while it is null, so getUserBackupInfo must have succeeded first.
     */
    BackupInfo backupInfo;

    /**
     * 获取用户备份信息
     */
    public void getUserBackupInfo(){
        String rid = RouterManager.getCurrentRouterId();
        // The router id is read once so that the request and the mapper get the same value.
        UseCaseManager.getClientApiUseCaseV1().getUserBackupInfo(rid, new BackupInfoMapper(rid), new BackupInfoSubscriber());
    }

    public class BackupInfoSubscriber extends BaseSubscriber<BackupInfo>{

        BackupInfoSubscriber() {
            super(true, true);
        }

        @Override
        public void onError(Throwable e) {
            resolveException(e);
        }

        @Override
        public void onNext(BackupInfo model) {
            if (getView() != null) {
                // The model is stored only when a view is attached. A result that arrives after
                // detach is dropped and leaves backupInfo unchanged.
                backupInfo = model;
                getView().updateView(model);
            }
        }
    }

    /**
     * 备份路由器配置
     */
    public void backupConfig(){
        // The analytics event is logged once the request is started, not on success, so it is
        // counted even when the backup fails.
        UseCaseManager.getClientApiUseCaseV1().backupUserConfig(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_BACKUP ,true,true));
        if (getView()!=null) {
            AnalyAgent.onEvent(getView().getActivityContext(),"router_backup_and_restore","backup");
        }
    }

    /**
     * 恢复路由器配置
     */
    public void restoreConfig(){
        UseCaseManager.getClientApiUseCaseV1().restoreUserConfig(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_RESTORE,true,true));
        if (getView()!=null) {
            AnalyAgent.onEvent(getView().getActivityContext(),"router_backup_and_restore","restore");
        }
    }

    /**
     * 删除备份的路由器配置
     */
    public void deleteConfig(){
        UseCaseManager.getClientApiUseCaseV1().deleteUserConfig(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_DELETE,true,true));
        if (getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(),"router_backup_and_restore","delete");
        }
    }

    /**
     * Failures need no handling here, and backupInfo stays as it was.
     */
    @Override
    protected void onActionFailed(int action) {

    }

    @Override
    protected void onActionSuccess(int action,JSONObject jsonObject) {
        if (getView() == null || backupInfo == null)
            return;

        if (ACTION_DELETE == action) {
            getView().showSuccessTip(R.string.operate_success);
            // After a delete, the time is cleared and the flag reset locally instead of reloading
            // from the server.
            backupInfo.setBackupTime("");
            backupInfo.setHasBackup(false);
            getView().updateView(backupInfo);
        } else if (ACTION_BACKUP == action) {
            getView().showSuccessTip(R.string.operate_success);
            // The shown backup time is the device clock at the moment success is received,
            // formatted by DateUtil, not a time reported by the router.
            String dateValue = DateUtil.format(System.currentTimeMillis());
            backupInfo.setBackupTime(dateValue);
            backupInfo.setHasBackup(true);
            getView().updateView(backupInfo);
        }else if (ACTION_RESTORE == action) {
            // A restore does not change whether a backup exists, so only the tip is shown.
            getView().showSuccessTip(R.string.operate_success);
        }
    }
}

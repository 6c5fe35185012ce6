/*
 * Shows whether a backup exists and lets the user back up, restore or delete it. At start it asks
 * the presenter for backup info through getUserBackupInfo, and updateView turns a BackupInfo into
 * which rows are visible. Taps on the backup, restore and delete rows are wired in initListener,
 * and each one leads to a single presenter call. The presenter field must be injected through
 * initInject before initPresetData or onClick use it.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.BackupInfo;
import com.cynoto.gee.mvp.contract.BackupSettingsContract;
import com.cynoto.gee.mvp.presenter.BackupSettingsPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;

/**
 * <备份和恢复界面>
 * @deprecated
 */
@Deprecated
public class BackupSettingsActivity extends BaseActivity<BackupSettingsPresenter> implements BackupSettingsContract.View{

    @Bind(R.id.tv_backup_settings_tip)// 提示语
    TextView tvBackupSettingsTip;
    @Bind(R.id.last_backup_settings_time)// 上次备份时间
    TextView lastBackTime;
    @Bind(R.id.settings_delete_backup)// 删除备份设置
    TextView deleteBackupConfig;
    @Bind(R.id.settings_item_backup)// 立即备份设置
    RelativeLayout backup;
    @Bind(R.id.settings_item_restore)// 恢复备份设置
    RelativeLayout restore;

    /**
     * Builds an explicit intent for this screen and sets the caller's action string on it
     * unchanged.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, BackupSettingsActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_backup_settings;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.rs_backup_pppoe_and_setting);

    }

    @Override
    protected void initListener() {
        backup.setOnClickListener(this);
        restore.setOnClickListener(this);
        deleteBackupConfig.setOnClickListener(this);
    }

    @Override
    protected void initPresetData() {
        presenter.getUserBackupInfo();
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first. Ids not listed below get no action here.
        super.onClick(view);
        switch (view.getId()){
            case R.id.settings_delete_backup:
                presenter.deleteConfig();
                break;
            case R.id.settings_item_backup:
                presenter.backupConfig();
                break;
            case R.id.settings_item_restore:
                presenter.restoreConfig();
                break;
        }
    }

    /**刷新备份界面信息*/
    @Override
    public void updateView(BackupInfo backupInfo){
        // Cases: with no backup, restore, time and delete are all hidden. With a backup and time
        // "12:00", restore and delete are shown, and the time row reads the backup_backup text
        // plus a space plus "12:00". With a backup but an empty or null time, restore is shown but
        // time and delete are hidden.
        if (backupInfo.isHasBackup()){
            restore.setVisibility(View.VISIBLE);
            lastBackTime.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(backupInfo.getBackupTime())){
                lastBackTime.setText(getResources().getString(R.string.backup_backup) + " " + backupInfo.getBackupTime());
                lastBackTime.setVisibility(View.VISIBLE);
                deleteBackupConfig.setVisibility(View.VISIBLE);

            }else {
                lastBackTime.setVisibility(View.GONE);
                deleteBackupConfig.setVisibility(View.GONE);
            }
        }else {// 无备份时隐藏恢复和删除
            restore.setVisibility(View.GONE);
            lastBackTime.setVisibility(View.GONE);
            deleteBackupConfig.setVisibility(View.GONE);
        }
    }
}

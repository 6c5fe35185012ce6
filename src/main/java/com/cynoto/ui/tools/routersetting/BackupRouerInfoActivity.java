/*
 * Shows the router's backup state and forwards backup, restore and delete actions to the
 * presenter. initView looks up the views, initListener makes the activity the click listener for
 * the backup row, the restore row and the delete link, and initLocalData asks the presenter for
 * the user's backup info. The presenter reports back through updateView, which decides which of
 * the restore row, the last-backup label and the delete link are visible.
 */
package com.cynoto.ui.tools.routersetting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.router.BackupInfo;
import com.cynoto.mvp.presenter.v1.tools.BackupRouerInfoPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.BackupRouerInfoView;

@Deprecated
public class BackupRouerInfoActivity extends BaseActivity<BackupRouerInfoPresenter> implements BackupRouerInfoView {
	
	RelativeLayout backup, restore ;
	private TextView lastBackTime , deleteBackupConfig;
	/**
	 * Builds the launch intent, which carries only the action and no extras.
	 */
	public static Intent getCallingIntent(Context context, String action){
		Intent intent = new Intent(context, BackupRouerInfoActivity.class);
        intent.setAction(action);
        return intent;
	}
	
	@Override
	protected int loadViewLayout() {
		return R.layout.activity_tool_router_set_backup_info;
	}

	@Override
	protected void initView() {
		setTitle(R.string.rs_backup_pppoe_and_setting);
		lastBackTime = (TextView) findViewById(R.id.last_backup_time);
		deleteBackupConfig = (TextView) findViewById(R.id.delete_backup);
		backup = (RelativeLayout) findViewById(R.id.item_backup);
		restore = (RelativeLayout) findViewById(R.id.item_restore);
	}

	@Override
	protected void initLocalData() {
		// Needs presenter to be assigned by initPresenter beforehand; the answer arrives later
		// through updateView.
		presenter.getUserBackupInfo();
	}

	@Override
	protected void initPresenter() {
		presenter = new BackupRouerInfoPresenter(this);
	}
	
	@Override
	protected void initListener() {
		backup.setOnClickListener(this);
		restore.setOnClickListener(this);
		deleteBackupConfig.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Each of the three view ids maps to one presenter call, and any other id does nothing.
		switch (view.getId()) {
			case R.id.delete_backup:
				presenter.deleteConfig();
				break;
			case R.id.item_backup:
				presenter.backupConfig();
				break;
			case R.id.item_restore:
				presenter.restoreConfig();
				break;
	
			default:
				break;
		}
		
	}
	//更新页面
	@Override
	public void updateView(BackupInfo info) {
		// Restore is offered whenever a backup exists, but the time label and the delete link
		// appear only when a backup time is known; for example, hasBackup true with an empty time
		// shows the restore row alone.
		if(info.isHasBackup()){//是否备份过
			restore.setVisibility(View.VISIBLE);
			lastBackTime.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(info.getBackupTime())){//备份时间不为空
				lastBackTime.setText(getResources().getString(R.string.backup_backup) + " " + info.getBackupTime());
				lastBackTime.setVisibility(View.VISIBLE);
				deleteBackupConfig.setVisibility(View.VISIBLE);
			} else {
				lastBackTime.setVisibility(View.GONE);
				deleteBackupConfig.setVisibility(View.GONE);
			}
		} else {
			restore.setVisibility(View.GONE);
			lastBackTime.setVisibility(View.GONE);
			deleteBackupConfig.setVisibility(View.GONE);
		}
	}
	
	
}

/*
 * Lets the user back up, restore or delete the current router's configuration through RouterApi,
 * with this activity receiving every callback. On open it shows the stored last-backup time, and
 * loadData then asks the router for its backup info. Each tap disables the affected rows until
 * onFinish, or a failed onPrepared, enables them again. onSuccess dispatches on the request action
 * to update the views, the router's stored backup time and a result toast. onFailure picks a
 * failure message per action.
 */
package com.cynoto.ui.router;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.RouterManager;
import com.cynoto.support.utils.StringUtil;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class BackupAndRestoreActivity extends BaseActivity implements ActivityTracker.ApiCallback {

	RelativeLayout restoreItem;
	RelativeLayout backupItem;
	UINavigationView navView;
	TextView lastBackupTimeView;
	TextView deleteButton;

	/**
	 * Rows are disabled before each request so they cannot be fired twice. Deleting disables both
	 * backup and restore, since it affects both.
	 */
	@Override
	protected void handleClick(View view) {
		switch (view.getId()) {
		case R.id.item_backup:
			MobclickAgent.onEvent(this, "click_backup");
			backupItem.setEnabled(false);
			RouterApi.backupConfig(this,this);
			break;
		case R.id.item_restore:
			MobclickAgent.onEvent(this, "click_restore");
			restoreItem.setEnabled(false);
			RouterApi.restoreConfig(this,this);
			break;
		case R.id.delete_backup:
			backupItem.setEnabled(false);
			restoreItem.setEnabled(false);
			RouterApi.deleteBackup(this,this);
			break;
		}
	}

	@Override
	protected void initData() {
		backupItem = (RelativeLayout) findViewById(R.id.item_backup);
		restoreItem = (RelativeLayout) findViewById(R.id.item_restore);
		navView = (UINavigationView) findViewById(R.id.nav);
		lastBackupTimeView = (TextView) findViewById(R.id.last_backup_time);
		deleteButton = (TextView) findViewById(R.id.delete_backup);
		// Shows the locally stored time at once; the server's answer from loadData may replace it
		// later.
		showLastBackupTime(RouterManager.getInstance().getSelectedRouter().getLastBackupTime());
	}

	/**
	 * A time counts as present only when it is non-empty and longer than 5 characters. null, "" or
	 * "12345" hide both the time label and the delete button.
	 */
	private void showLastBackupTime(String lastBackupTime){
		if (!TextUtils.isEmpty(lastBackupTime) && lastBackupTime.length() > 5) {
			lastBackupTimeView.setText(getResources().getString(R.string.last_backup) + lastBackupTime);
			lastBackupTimeView.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
		}else{
			lastBackupTimeView.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}
	}
	@Override
	protected void setContentLayout() {

		this.setContentView(R.layout.activity_backup_restore);
	}

	@Override
	protected void loadData() {
		RouterApi.getBackupInfo(this, this);
	}

	@Override
	protected void setListeners() {
		restoreItem.setOnClickListener(this);
		backupItem.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		navView.getLeftButton().setOnClickListener(new BackupNavBackListener(this));
	}

	@Override
	protected void initViewState() {
	}

	@Override
	public void onPrepared(ApiRequest.Request request, ActivityTracker.ApiCallback.ResultCode code) {
		// Only backup and restore show a progress dialog. A failed preparation re-enables both
		// rows here, because onFinish is not called in this method.
		if(code == ResultCode.ok){
			switch (request.getAction()) {
				case OPENAPI_ROUTER_BACKUP_CONFIG:
					showProgress("备份中...");
					break;
				case OPENAPI_ROUTER_RESTORE_CONFIG:
					showProgress("还原中...");
					break;
			}
		}else{
			backupItem.setEnabled(true);
			restoreItem.setEnabled(true);
			ToastUtil.show(this, code.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
		}
	}

	@Override
	public void onSuccess(ApiRequest.Request request, ApiResponse res) {
		switch (request.getAction()) {
			case OPENAPI_ROUTER_BACKUP_CONFIG:
				if(res.isSuccess()){
					// Success is timed on the device: the current millis divided by 1000 gives
					// seconds, which are formatted and then stored on the current router.
					String backupTime = StringUtil.format(System.currentTimeMillis() / 1000, " yyyy-MM-dd HH:mm:ss");
					showLastBackupTime(backupTime);
					restoreItem.setVisibility(View.VISIBLE);
					RouterManager.getCurrentRouter().setLastBackupTime(backupTime);
					ToastUtil.show(this, "备份成功", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
				}else{
					ToastUtil.show(this, res.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				}
				break;
			case OPENAPI_ROUTER_RESTORE_CONFIG:
				if(res.isSuccess()){
					ToastUtil.show(this, "还原成功", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
				}else{
					ToastUtil.show(this, res.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				}
				break;
			case OPENAPI_ROUTER_BACKUP_INFO_GET:
				if(res.isSuccess()){
					try {
						// has_backup equal to 1 reveals restore and the time. A missing app_data
						// or backup_time throws JSONException, which is caught and only logged,
						// and the views stay unchanged.
						JSONObject appData = res.data.getJSONObject("app_data");
						boolean hasBackup = appData.optInt("has_backup", 0) == 1;
						if (hasBackup) {
							restoreItem.setVisibility(View.VISIBLE);
							lastBackupTimeView.setVisibility(View.VISIBLE);
							showLastBackupTime(appData.getString("backup_time"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case OPENAPI_ROUTER_DELETE_CONFIG:
				if(res.isSuccess()){
					ToastUtil.show(this, "删除成功", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
					restoreItem.setVisibility(View.GONE);
					// Clearing the stored time with "" makes showLastBackupTime hide the label and
					// the delete button.
					RouterManager.getCurrentRouter().setLastBackupTime("");
					showLastBackupTime("");
				}else{
					ToastUtil.show(this, res.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				}
				break;
		}
	}

	@Override
	public void onFailure(ApiRequest.Request request, Throwable throwable) {
		dismissProgress();
		// A failed OPENAPI_ROUTER_RESTORE_CONFIG shows the restore text. Other actions without
		// their own text fall to the default network message.
		switch (request.getAction()) {
			case OPENAPI_ROUTER_BACKUP_CONFIG:
				ToastUtil.show(this, "备份失败！请检查网络或稍后再试", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				break;
			case OPENAPI_ROUTER_DELETE_CONFIG:
				ToastUtil.show(this, "删除失败！请检查网络或稍后再试", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				break;
			case OPENAPI_ROUTER_RESTORE_CONFIG:
				ToastUtil.show(this, "还原失败！请检查网络或稍后再试", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				break;
			default:
				ToastUtil.show(this, Gl.getContext().getString(com.cynoto.R.string.network_not_ok), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				break;
		}
	}

	@Override
	public void onFinish(ApiRequest.Request request) {
		dismissProgress();
		backupItem.setEnabled(true);
		restoreItem.setEnabled(true);
	}

	/**
	 * The navigation's back button closes the screen.
	 */
	static class BackupNavBackListener implements View.OnClickListener {
		private final BackupAndRestoreActivity activity;

		BackupNavBackListener(BackupAndRestoreActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}

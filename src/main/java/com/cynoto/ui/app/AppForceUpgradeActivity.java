/*
 * Forces the user through an app upgrade. initView reads the AppUpgadeInfo extra and shows a
 * dialog with the version and change log that cannot be cancelled. The positive button opens an
 * AppDownloadDialog and asks the presenter to download the APK from the info's URL. The presenter
 * reports back through startDownload, setDownLoadProgress, onDownLoadSucess and onDownLoadFail.
 * Success reveals an install button whose click asks the presenter to install, and the presenter
 * calls back installApk with the file path. Failure closes the download dialog, shows a toast and
 * shows the upgrade dialog again, so the user can only retry.
 */
package com.cynoto.ui.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.mvp.presenter.v1.app.AppForceUpgradePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.app.IAppForceUpgradeView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.ApkUtil;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.view.dialog.AppDownloadDialog;

@Deprecated
public class AppForceUpgradeActivity extends BaseActivity<AppForceUpgradePresenter> implements DialogInterface.OnKeyListener, IPositiveButtonDialogListener, IAppForceUpgradeView{

	/**
	 * Lets onPositiveButtonClicked recognise the upgrade dialog's button.
	 */
	private final int DIALOG_REQUEST_CODE_UPGRADE_APP = 1;
	private AppUpgadeInfo upgadeInfo;
	 
	private AppDownloadDialog downLoadDialog;
	/**
	 * Set on success so late progress callbacks cannot overwrite the finished state. It is cleared
	 * again in startDownload.
	 */
	private boolean isDownloadFinish;
	
	/**
	 * Click handler for the download dialog's install button. It stays null until initListener
	 * runs.
	 */
	private View.OnClickListener ls;
	
	public static Intent getCallingIntent(Context context, String action, AppUpgadeInfo upgadeApp){ 
		Intent intent = new Intent(context, AppForceUpgradeActivity.class);
		intent.putExtra("upgrad_app", upgadeApp);
		intent.setAction(action);
		return intent;
	}

	@Override
	protected void initPresenter() {
		presenter = new AppForceUpgradePresenter(this);
	}
	
	@Override
	protected boolean isUseBaseTitleBar() {
		return false;
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_app_force_upgrade;
	}

	@Override
	protected void initView() {
		upgadeInfo = (AppUpgadeInfo) getIntent().getSerializableExtra("upgrad_app");
		showUpgradeDialog();
	}

	@Override
	protected void initLocalData() { }

	@Override
	protected void initListener() {
		ls = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				presenter.installApk();
			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is not passed to super, so it cannot close this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			return false;
			} else {  
				return super.onKeyDown(keyCode, event);
			}  
	}
	
	/**
	 * 弹出更新的对话框
	 */
	private void showUpgradeDialog(){
		SimpleDialogFragment.createBuilder(this)
				.setTitle(getResources().getString(R.string.upgrade_app_tip) + upgadeInfo.getVersionName())
				.setMessage(upgadeInfo.getChangeLog())
				.setPositiveButtonText(R.string.app_force_upgrade_ac_force_upgrade)
				.setRequestCode(DIALOG_REQUEST_CODE_UPGRADE_APP)
				.setCancelableOnTouchOutside(false)
				.setCancelable(false)
				.show();
	}

	/**
	 * 显示下载对话框并开始下载
	 * 1、默认下载进度0 2、完成之后 显示安装按钮 ；安装：进入安装流程
	 * 3、失败：弹出Toast 关闭安装按钮 关闭弹出框
	 */
	private void showDownloadDialog(){
		downLoadDialog = new AppDownloadDialog(this, ls);
		downLoadDialog.show();
		presenter.loadNewApk(upgadeInfo.getDownloadUrl());
		
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Consumes only the first back press and lets repeated key events through.
		return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0; 
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
		case DIALOG_REQUEST_CODE_UPGRADE_APP:
			showDownloadDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void setDownLoadProgress(int pregress) {
		if(downLoadDialog != null && !isDownloadFinish){
			// Title shows the percentage, for example "(42)%" becomes "...(42%)".
			downLoadDialog.setTitle(getResources().getString(R.string.app_force_upgrade_ac_force_upgrade_downloading) + "("+pregress+"%)");
			downLoadDialog.setProgress(pregress);
		}
	}

	@Override
	public void onDownLoadSucess() {
		isDownloadFinish = true;
		if(downLoadDialog != null){
			// Forces the bar to full, since the last progress update may have been below 100.
			downLoadDialog.setProgress(100);
			downLoadDialog.showInstallBtn();
		}
	}

	@Override
	public void onDownLoadFail() {
		if(downLoadDialog != null){
			downLoadDialog.dissMissInstallBtn();
			downLoadDialog.dissMiss();
		}
		
		ToastUtil.showErrorMsg(R.string.app_force_upgrade_ac_force_upgrade_downloading_fail);
		// The upgrade dialog cannot be cancelled, so showing it again leaves retrying as the only
		// way forward.
		showUpgradeDialog();
	}

	@Override
	public void startDownload() {
		isDownloadFinish = false;
		if(downLoadDialog != null){
			downLoadDialog.show();
			downLoadDialog.setProgress(0);
			downLoadDialog.dissMissInstallBtn();
		}
	}

	@Override
	public void installApk(String path){
		ApkUtil.install(this, path);
	}
}

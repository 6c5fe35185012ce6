/*
 * Lists the disks of a router and lets the user format or remove one after confirming.
 * initPresetData passes the rid extra to the presenter. For a GeeOne model it shows the no-storage
 * text without asking; otherwise it requests the disk list, which returns through
 * showDiskStorageList or showNoDiskView. Adapter callbacks store the chosen device in a field,
 * then open a dialog whose request code later selects the format or remove call.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.mvp.contract.StorageManageContract;
import com.cynoto.gee.mvp.presenter.StorageManagePresenter;
import com.cynoto.gee.mvp.view.adapter.StorageManageAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;

import java.util.List;

/**
 * sd卡管理
 */
public class StorageManageActivity extends BaseActivity<StorageManagePresenter> implements StorageManageContract.View, StorageManageAdapter.IDiskStorageListener,
		IPositiveButtonDialogListener {
	/**
	 * Extra key for the router id, written by getCallingIntent and read in initPresetData.
	 */
	private static final String PARAM_RID = "PARAM_RID";

	@Bind(R.id.lv_storagemanage_disk_list_view)
	ListView mLvDiskListView;
	@Bind(R.id.ll_storagemanage_no_storage)
	TextView mLlNoStorage;

	/**
	 * These codes tell onPositiveButtonClicked which pending device field to use.
	 */
	private final int DIALOG_REQUEST_CODE_FORMAT_DEVICE = 1;//格式化磁盘对话框请求码
	private final int DIALOG_REQUEST_CODE_REMOVE_DEVICE = 2;//移除设备对话框请求码
	private StorageManageAdapter adapter;

	/**
	 * Devices waiting for confirmation. Each is overwritten when its dialog is opened again.
	 */
	private String mDialogFormatDevice;
	private String mDialogRemoveDevice;

	public static Intent getCallingIntent(Context context, String rid, String action) {
		Intent intent = new Intent(context, StorageManageActivity.class);
		intent.putExtra(PARAM_RID, rid);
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
		return R.layout.activity_tool_router_storage_manage;
	}

	@Override
	protected void initViewData() {
		setTitle(R.string.rs_manage_storage);
		// The activity is passed as the adapter's listener, so row actions arrive in onFormat and
		// onRemove.
		adapter = new StorageManageAdapter(this, this);
		mLvDiskListView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initPresetData() {
		if (getIntent() != null) {
			presenter.setRid(getIntent().getStringExtra(PARAM_RID));
		}
		Router router = RouterManager.getCurrentRouter();
		// A GeeOne router never asks the presenter for disks; it goes straight to the no-storage
		// view.
		if (router != null && DeviceModel.isGeeOne(router.getDeviceModel())) {
			showNoDiskView();
		} else {
			presenter.getDiskStorageList();
		}
	}

	@Override
	public void onBackPressed() {
		// Back always returns RESULT_OK to the caller, whatever was done on the screen.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void showNoDiskView() {
		// Only ever sets the text visible; nothing here hides it again.
		mLlNoStorage.setVisibility(View.VISIBLE);
	}

	@Override
	public void showDiskStorageList(List<DiskStorage> diskStorageList) {
		// Replaces the adapter's whole list with the presenter's result.
		adapter.replaceAll(diskStorageList);
	}

	@Override
	public void onFormat(String entity) {
		showFormatDialog(entity);
	}

	@Override
	public void onRemove(String entity) {
		showUnmontDialog(entity);
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Sends the device stored when the matching dialog was opened.
		switch (requestCode) {
			case DIALOG_REQUEST_CODE_FORMAT_DEVICE:
				presenter.formatDevice(mDialogFormatDevice);
				break;
			case DIALOG_REQUEST_CODE_REMOVE_DEVICE:
				presenter.removeDevice(mDialogRemoveDevice);
				break;
			default:
				break;
		}
	}

	private void showFormatDialog(String device) {
		mDialogFormatDevice = device;
		SimpleDialogFragment.createBuilder(this)
				.setTitle(R.string.rs_format_device_tip)
				.setPositiveButtonText(R.string.confirm)
				.setNegativeButtonText(R.string.cancel)
				.setRequestCode(DIALOG_REQUEST_CODE_FORMAT_DEVICE)
				.show();
	}

	private void showUnmontDialog(String device) {
		mDialogRemoveDevice = device;
		SimpleDialogFragment.createBuilder(this)
				.setTitle(R.string.rs_remove_device_tip)
				.setPositiveButtonText(R.string.confirm)
				.setNegativeButtonText(R.string.cancel)
				.setRequestCode(DIALOG_REQUEST_CODE_REMOVE_DEVICE)
				.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}
}

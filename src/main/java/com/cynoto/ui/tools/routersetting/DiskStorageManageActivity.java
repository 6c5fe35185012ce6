/*
 * Lists the storage entries of the current router and lets the user format or remove one after a
 * confirmation dialog. The router id from the launch intent goes to the presenter. The presenter
 * fetches the storage list unless the current router's model passes DeviceModel.isGeeOne, in which
 * case only the empty-state text is shown. Row actions arrive through the adapter listener; the
 * device is stored in a field, a dialog with a matching request code is shown, and a positive
 * answer passes the stored device to formatDevice or removeDevice. Leaving with back reports
 * RESULT_OK to the caller.
 */
package com.cynoto.ui.tools.routersetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.router.Router;
import com.cynoto.mvp.presenter.v1.tools.DiskManagePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.DiskStorageManageView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.ui.adapter.DiskStorageAdapter;

import java.util.List;

@Deprecated
public class DiskStorageManageActivity extends BaseActivity<DiskManagePresenter> implements DiskStorageManageView,DiskStorageAdapter.IDiskStorageListener, IPositiveButtonDialogListener{

	private static final String PARAM_RID = "PARAM_RID";
	private TextView mLlNoStorage;//没有查到存储设备为空显示布局
	private ListView mLvDiskListView;
	private DiskStorageAdapter adapter;
	
	/**
	 * These codes are the only link between a dialog and the action it confirms.
	 */
	private final int DIALOG_REQUEST_CODE_FORMAT_DEVICE = 1;
	private final int DIALOG_REQUEST_CODE_REMOVE_DEVICE = 2;
	/**
	 * The callback carries only the request code, so the device chosen when a dialog opened is
	 * kept here until confirmation; showing another dialog of the same kind replaces it.
	 */
	private String mDialogFormatDevice;
	private String mDialogRemoveDevice;
	
	/**
	 * The router id is stored as a string extra under PARAM_RID and read again in initLocalData.
	 */
	public static Intent getCallingIntent(Context context, String rid, String action){
		Intent intent = new Intent(context, DiskStorageManageActivity.class);
		intent.putExtra(PARAM_RID, rid);
        intent.setAction(action);
        return intent;
	}
	
	@Override
	protected int loadViewLayout() {
		return R.layout.activity_tool_router_manage_disk_simple;
	}
	
	@Override
	protected void initView() {
		setTitle(R.string.rs_manage_storage);
		mLlNoStorage = (TextView) findViewById(R.id.ll_no_storage);
		mLvDiskListView = (ListView) findViewById(R.id.lv_disk_list_view);
		adapter = new DiskStorageAdapter(this, this);
		mLvDiskListView.setAdapter(adapter);
	}

	@Override
	protected void initLocalData() {
		if (getIntent() != null) {
			// Without the extra the presenter receives a null rid.
			presenter.setRid(getIntent().getStringExtra(PARAM_RID));
		}
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initPresenter() {
		presenter = new DiskManagePresenter(this);
	}
	
	@Override
	protected void initBaseProperty() {
		Router router = RouterManager.getCurrentRouter();
		// When there is no current router, the storage list is requested as usual.
		if(router != null && DeviceModel.isGeeOne(router.getDeviceModel())) {
			showNoDiskView();
		} else {
			presenter.getDiskStorageList();
		}
	}

	@Override
	public void showNoDiskView() {
		mLlNoStorage.setVisibility(View.VISIBLE);
	}

	@Override
	public void showDiskStorageList(List<DiskStorage> diskStorageList) {
		// The adapter's content is replaced wholesale by the list the presenter delivers.
		adapter.replaceAll(diskStorageList);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFormat(String entity) {
		showFormatDialog(entity);
	}

	@Override
	public void onRemove(String entity) {
		showUnmontDialog(entity);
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
	public void onPositiveButtonClicked(int requestCode) {
		// Codes other than the two defined ones are ignored.
		switch (requestCode) {
		case DIALOG_REQUEST_CODE_FORMAT_DEVICE:
			presenter.formatDevice(mDialogFormatDevice);
			break;
		case DIALOG_REQUEST_CODE_REMOVE_DEVICE:
			presenter.removeDevice(mDialogRemoveDevice);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back always returns RESULT_OK to the calling activity, whether or not a device was
		// formatted or removed; the result has to be set before super.onBackPressed finishes the
		// activity.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}
}

/*
 * Shows the storage devices of the current router in an expanded list and lets the user format or
 * remove one after confirming a dialog. BaseActivity hooks set things up: initView binds views and
 * attaches DiskDeviceAdapter, and initPresenter creates DiskManagePresenter. initLocalData passes
 * it the current router id, and initBaseProperty either shows the no-storage view for GeeOne
 * models or asks for the device list. The DiskManageView callbacks update the screen. A tap on an
 * adapter button stores the chosen device and opens a dialog whose request code picks the
 * presenter action on confirm.
 */
package com.cynoto.ui.tools.routersetting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.DiskInfo;
import com.cynoto.domain.model.router.Router;
import com.cynoto.mvp.presenter.tools.DiskManagePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.DiskManageView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.ui.adapter.DiskDeviceAdapter;

import java.util.List;

public class DiskManageActivity extends BaseActivity<DiskManagePresenter>
		implements DiskManageView,
        DiskDeviceAdapter.OnFormatAndRemoveListener,
        IPositiveButtonDialogListener {

	@Bind(R.id.error) LinearLayout error;
    @Bind(R.id.tv_error_tip) TextView tvErrorTip;
    @Bind(R.id.storgae_device_display) ExpandableListView storgaeDeviceDisplay;
    @Bind(R.id.ll_no_storage) TextView llNoStorage;

	DiskDeviceAdapter adapter;

    /**
     * These hold the device from the last remove or format tap. They are read only when the
     * matching dialog is confirmed, and each new tap overwrites them.
     */
    private String mDialogRemoveDevice;
    private String mDialogFormatDevice;

    /**
     * Request codes tie a confirmed dialog back to its action in onPositiveButtonClicked, so the
     * two values must differ.
     */
    private final int DIALOG_REQUEST_CODE_FORMAT_DEVICE = 1;
    private final int DIALOG_REQUEST_CODE_REMOVE_DEVICE = 2;

	/**
	 * The action is only attached to the intent here; nothing in this class reads it.
	 */
	public static Intent getCallingIntent(Context context, String action) {
		Intent intent = new Intent(context, DiskManageActivity.class);
        intent.setAction(action);
		return intent;
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_tool_router_manage_disk;
	}

	@Override
	protected void initView() {
		setTitle(R.string.rs_manage_storage);
		// Views must be bound before storgaeDeviceDisplay is used on the next lines, or that field
		// would still be null.
		ButterKnife.bind(this);
		adapter = new DiskDeviceAdapter(this);
		storgaeDeviceDisplay.setAdapter(adapter);
		// A null indicator hides the default expand arrow. Groups are opened by showDiskInfo and
		// cannot be collapsed by a click.
		storgaeDeviceDisplay.setGroupIndicator(null);
	}

	@Override
	protected void initPresenter() {
		presenter = new DiskManagePresenter(this);
	}

	@Override
	protected void initLocalData() {
		presenter.setRid(RouterManager.getCurrentRouterId());
	}

	@Override
	protected void initBaseProperty() {
		Router router = RouterManager.getCurrentRouter();
		// GeeOne models skip the presenter request entirely and show the no-storage view. A null
		// router falls through to the normal device list request.
		if (router != null && DeviceModel.isGeeOne(router.getDeviceModel())) {
            showNoDiskView();
            return;
		}
		presenter.getRouterDeviceList();
	}

	@Override
	protected void initListener() {
        adapter.setOnFormatAndRemoveListener(this);
        storgaeDeviceDisplay.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so ExpandableListView does not toggle the
                // group and expanded disks stay open.
                return true;//屏蔽detailInfo的点击
            }
        });
	}

	@Override
	public void showNoDiskView() {
        llNoStorage.setVisibility(View.VISIBLE);
        storgaeDeviceDisplay.setVisibility(View.GONE);
    }

	@Override
	public void showDiskInfo(List<DiskInfo> diskInfos) {
        adapter.setDiskInfos(diskInfos);
        adapter.notifyDataSetChanged();
        // Expands groups 0 through size-1, one per DiskInfo passed in, so every disk's details
        // show without a tap. An empty list expands nothing.
        for (int i = 0; i < diskInfos.size(); i++) {
            storgaeDeviceDisplay.expandGroup(i);
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Clears the adapter's reference to this activity so button callbacks no longer reach it
        // after destruction.
        adapter.setOnFormatAndRemoveListener(null);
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
        SimpleDialogFragment.createBuilder(this).setTitle(R.string.rs_format_device_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_FORMAT_DEVICE).show();
    }

    private void showUnmontDialog(String device) {
        mDialogRemoveDevice = device;
        SimpleDialogFragment.createBuilder(this).setTitle(R.string.rs_remove_device_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_REMOVE_DEVICE).show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Any other request code falls through with no action. The device passed on is whichever
        // one the last tap of that kind stored.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_FORMAT_DEVICE:
                presenter.formatDevice(mDialogFormatDevice);
                break;
            case DIALOG_REQUEST_CODE_REMOVE_DEVICE:
                presenter.removeDevice(mDialogRemoveDevice);
                break;
        }
    }
}

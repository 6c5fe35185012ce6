/*
 * Lists the current router's disks and lets the user browse a mounted disk, format one that can be
 * formatted, open disk management or open the download list. Routers of type HWFROUTERTYPE_1 go
 * straight to the empty view without a request. Other routers fetch the storage list, and
 * onApiResponse updates the DiskList, fills the adapter and switches between the disk and empty
 * views. Formatting starts from a confirm dialog, then DiskStateListener callbacks report its
 * start and end, and a finished format closes the screen after one second.
 */
package com.cynoto.ui.storage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.adapter.StorageListAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.ConfirmDialog;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.ApiResponse.ResponseMsgType;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.storage.DiskInfo;
import com.cynoto.model.storage.DiskInfo.DiskStateListener;
import com.cynoto.model.storage.DiskList;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.ui.tools.routersetting.DiskManageActivity;
import com.umeng.analytics.MobclickAgent;

public class StorageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ApiCallback, DiskStateListener {

	private UINavigationView navBar;
	private ListView listView;
	private LinearLayout emptyLayout;
	private LinearLayout diskLayout;
	private DiskList diskList;
	private StorageListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		emptyLayout = (LinearLayout) findViewById(R.id.ll_no_storage);
		navBar = (UINavigationView) findViewById(R.id.nav);
		diskLayout = (LinearLayout) findViewById(R.id.ll_disk_manage);
		// HWFROUTERTYPE_1 routers send no storage request: the empty view shows and the nav bar's
		// right text is cleared.
		if (RouterManager.getInstance().getCurrentRouter().getRouterType() == Router.RouterType.HWFROUTERTYPE_1) {
			emptyLayout.setVisibility(View.VISIBLE);
			diskLayout.setVisibility(View.GONE);
			navBar.setRightText("");
		} else {
			RouterApi.getStorageList(this, this);
			updateDownloadCount();
		}
		// Kept for onApiResponse, which updates it from each storage reply and hands its disks to
		// the adapter.
		diskList = RouterManager.getInstance().getCurrentRouter().getDiskList();
		listView = (ListView) findViewById(R.id.lv_storage);
		adapter = new StorageListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		findViewById(R.id.ll_disk_manage).setOnClickListener(this);
		diskLayout.setVisibility(View.INVISIBLE);
		navBar.getRightButton().setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (resultCode) {
			default:
				super.onActivityResult(requestCode, resultCode, intent);
			break;
		}

	}

	/**
	 * Fills the string resource's format with the current router's download task count and shows
	 * the result as the nav bar's right text.
	 */
	private void updateDownloadCount() {
		String countText = String
				.format(getResources().getString(
						R.string.download_count_activity_storage), RouterManager
						.getInstance().getCurrentRouter().getDownloadInfo().getTaskCount());
		navBar.setRightText(countText);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.nav_right:
				// The download list opens only while the empty view is hidden; while it is shown,
				// the right button does nothing.
				if (!emptyLayout.isShown()) {
					MobclickAgent.onEvent(StorageActivity.this,
							"click_page_download_topRight");
					Intent intent = new Intent(this,DownLoadActivity.class);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.ll_disk_manage:
				MobclickAgent.onEvent(StorageActivity.this,
						"click_page_disk_manager");
				Intent intent = new Intent(this, DiskManageActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void bindViews() {
		//NO-OP
	}

	@Override
	protected void initContent() {
		setContentView(R.layout.activity_router_storage);
	}

	@Override
	protected void initData() {
		// NO-OP
	}

	@Override
	protected void bindListeners() {
		// NO-OP
	}

	@Override
	protected void onPostInit() {
		// NO-OP
	}

	@Override
	public void onResultCode(ApiRequest request, ResultCode resultCode) {
		switch (request.getAction()) {
			case OPENAPI_CLIENT_STORAGE_GET:
				// A result of ok marks the storage request as under way and shows the loading
				// text; any other result code is shown as an error toast.
				if(resultCode == ResultCode.ok){
					showLoading(Gl.getContext().getString(R.string.loading_storage_list));
				}else{
					ToastUtil.show(this,resultCode.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onApiResponse(ApiRequest request, ApiResponse response) {
		// Replies for any router other than the current one are dropped, so a request left over
		// from a router switch cannot overwrite this screen's list.
		if (request.getRouter() == RouterManager.currentRouter()) {
			switch (request.getAction()) {
				// list
				case OPENAPI_CLIENT_STORAGE_GET:
					if (response.isSuccess()) {
						diskList.update(request, response);
						// An empty list is handled like a failed fetch: the empty view shows and
						// the download count text is cleared.
						if (diskList.getDisks().size() > 0) {
							adapter.setData(diskList.getDisks());
							adapter.notifyDataSetChanged();
							diskLayout.setVisibility(View.VISIBLE);
							emptyLayout.setVisibility(View.GONE);
							updateDownloadCount();
						} else {
							diskLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
							navBar.setRightText("");
						}
					} else {
						ToastUtil.showWithCode(this,
								response.getCode(), response.getMessage(),
								Toast.LENGTH_SHORT, ToastType.ERROR);
						diskLayout.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						navBar.setRightText("");
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onApiError(ApiRequest request, Throwable error) {
		switch (request.getAction()) {
			case OPENAPI_CLIENT_STORAGE_GET:
				// Only storage requests show a network error, using the NetworkNotOk code with no
				// message text.
				ToastUtil.showWithCode(this, ResponseMsgType.NetworkNotOk.getCode(), "", Toast.LENGTH_SHORT, ToastType.ERROR);
				break;
			default:
				break;
		}
	}

	@Override
	public void onApiStart(ApiRequest request) {
		switch (request.getAction()) {
			case OPENAPI_CLIENT_STORAGE_GET:
				hideLoading();
				break;
			default:
				break;
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// What a tap does depends on the disk's state. A MOUNTED disk opens its folders; a
		// formattable disk asks to format if formatting is supported and otherwise says it is not;
		// any other disk shows its state message.
		DiskInfo disk = adapter.getDisk(position);
		if (disk.getState() == DiskInfo.State.MOUNTED) {
			Intent intent = new Intent(StorageActivity.this,
					DiskFolderActivity.class);
			intent.putExtra("disk", disk);
			startActivity(intent);
			
		} else if (disk.canFormat()) {
			if (disk.isFormatSupported()) {
				confirmFormat(disk);
			} else {
				ToastUtil.show(this,Gl
						.getContext().getString(R.string.not_support_format),
						Toast.LENGTH_SHORT, ToastType.ERROR);
			}
		} else {
			ToastUtil.show(this,disk.getStateMessage(),
					Toast.LENGTH_SHORT, ToastType.ERROR);
		}
	}

	public void confirmFormat(DiskInfo disk) {
		// The disk name fills both format arguments of the confirm message, and confirming starts
		// the format through FormatConfirmListener.
		ConfirmDialog.show(new ConfirmDialog(this).setMessage(
				String.format(
						Gl.getContext().getString(R.string.confirm_format),
						disk.getName(), disk.getName()))
				.setConfirmText(Gl.getContext().getString(R.string.confirm_format_ok))
				.setOnConfirmListener(new FormatConfirmListener(this, disk)));
	}

	
	@Override
	public void onFormatResult(DiskInfo disk, boolean success, String error) {
		// success here means the format was accepted and is running, so the loading text stays up
		// until onFormatDone.
		if (success) {
			showLoading(String.format(Gl.getContext().getString(R.string.formating_disk),
					disk.getName()));
		} else {
			ToastUtil.show(this,error,
					Toast.LENGTH_SHORT, ToastType.ERROR);
		}
	}
	
	@Override
	public void onFormatDone(DiskInfo disk, String error) {
		// Loading is hidden first in both outcomes; a null error means the format finished.
		hideLoading();
			if (error != null) {
				ToastUtil.show(this,error,
						Toast.LENGTH_SHORT, ToastType.ERROR);
			} else {
				ToastUtil.show(this,String.format(Gl.getContext()
								.getString(R.string.format_finish), disk.getName()),
						Toast.LENGTH_SHORT, ToastType.SUCCESS);
				// Waits 1000 ms before finishing so the success toast can be seen.
				handler.postDelayed(new DelayedFinishTask(this), 1000);
			}
	}

	/**
	 * Formats the disk once the user confirms; the screen hears how it goes.
	 */
	static class FormatConfirmListener implements View.OnClickListener {

		private final StorageActivity activity;
		private final DiskInfo disk;

		FormatConfirmListener(StorageActivity activity, DiskInfo disk) {
			this.activity = activity;
			this.disk = disk;
		}

		@Override
		public void onClick(View v) {
			disk.format(activity, activity);
		}
	}

	/**
	 * Closes the screen after a format, once the success toast has been seen.
	 */
	static class DelayedFinishTask implements Runnable {

		private final StorageActivity activity;

		DelayedFinishTask(StorageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.finish();
		}
	}
}

/*
 * Lets the user type or scan a download link and queue it on the current router's storage. A start
 * click checks the link and the router's disk list, then sends the task at once, offers a sheet of
 * disks, or shows an error. The nav bar's right button opens a scanner, and its result fills the
 * link field. Replies arrive through the ApiCallback methods. An add reply either closes the
 * screen with success, asks to re-download a link the router already has using a forced task
 * rebuilt from the request, or shows the server's message; a storage reply refreshes the router's
 * disk list.
 */
package com.cynoto.ui.storage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.ActionSheetDialog;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.download.DownloadTask;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.storage.DiskInfo;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDownloadTaskActivity extends BaseActivity implements
		ApiCallback {

	/**
	 * Holds the link to download, typed by hand or filled from the scanner result in
	 * onActivityResult.
	 */
	private EditText urlInput;
	private Button startDownloadButton;
	
	
	private UINavigationView navBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The storage list is fetched only when the current router has no disks cached, so the
		// disk-count checks in onViewClick have data. The reply is stored by the
		// OPENAPI_CLIENT_STORAGE_GET branch of onApiResponse.
		if (RouterManager.currentRouter().getDiskList().getDisks().isEmpty()) {
			RouterApi.getStorageList(this, this);
		}
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.nav_right:
				MobclickAgent.onEvent(NewDownloadTaskActivity.this,
						"click_item_download_scan");
				Intent intent = new Intent(this,CaptureActivity.class);
				// Request code 1 is the one onActivityResult matches to read the scanned link.
				startActivityForResult(intent, 1);
				break;
			case R.id.btn_start_download:
				// One task object is shared: every disk button in the sheet below gets this same
				// instance and sets its partition when clicked.
				final DownloadTask task = new DownloadTask();
				if (!TextUtils.isEmpty(urlInput.getText())) {
					task.setUrl(urlInput.getText().toString());
					// The disk count picks the path: 0 shows the no-storage toast, 1 sends the
					// task to that disk's partition without asking, and 2 or more opens a sheet
					// with one button per disk plus cancel.
					if (RouterManager.getInstance().getCurrentRouter().getDiskList().getDisks().size() > 0) {
						if (RouterManager.getInstance().getCurrentRouter().getDiskList().getDisks().size() == 1) {
							task.setPartition(RouterManager.getInstance().getCurrentRouter().getDiskList().getDisks().get(0).getPartition());
							// The first attempt is never forced; a forced resend happens only
							// after the user confirms through ReDownloadListener.
							task.setForce(false);
							RouterApi.addDownloadTask(this, this, task);
						} else {
							final ActionSheetDialog addActionSheet = new ActionSheetDialog.Builder(
									this).setTitle(
									Gl.getContext().getString(
											R.string.select_download_destination))
									.create();
							final ArrayList<DiskInfo> diskInfos = RouterManager
									.getInstance().getCurrentRouter().getDiskList().getDisks();
							// Each button captures its own index i, so pressing the third of three
							// disk buttons sends the task to diskInfos.get(2).
							for (int i = 0; i < diskInfos.size(); i++) {
								addActionSheet
										.addButton(diskInfos.get(i).getName(),
												new DownloadAddListener(this,
														task,
														diskInfos, i),
												ActionSheetDialog.ActionSheetStyle.ButtonKind.ButtonTypeNeutral);
							}
							addActionSheet
									.addButton(Gl.getContext().getString(R.string.cancel),
											new CancelListener(
													this),
											ActionSheetDialog.ActionSheetStyle.ButtonKind.ButtonTypeNegative);
							addActionSheet.show();
						}
					} else {
						ToastUtil.show(this,
								Gl.getContext().getString(R.string.no_stoarge),
								Toast.LENGTH_SHORT, ToastType.ERROR);
					}

				} else {
					ToastUtil.show(this,
							Gl.getContext().getString(R.string.please_input_url),
							Toast.LENGTH_SHORT, ToastType.ERROR);
				}
				break;
		}
	}

	@Override
	protected void bindViews() {
		urlInput = (EditText) findViewById(R.id.et_download_url);
		startDownloadButton = (Button) findViewById(R.id.btn_start_download);
		navBar = (UINavigationView) findViewById(R.id.nav);
	}

	@Override
	protected void initContent() {
		setContentView(R.layout.activity_new_download);
	}

	@Override
	protected void initData() {
		// NO-OP
	}

	@Override
	protected void bindListeners() {
		navBar.getRightButton().setOnClickListener(this);
		startDownloadButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (requestCode) {
			case 1:
				switch (resultCode) {
					case Activity.RESULT_OK:
						// The scanner returns the link as the result intent's data URI, which is
						// copied into the field as text.
						Uri uri=intent.getData();
						urlInput.setText(uri.toString());
						super.onActivityResult(requestCode, resultCode, intent);
						break;
					default:
						super.onActivityResult(requestCode, resultCode, intent);
						break;
				}
				break;
		default:
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	protected void onPostInit() {
		// NO-OP
	}

	@Override
	public void onResultCode(ApiRequest request, ResultCode resultCode) {
		switch (request.getAction()) {
			case OPENAPI_DOWNLOAD_ADD_TASK:
				// A result of ok means the request is going out, so the loading text is shown; any
				// other code shows its message and closes the screen.
				if(resultCode == ResultCode.ok){
					showLoading(Gl.getContext().getString(R.string.loading));
				}else{
					ToastUtil.show(this,resultCode.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
					finish();
				}
				break;
		}
	}

	@Override
	public void onApiResponse(ApiRequest request, ApiResponse response) {
		JSONObject json;
		switch (request.getAction()) {
			case OPENAPI_DOWNLOAD_ADD_TASK:
				if (response.isSuccess()) {
					try {
						// The reply does not carry the task, so a fresh one is rebuilt from the
						// first task_list entry of the sent request and marked force true, ready
						// for a re-download.
						DownloadTask task = new DownloadTask();
						task.setForce(true);
						JSONObject params = ((JSONArray) (request.getParams()
								.getValues().get("task_list"))).getJSONObject(0);
						try {
							// d_url is URL-decoded as UTF-8 so the rebuilt task holds the plain
							// link; if decoding throws, the url is left at the new task's default.
							task.setUrl(URLDecoder.decode(
									params.getString("d_url"), "utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						task.setPartition(params.getString("partition"));
						// Only the first entry of app_data.task_list is read, matching the single
						// task sent. A code of OK closes the screen with a success toast,
						// TASKEXIST asks before resending the forced task, and any other code
						// shows that entry's msg.
						json = response.json.getJSONObject("app_data")
								.getJSONArray("task_list").getJSONObject(0);
						if (json.getInt("code") == ApiResponse.ResponseMsgType.OK
								.getCode()) {
							ToastUtil.show(this,Gl
									.getContext().getString(
											R.string.add_download_success),
									Toast.LENGTH_SHORT, ToastType.SUCCESS);
							finish();
						} else if (json.getInt("code") == ApiResponse.ResponseMsgType.TASKEXIST
								.getCode()) {
							AlertDialogHelper.showConfirm(
									NewDownloadTaskActivity.this,
									Gl
											.getContext()
											.getString(
													R.string.confirm_to_re_download),
									Gl.getContext().getString(
											R.string.button_ok),
									Gl.getContext().getString(
											R.string.cancel),
									new ReDownloadListener(this,task));
						} else {
							ToastUtil.show(this,json.getString("msg"),
									Toast.LENGTH_SHORT, ToastType.ERROR);
						}
					} catch (JSONException e) {
						// A missing key in either the request params or the reply lands here and
						// is only logged; the screen stays open with no message.
						e.printStackTrace();
					}

				} else {
					ToastUtil.show(this,response.getErrorMessage(), Toast.LENGTH_SHORT,
							ToastType.ERROR);
				}
				break;
			case OPENAPI_CLIENT_STORAGE_GET:
				if (response.isSuccess()) {
					// Stores the fetched disks on the current router so the next start click can
					// see them.
					RouterManager.currentRouter().getDiskList().update(request, response);
				}
				break;
	}
}

	@Override
	public void onApiError(ApiRequest request, Throwable error) {
		ToastUtil.show(this, Gl.getContext().getString(
				R.string.network_not_ok), Toast.LENGTH_SHORT, ToastType.ERROR);
	}

	@Override
	public void onApiStart(ApiRequest request) {
		hideLoading();
	}

	/**
	 * Sends the task to the disk picked in the sheet.
	 */
	static class DownloadAddListener implements ActionSheetDialog.OnSheetItemClickListener {

		private final NewDownloadTaskActivity activity;
		private final DownloadTask task;
		private final ArrayList<DiskInfo> disks;
		private final int index;

		DownloadAddListener(NewDownloadTaskActivity activity, DownloadTask task, ArrayList<DiskInfo> disks, int index) {
			this.activity = activity;
			this.task = task;
			this.disks = disks;
			this.index = index;
		}

		@Override
		public void onClick(int whichButton) {
			// The chosen disk's partition is written onto the shared task just before sending, so
			// the disk picked last is the one used.
			task.setPartition(disks.get(index).getPartition());
			task.setForce(false);
			RouterApi.addDownloadTask(activity, activity, task);
		}
	}

	/**
	 * The sheet closes itself; the link stays in the field.
	 */
	static class CancelListener implements ActionSheetDialog.OnSheetItemClickListener {

		CancelListener(NewDownloadTaskActivity activity) {
		}
	}

	/**
	 * Sends the task again, forced, once the user confirms downloading a link the router has.
	 */
	static class ReDownloadListener implements AlertDialogHelper.DialogActionListener {

		private final NewDownloadTaskActivity activity;
		private final DownloadTask task;

		ReDownloadListener(NewDownloadTaskActivity activity, DownloadTask task) {
			this.activity = activity;
			this.task = task;
		}

		@Override
		public void positiveAction() {
			// Resends the task rebuilt in onApiResponse, which already has force true and the
			// original link and partition.
			RouterApi.addDownloadTask(activity, activity, task);
		}
	}
}

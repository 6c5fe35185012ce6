/*
 * Shows one router folder's files in a pull-to-refresh list, loaded page by page through
 * RouterApi, and lets the user open them, save them to the phone or delete them. initView seeds
 * fileList from the folder's cached children and starts the first request. The ApiCallback methods
 * then merge each page into fileList and decide whether to advance page. Edit mode, toggled from
 * the navigation bar, turns the left button into select all or none and shows the save and delete
 * bar. Saves and document opens go through DownloadHelper; while the activity is resumed, a
 * download-complete receiver and a content observer both call checkDownloadProgress, which updates
 * the save dialog or opens the waiting document.
 */
package com.cynoto.ui.storage;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.adapter.FileListAdapter;
import com.cynoto.app.util.FileIntentFactory;
import com.cynoto.app.compat.TimeUtil;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.ActionSheetDialog;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshListView;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.file.FileInfo;
import com.cynoto.model.router.Speed;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.support.utils.FileUtil;
import com.cynoto.support.utils.SDCardUtil;
import com.cynoto.support.utils.StringUtil;
import com.cynoto.thirdparty.downloadproviders.DownloadHelper;
import com.cynoto.thirdparty.downloadproviders.downloads.Downloads;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileListActivity extends BaseActivity implements
		FileListAdapter.OnSelectionChangeListener,
		FileListAdapter.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2,ApiCallback{

	private UINavigationView navigationView;
	private PullToRefreshListView listView;
	private LinearLayout emptyLayout;
	/**
	 * True while the selection toolbar is shown; only setEditMode changes it, and onViewClick
	 * reads it to decide what the left button does.
	 */
	private boolean editMode;
	/**
	 * Folder taken from the "file" intent extra; every list and delete request is made against it,
	 * and it parses each page response into getPageFiles. It stays null when the extra is missing.
	 */
	private FileInfo currentFolder;
	FileListAdapter adapter;
	private View editActionBar;
	private ImageView saveButton;
	private TextView editHint;
	private FileContentObserver contentObserver;
	private TextView emptyText;
	
	/**
	 * Next page that a pull-up asks for, counted from 1; page n covers items (n - 1) * pageSize +
	 * 1 to n * pageSize, so page 3 covers 101 to 150.
	 */
	private int page = 1;
	private final int pageSize = 50;
	/**
	 * Cleared once a page comes back shorter than pageSize; nothing here sets it back to true, so
	 * pull-up stays off for the rest of the activity's life.
	 */
	private boolean hasMore = true;
	/**
	 * Whether the latest list request ended with a successful router response; onFinish reads it
	 * to decide whether page may advance.
	 */
	private boolean pageLoaded;
	/**
	 * Every file listed so far, in display order. The adapter is handed this same list, and
	 * contains() checks keep entries from being added twice.
	 */
	private ArrayList<FileInfo> fileList = new ArrayList<FileInfo>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Registered here and removed in onPause, so download events reach the activity only while
		// it is in the foreground.
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// The main-thread handler delivers onChange on the main thread, where the download
		// receiver and the save dialog's buttons also run.
		contentObserver = new FileContentObserver(handler);
    	getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true, contentObserver);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		unregisterReceiver(downloadReceiver);
		// Each onResume builds a new observer, so the one registered last is the one removed here.
		getContentResolver().unregisterContentObserver(contentObserver);
	}

	@Override
	protected void onViewClick(final View v) {
		switch (v.getId()) {
		case R.id.nav_left:
			// In edit mode the left button toggles between selecting every file and none; outside
			// edit mode it closes the screen.
			if (editMode) {
				if (adapter.isAllSelected()) {
					adapter.selectNone();
					MobclickAgent.onEvent(this, "click_file_menu_select_none");
				} else {
					adapter.selectAll();
					MobclickAgent.onEvent(this, "click_file_menu_select_all");
				}
			} else {
				finish();
			}

			break;
		case R.id.iv_save:
			// Saving needs at least one selected file and no folders among them; the gray save
			// icon set in onSelectionChanged reflects the same folder rule.
			if (adapter.getSelectedFiles().size() > 0) {
				if(adapter.containsFolder()){
					ToastUtil.show(this, Gl.getContext().getString(R.string.not_support_save_folder), Toast.LENGTH_SHORT,
	                        ToastUtil.ToastType.ERROR);
				}else{
					// Both messages give the count and total size of the selection; outside
					// transfer mode the message also names the destination from SDCardUtil.
					String msg = adapter.isTransferMode() ? String.format(Gl.getContext().getString(R.string.transfer_file),
							adapter.getSelectedFiles().size(), adapter.getSelectedSize().formatSize())
					: String.format(Gl.getContext().getString(R.string.choose_file_to_transfer),
							adapter.getSelectedFiles().size(), adapter.getSelectedSize().formatSize(),
							SDCardUtil.getDownloadUri().toString());
			// The adapter is prepared before the confirm dialog appears; confirming runs
			// SaveConfirmListener.positiveAction.
			adapter.prepareTransfer();
			AlertDialogHelper.showConfirm(this,msg, Gl.getContext().getString(R.string.button_ok), Gl.getContext().getString(R.string.cancel),new SaveConfirmListener(this));
				}
			}else{
				 ToastUtil.show(this, Gl.getContext().getString(R.string.please_select_file), Toast.LENGTH_SHORT,
	                        ToastUtil.ToastType.ERROR);
			}
			
			break;
		case R.id.iv_del:
			if (adapter.getSelectedFiles().size() > 0) {
				// Confirming the sheet sends the delete request; its outcome arrives in onSuccess
				// under OPENAPI_STORAGE_DEL_FILES.
				new ActionSheetDialog.Builder(this)
			       .setMessage(String.format(
							Gl.getContext().getString(R.string.choose_file_to_del), adapter.getSelectedFiles().size(),
							adapter.getSelectedSize().formatSize())).setNegativeButton(Gl.getContext().getString(R.string.cancel),new DeleteCancelListener(this)).setPositiveButton(Gl.getContext().getString(R.string.delete_file_ok),new DeleteConfirmListener(this)).create().show();
			} else {
				 ToastUtil.show(this, Gl.getContext().getString(R.string.please_select_file), Toast.LENGTH_SHORT,
	                        ToastUtil.ToastType.ERROR);
			}

			break;
		}

	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		emptyLayout = (LinearLayout) findViewById(R.id.ll_nocontent);
		emptyText = (TextView) findViewById(R.id.tv_no_content);
		adapter = new FileListAdapter(FileListActivity.this);
		adapter.setOnSelectionChangeListener(this);
		adapter.setOnItemClickListener(this);
		// The folder passed by the caller; without it, no request starts here and the title and
		// empty text keep their layout defaults.
		FileInfo folder = (FileInfo) getIntent().getSerializableExtra("file");
		navigationView = (UINavigationView) findViewById(R.id.nav);
		listView = (PullToRefreshListView) findViewById(R.id.lv_audio);

		if (folder != null) {
			currentFolder = folder;
			// Asks for the first page with a start of 1, which onSuccess treats as a refresh and
			// merges above whatever is already listed.
			RouterApi.getPartitionFiles(FileListActivity.this, FileListActivity.this, currentFolder, 1, pageSize);
			if(folder.getChildren().size() > 0){
				// The cached children go into fileList now but reach the adapter only when
				// onSuccess calls setFiles.
				fileList.addAll(folder.getChildren());
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(getResources().getString(R.string.header_hint_refresh_time) + folder.getUpdateTime());
				// Resumes paging after the children already cached on the folder. For example, 100
				// cached children with a page size of 50 give page 3, items 101 to 150.
				page = folder.getChildren().size() / pageSize + 1;
			}
			navigationView.setTitle(folder.getName());
		}
	
		// The empty-state text matches the folder's type, so an empty video folder reads
		// differently from an empty document folder.
		if (folder != null) {
			switch (FileInfo.FileType.fromType(folder.getType())) {
			case DIR_TYPE_VIDEO:
				emptyText.setText(R.string.no_video_found);
				break;
			case DIR_TYPE_MUSIC:
				emptyText.setText(R.string.no_music_found);
				break;
			case DIR_TYPE_PICTURE:
				emptyText.setText(R.string.no_picture_found);
				break;
			case DIR_TYPE_DOCUMENT:
				emptyText.setText(R.string.no_document_found);
				break;
			default:
				emptyText.setText(R.string.no_file_found);
				break;
			}
		}
		// Shared by downloadFile, checkDownloadProgress and cancelDownloads.
		downloadHelper = new DownloadHelper(getContentResolver(),
				getPackageName());
		editActionBar = findViewById(R.id.ll_edit_file_action);
		editHint = (TextView) findViewById(R.id.tv_file_edit_hint);
		// The right button toggles edit mode through EditModeClickListener instead of onViewClick.
		navigationView.getRightButton().setOnClickListener(
				new EditModeClickListener());
		navigationView.getLeftButton().setOnClickListener(this);
		// Pull-up starts disabled; onSuccess turns it on once a full page suggests that more files
		// exist.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setAdapter(adapter);
		saveButton = (ImageView) findViewById(R.id.iv_save);

	}

	@Override
	protected void loadContentView() {
		setContentView(R.layout.activity_filelist);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initListener() {
		// Both buttons route to onViewClick, which relies on the adapter built in initView.
		findViewById(R.id.iv_save).setOnClickListener(this);
		findViewById(R.id.iv_del).setOnClickListener(this);
		listView.setOnRefreshListener(this);

	}

	@Override
	protected void refreshView() {

	}
	public boolean isHasMore() {
		return hasMore;
	}
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	@Override
	public void onResult(ApiRequest apiRequest, ResultCode resultCode) {

		switch (apiRequest.getMethod()) {
		case OPENAPI_CLIENT_PARTITION_FILE_GET:

			if (resultCode != ResultCode.ok) {
				if(apiRequest.getParams().getMap() != null && apiRequest.getParams().getMap().get("start").equals(1)){
					listView.onRefreshComplete();
				}else{
					listView.onRefreshComplete();
				}
				ToastUtil.show(this, resultCode.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
			} else {
				if(fileList.size() == 0){
					showLoading(Gl.getContext().getString(R.string.loading));
				}							
			}
			break;
		case OPENAPI_STORAGE_DEL_FILES:
			if (resultCode != ResultCode.ok) {
				ToastUtil.show(this, resultCode.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
			} else {
				// The indicator stays up until onSuccess or onFinish dismisses it.
				showLoading(Gl.getContext().getString(R.string.loading));					
			}
			break;
		}

	}

	@Override
	public void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {

		switch (apiRequest.getMethod()) {
		case OPENAPI_CLIENT_PARTITION_FILE_GET:
			// A router error lists nothing; the last page read is not added again.
			pageLoaded = apiResponse.isSuccess();
			if (!apiResponse.isSuccess()) {
				ToastUtil.show(this, apiResponse.getErrorMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				break;
			}
			// Parsing fills currentFolder.getPageFiles with this page's files, which the merge
			// below reads.
			currentFolder.parseResponse(apiRequest, apiResponse);
			adapter.setData(apiResponse.getData());
			// A start of 1 is a pull-down refresh. Walking the page backwards and inserting at
			// index 0 puts unseen items on top without re-adding ones already in the list.
			// A later page is appended likewise without those, as children cached on the folder
			// may reach into it (120 give page 3, whose items 101 to 120 are listed already).
			// Presence is decided by contains(), so it follows FileInfo equality.
			if(apiRequest.getParams().getMap().get("start") != null && apiRequest.getParams().getMap().get("start").equals(1)){
				for(int i = currentFolder.getPageFiles().size() - 1; i >= 0; i--){
					FileInfo fileInfo = currentFolder.getPageFiles().get(i);
					if(!fileList.contains(fileInfo)){
						fileList.add(0,fileInfo);
					}
				}
			}else{
				for(FileInfo fileInfo : currentFolder.getPageFiles()){
					if(!fileList.contains(fileInfo)){
						fileList.add(fileInfo);
					}
				}
			}
			
			// With nothing listed, the right button loses its label, leaving no visible edit
			// action.
			if (fileList.isEmpty()) {
					emptyLayout.setVisibility(View.VISIBLE);
					navigationView.getRightButton().setText("");
			} else {
					emptyLayout.setVisibility(View.GONE);
					navigationView.getRightButton().setText(R.string.edit);
			}
			
			adapter.setFiles(fileList);
			adapter.notifyDataSetChanged();
			// A short page means the folder has no more files. For example, 37 files against a
			// page size of 50 clear hasMore, and the list falls back to pull-down only.
			if(currentFolder.getPageFiles().size() < pageSize){
				setHasMore(false);
			}
			if(!isHasMore()){
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else{
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			listView.getLoadingLayoutProxy().setLastUpdatedLabel(getResources().getString(R.string.header_hint_refresh_time) + StringUtil.getTime());
			break;
		case OPENAPI_STORAGE_DEL_FILES:
			// The indicator is dismissed first so that an error toast is not hidden behind it.
			dismissLoading();
			if (!apiResponse.isSuccess()) {
				ToastUtil.show(this, apiResponse.getErrorMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				break;
			}
			// After a successful delete the selection is dropped from the adapter and edit mode
			// ends; the empty check then reads fileList, the list the adapter was given.
			adapter.removeSelectedFiles();
			editActionBar.setVisibility(View.GONE);
			adapter.setEditMode(false);
			setEditMode(false);
			if (fileList.isEmpty()) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
			break;
		}

	}

	@Override
	public void onError(ApiRequest apiRequest, Throwable error) {
		switch (apiRequest.getMethod()) {
		case OPENAPI_CLIENT_PARTITION_FILE_GET:
			// Keeping pageLoaded false stops onFinish from advancing page, so the next pull-up
			// asks for the same range again.
			pageLoaded = false;
			ToastUtil.showWithDetail(this, ApiResponse.ResponseMsgType.NetworkNotOk.getMessage(), "", Toast.LENGTH_SHORT,
                    ToastUtil.ToastType.ERROR);
			break;
		case OPENAPI_STORAGE_DEL_FILES:
			ToastUtil.showWithDetail(this, ApiResponse.ResponseMsgType.NetworkNotOk.getMessage(), "", Toast.LENGTH_SHORT,
                    ToastUtil.ToastType.ERROR);
			break;
		}
	}

	@Override
	public void onFinish(ApiRequest apiRequest) {
		
		// Runs for every request, so the loading indicator from onResult or downloadFile never
		// stays up after a request ends.
		dismissLoading();
		switch (apiRequest.getMethod()) {
		case OPENAPI_CLIENT_PARTITION_FILE_GET:
			// After a refresh, page moves from 1 to 2 so that the next pull-up asks for items 51
			// to 100; a page already past 1 because of cached children is left as it is.
			if(apiRequest.getParams().getMap().get("start") != null && apiRequest.getParams().getMap().get("start").equals(1)){
				listView.onRefreshComplete();
				if(page == 1){
					page = 2;
				}
			}else{	
				// The page only advances once its files arrived and while more pages are expected,
				// so a failed page is asked for again and a short last page is not skipped past.
				if(isHasMore() && pageLoaded){
					page++;
				}
				listView.onRefreshComplete();
			}
			break;
		}
	}

	@Override
	public void onSelectionChanged(boolean selectAll, boolean selectNone) {
		String pattern = getResources().getString(R.string.files_edit_action);
		adapter.getSelectedSize();
		String msg = String.format(pattern, adapter.getSelectedFiles().size(), adapter
				.getSelectedSize().formatSize());
		editHint.setText(msg);
		if (selectNone) {
			navigationView.setLeftText(Gl.getContext().getString(R.string.choose_none));
		} else {
			navigationView.setLeftText(Gl.getContext().getString(R.string.choose_all));
		}
		// A folder in the selection grays the save icon, since saving refuses folders.
		if(adapter.containsFolder()){
			saveButton.setImageResource(R.drawable.down_mobile_gray);
		}else{
			saveButton.setImageResource(R.drawable.down_mobile);
		}
	}

	@Override
	public void onItemClick(ArrayList<FileInfo> files, FileInfo file) {
			if (FileUtil.isImage(file.getType())) {
				final Intent intent = new Intent(this, PhotoScanActivity.class);
				final ArrayList<String> urls = new ArrayList<String>();
				int index = 0;
				boolean encounterClickPic = false;
				// Collects the URL of every image in the list and counts only images before the
				// clicked one, matching it by identity. For example, with [doc, A, B clicked,
				// video, C], the URLs are A, B, C and the index is 1.
				for (FileInfo item : files) {
					if (FileUtil.isImage(item.getType())) {
						urls.add(item.getUrl());
						if (!encounterClickPic) {
							if (item == file) {
								encounterClickPic = true;
							} else {
								index++;
							}
						}
					}
				}
				intent.putExtra("image_urls", urls.toArray(new String[urls.size()]));
				intent.putExtra("image_index", index);
				startActivity(intent);

			} else if(FileUtil.isDocument(file.getType())){
				Intent intent = FileIntentFactory.createIntent(file); 
				// A file that already has a local copy opens at once, without a download.
				if(!TextUtils.isEmpty(file.getLocalUri())){
					pendingFile = file;
					openDocument();
				}else if(intent != null){
					// A document is downloaded only if some installed app can handle its intent;
					// downloadFile with open set to true then waits for the download to finish
					// before opening it.
					List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
					if(list.size()==0){
						ToastUtil.show(this, Gl.getContext().getString(R.string.no_app_can_open_it),Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
					}else{
						this.downloadFile(file, true);
					}
				}else{
					ToastUtil.show(this, Gl.getContext().getString(R.string.not_supported_format),Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
				}
			} else {
				// The intent is started directly, and any failure to start it is reported as an
				// unsupported format.
				Intent intent = FileIntentFactory.createIntent(file); 
				if (intent != null) {
					try {
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.show(this, Gl.getContext().getString(R.string.not_supported_format),Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
					}
				} else{
					ToastUtil.show(this, Gl.getContext().getString(R.string.not_supported_format),Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
				}
			}

		}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

		// A refresh always asks for the first page, so new files appear at the top of the list.
		RouterApi.getPartitionFiles(FileListActivity.this, FileListActivity.this, currentFolder, 1, pageSize);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (isHasMore()) {
			// Requests the range that page points to; with page 2 and a page size of 50 that is 51
			// to 100. Nothing is requested once hasMore is false.
			RouterApi.getPartitionFiles(FileListActivity.this, FileListActivity.this, currentFolder, (page - 1) * pageSize + 1, page * pageSize);
		}
	}

	private class EditModeClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			// Edit mode toggles only when the folder has cached children; files loaded only
			// through paging do not count.
			if (currentFolder.getChildren().size() > 0) {
				if (editMode) {
					MobclickAgent.onEvent(Gl.getContext(), "click_file_menu_edit");

					setEditMode(false);
				} else {
					MobclickAgent.onEvent(Gl.getContext(), "click_file_menu_cancel");

					setEditMode(true);
				}
			}
		}
	}

	/**
	 * Switches the screen between browsing and selecting. Entering disables pulling so the list
	 * cannot reload while files are selected; leaving restores pull-up only if more pages are
	 * expected.
	 */
	private void setEditMode(boolean yes) {
		if (yes) {
			navigationView.setRightText(getResources().getString(R.string.cancel));
			navigationView.setLeftText(getResources().getString(R.string.nav_select_all));
			adapter.setEditMode(true);
			adapter.notifyDataSetChanged();
			listView.invalidate();
			editMode = true;
			editActionBar.setVisibility(View.VISIBLE);
			editHint.setText("");
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
			// The icon follows the current selection, just as onSelectionChanged does.
			if(adapter.containsFolder()){
				saveButton.setImageResource(R.drawable.down_mobile_gray);
			}else{
				saveButton.setImageResource(R.drawable.down_mobile);
			}
			
		} else {
			navigationView.setRightText(getResources().getString(R.string.edit));
			// The back icon replaces the select-all text set when edit mode was entered.
			navigationView.setLeftIcon(R.drawable.icon_back);
			adapter.setEditMode(false);
			adapter.notifyDataSetChanged();
			listView.invalidate();
			editMode = false;
			editActionBar.setVisibility(View.GONE);
			if(isHasMore()){
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}else{
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	/**
	 * Each call to downloadFile with open false also clears openAfterDownload, so the progress
	 * checks that follow feed the save dialog instead of a document open.
	 */
	final void saveAllSelected() {
		for (FileInfo item : adapter.getSelectedFiles()) {
			this.downloadFile(item, false);
		}
	}
	
	/**
	 * Opens pendingFile from its local copy, keeping the MIME type that FileIntentFactory chose;
	 * it does nothing when no file is waiting.
	 */
	private void openDocument(){
		if(pendingFile != null){
			dismissLoading();
			Intent intent = FileIntentFactory.createIntent(pendingFile);
			intent.setDataAndType(Uri.parse(pendingFile.getLocalUri()), intent.getType());
			startActivity(intent);
		}
	}
	
	/**
	 * Queues a download of the file's URL into the download folder under the file's name. With
	 * open set, it records the download id and the file so that checkDownloadProgress can open it
	 * when it finishes.
	 */
	private void downloadFile(FileInfo file,boolean open){
		this.openAfterDownload = open;
		Uri uri = Uri.parse(file.getUrl());
		DownloadHelper.DownloadRequest request = new DownloadHelper.DownloadRequest(uri);
		request.setShowRunningNotification(true);
		request.setDestinationUri(SDCardUtil.getDownloadUri().buildUpon().appendPath(file.getName()).build());
		request.setTitle(file.getName());
		request.setVisibleInDownloadsUi(true);
		request.setAllowedNetworkTypes(2);
		// The id is stored on the FileInfo so that checkDownloadProgress and cancelDownloads can
		// find the selected files' downloads.
		file.setDownloadId(downloadHelper.enqueue(request));
		if(open){
			downloadId = file.getDownloadId();
			pendingFile = file;
			showLoading("正在打开文件");
		}
	}

	/**
	 * True while a single document download is awaited; it narrows checkDownloadProgress to
	 * downloadId and keeps the save dialog from being updated.
	 */
	private boolean openAfterDownload;
	DownloadHelper downloadHelper;
	private BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
	private FileInfo pendingFile;
	/**
	 * Holds -1 until a document download is started.
	 */
	long downloadId = -1;
	/**
	 * Bound to the main looper; it delivers observer callbacks and the dialog refresh posted by
	 * checkDownloadProgress.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Every change under the downloads content runs another progress check.
	 */
	class FileContentObserver extends ContentObserver {

		public FileContentObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			checkDownloadProgress();
		}

	}
	
	/**
	 * Set only while the save progress dialog is open; hiding it, cancelling it or completing it
	 * clears this field, which stops further progress updates to it.
	 */
	SaveProgressDialog saveDialog = null;
	
	/**
	 * Bottom progress dialog for a batch save. Its counters and byte total are rebuilt by
	 * checkDownloadProgress on each pass and drawn by refresh.
	 */
	public class SaveProgressDialog implements View.OnClickListener {

		private Dialog dialog;
		private View dialogView;
		private TextView titleText;
		private TextView leftTimeText;
		private TextView percentText;

		public int totalCount = 0;
		/**
		 * Numbered from 1, so it names the file currently being saved rather than how many files
		 * are done.
		 */
		public int finishedCount = 1;
		private ProgressBar progressBar;
		/**
		 * Byte progress summed over every selected download during the latest progress pass.
		 */
		public Speed totalSize;
		public Speed speed;
		public long startTime;

		/**
		 * Must run before show, because show sets the progress bar's maximum from totalSize. It
		 * reads the selection as it stands when called.
		 */
		public void reset() {
			finishedCount = 1;
			totalCount = adapter.getSelectedFiles().size();
			totalSize = adapter.getSelectedSize();
			speed = new Speed(0, Speed.TrafficUnit.UnitB);
			startTime = System.currentTimeMillis();
		}

		public void show() {
			dialog = new Dialog(FileListActivity.this, R.style.dialog);
			LayoutInflater inflater = LayoutInflater.from(FileListActivity.this);
			dialogView = inflater.inflate(R.layout.layout_save_file, null);
			dialog.setContentView(dialogView);
			dialog.getWindow().setWindowAnimations(R.style.dialog_animstyle);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			titleText = (TextView) dialogView.findViewById(R.id.tv_save_title);
			leftTimeText = (TextView) dialogView.findViewById(R.id.tv_save_left_time);
			percentText = (TextView) dialogView.findViewById(R.id.tv_save_percent);
			dialogView.findViewById(R.id.btn_hidden).setOnClickListener(this);
			dialogView.findViewById(R.id.btn_cancel).setOnClickListener(this);
			progressBar = (ProgressBar) dialogView.findViewById(R.id.pb_save);
			// The maximum is the total size cast to int, and refresh sets progress from the byte
			// sum in the same way.
			progressBar.setMax((int) totalSize.getValue());
			refresh();
			dialog.show();
		}

		public void refresh() {
			{
				String finishedPattern = Gl.getContext().getString(
						R.string.save_file_title);
				titleText.setText(String.format(finishedPattern, totalCount,
						finishedCount));
			}
			progressBar.setProgress((int) speed.getValue());
			// Remaining time is projected from elapsed time and the share already done. For
			// example, 20 seconds at 25 percent gives 20 / 0.25 - 20 = 60 seconds left; at 0
			// percent the text shows that it is still being computed.
			long cost = System.currentTimeMillis() - startTime;
			double percentage = speed.getValue() / totalSize.getValue();
			if (percentage > 0) {
				long leftTime = (long) (cost / percentage - cost);
				String pattern = Gl.getContext().getString(R.string.save_left_time);
				leftTimeText.setText(String.format(pattern, TimeUtil.formatDuration(leftTime)));
			} else {
				String pattern = Gl.getContext().getString(R.string.save_left_time);
				leftTimeText.setText(String.format(pattern, Gl.getContext()
						.getString(R.string.save_time_computing)));
			}
			// The percentage is clamped to 0 through 100 before it is shown.
			int per = (int) (speed.getValue() * 100.0f / totalSize.getValue());
			percentText.setText(String.format("%2d%%", per < 0 ? 0 : (per > 100 ? 100 : per)));
		}

		/**
		 * Clearing saveDialog stops later progress passes from touching a dismissed dialog.
		 */
		public void complete() {
			dialog.dismiss();
			saveDialog = null;
			ToastUtil.show(FileListActivity.this,Gl.getContext()
					.getString(R.string.save_file_finshed),Toast.LENGTH_SHORT,ToastUtil.ToastType.SUCCESS);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Hiding closes the dialog but lets the downloads keep running.
			case R.id.btn_hidden:
				dialog.dismiss();
				saveDialog = null;
				break;
			case R.id.btn_cancel:
				dialog.dismiss();
				// Cancelling also removes the selected files' downloads from the download manager.
				cancelDownloads();
				saveDialog = null;
			default:
				break;
			}
		}
	};
	
	/**
	 * Reads the state of either the awaited document download or every selected file's download.
	 * It updates the save dialog's counters and byte total, opens a finished document, and shows a
	 * toast for each failed download. It does nothing while neither a save dialog nor a document
	 * open is pending.
	 */
	final synchronized void checkDownloadProgress() {
		if (saveDialog != null || openAfterDownload) {
		DownloadHelper.DownloadQuery query = new DownloadHelper.DownloadQuery();
		HashMap<Long, FileInfo> fileTaskMap = new HashMap<Long, FileInfo>();
		if (openAfterDownload) {
			query.setFilterById(downloadId);
		} else {
			ArrayList<Long> tmp = new ArrayList<Long>();
			// Only files that were queued have a positive download id; fileTaskMap maps each id
			// back to its file so that a failure toast can name it.
			for (FileInfo file : adapter.getSelectedFiles()) {
				if (file.getDownloadId() > 0) {
					tmp.add(file.getDownloadId());
					fileTaskMap.put(file.getDownloadId(), file);
				}
			}
			long[] ids = new long[tmp.size()];
			for (int i = 0; i < tmp.size(); i++) {
				ids[i] = tmp.get(i);
			}
			query.setFilterByIds(ids);
		}

		Cursor cursor = downloadHelper.query(query);
		if (cursor != null) {
			Log.v("tag", cursor.getCount() + "个下载任务");
			StringBuilder sb;
			// Each pass recounts from scratch, byte sum to zero and finishedCount to 1, so
			// repeated callbacks never count the same download twice.
			if (saveDialog != null && !openAfterDownload) {
				saveDialog.speed = new Speed(0, Speed.TrafficUnit.UnitB);
				saveDialog.finishedCount = 1;
			}
			while (cursor.moveToNext()) {
				int status = cursor.getInt(
						cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
				final int columnReason = cursor.getColumnIndex(
						DownloadManager.COLUMN_REASON);
				final int columnTitle = cursor.getColumnIndex(
						DownloadManager.COLUMN_TITLE);
				final int columnDownloadId = cursor.getColumnIndex(
						DownloadManager.COLUMN_ID);
				final int columnTotalSize = cursor.getColumnIndex(
						DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
				final int columnFinishedSize = cursor.getColumnIndex(
						DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
				String title = cursor.getString(columnTitle);
				int total = cursor.getInt(columnTotalSize);
				int finished = cursor.getInt(columnFinishedSize);
				long id = cursor.getLong(columnDownloadId);
				int reason = cursor.getInt(columnReason);

				sb = new StringBuilder();
				sb.append(title).append("\n");
				sb.append("Downloaded ").append(finished).append(" / ").append(total);
				// Adds this download's bytes so far to the batch total shown by refresh.
				if (saveDialog != null && !openAfterDownload) {
					saveDialog.speed.add(new Speed(finished, Speed.TrafficUnit.UnitB));
				}
				Log.d("tag", sb.toString());

				switch (status) {
				// Paused and pending fall through to running; none of them changes any state, and
				// only the log differs.
				case DownloadManager.STATUS_PAUSED:
					Log.v("tag", "STATUS_PAUSED");
				case DownloadManager.STATUS_PENDING:
					Log.v("tag", "STATUS_PENDING");
				case DownloadManager.STATUS_RUNNING:
					Log.v("tag", "STATUS_RUNNING");
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					if (saveDialog != null && !openAfterDownload) {
						// Finished rows count up until the last one completes the dialog. For
						// example, with 3 files all done, rows one and two raise finishedCount
						// from 1 to 3, and the third row finds 3 equal to totalCount and calls
						// complete.
						if (saveDialog.finishedCount == saveDialog.totalCount &&
								saveDialog != null) {
							saveDialog.complete();
						} else {
							saveDialog.finishedCount++;
						}
					}
					// Only the row for the pending download id opens a document. Its local URI is
					// copied onto the file before opening, and the wait ends so it opens once.
					if( openAfterDownload && downloadId == id){
						pendingFile.setLocalUri(cursor.getString(cursor.getColumnIndex(
								DownloadManager.COLUMN_LOCAL_URI)));
						openDocument();
						openAfterDownload = false;
					}
					Log.v("tag", "下载完成");
					break;
				case DownloadManager.STATUS_FAILED:
					// A failed download counts toward completion the same way, so one failure does
					// not keep the dialog open for ever.
					if (saveDialog != null && !openAfterDownload) {
                        if (saveDialog.finishedCount == saveDialog.totalCount
                                && saveDialog != null && !openAfterDownload) {
                            saveDialog.complete();
                        } else {
                            saveDialog.finishedCount++;
                        }
                    }
					try {
						// A failed document download ends the wait, removes the loading indicator
						// and names the file.
						if(openAfterDownload && downloadId == id ){						
							dismissLoading();
							ToastUtil.show(this,String.format(Gl.getContext()
									.getString(R.string.save_failed),pendingFile.getName()),Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);			
							openAfterDownload = false;
						}else{
							// For a batch save, the failed file is found through fileTaskMap by
							// its download id.
							FileInfo failedFile = fileTaskMap.get(id);
							
							ToastUtil.show(this, String.format(Gl.getContext()
									.getString(R.string.save_failed), failedFile.getName()),Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
						}
					} catch (Exception e) {
						// Any exception while reporting the failure is printed, and the loading
						// indicator is removed.
						dismissLoading();
						e.printStackTrace();
					}
					break;
				}
			}
			cursor.close();
		}
		// The dialog's views are refreshed from the main thread's queue.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (saveDialog != null && !openAfterDownload) {
					saveDialog.refresh();
				}
			}
		});
		}
	}

	/**
	 * Removes the downloads of every selected file that was queued; files without a positive
	 * download id are skipped.
	 */
	private void cancelDownloads() {
		ArrayList<Long> tmp = new ArrayList<Long>();
		for (FileInfo file : adapter.getSelectedFiles()) {
			if (file.getDownloadId() > 0) {
				tmp.add(file.getDownloadId());
			}
		}
		long[] ids = new long[tmp.size()];
		for(int i=0;i<tmp.size();i++){
			ids[i] = tmp.get(i);
		}
		downloadHelper.remove(ids);
	}

	/**
	 * Saves the selected files to the phone once the user confirms, with the progress dialog.
	 */
	static class SaveConfirmListener implements AlertDialogHelper.DialogActionListener {

		private final FileListActivity activity;

		SaveConfirmListener(FileListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void positiveAction() {
			// The dialog is built and reset before the downloads are queued, so it captures the
			// selection and total size that the progress checks will compare against.
			activity.saveDialog = activity.new SaveProgressDialog();
			activity.saveDialog.reset();
			activity.saveDialog.show();
			activity.saveAllSelected();
		}
	}

	/**
	 * The delete sheet closes itself; the selection stays for another action.
	 */
	static class DeleteCancelListener implements ActionSheetDialog.OnSheetItemClickListener {

		DeleteCancelListener(FileListActivity activity) {
		}
	}

	/**
	 * Deletes the selected entries on the router once the user confirms.
	 */
	static class DeleteConfirmListener implements ActionSheetDialog.OnSheetItemClickListener {

		private final FileListActivity activity;

		DeleteConfirmListener(FileListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(int whichButton) {
			// Sends the current folder and the selection; onSuccess then removes the selection
			// from the list and leaves edit mode.
			RouterApi.deleteFiles(activity, activity, activity.currentFolder, activity.adapter.getSelectedFiles());
		}
	}

	/**
	 * A download of the phone ended: its progress is read again.
	 */
	static class DownloadCompleteReceiver extends BroadcastReceiver {

		private final FileListActivity activity;

		DownloadCompleteReceiver(FileListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs the same check as the content observer, so a finished download updates the
			// dialog or opens the document even without a content change.
			activity.checkDownloadProgress();
		}
	}
}

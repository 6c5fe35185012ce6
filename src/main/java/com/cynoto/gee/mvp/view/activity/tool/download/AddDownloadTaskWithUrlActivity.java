/*
 * Screen for adding one download task to a router partition, from a typed URL, from a URL handed
 * over by the web crawler, or from a torrent source. Launch data (rid, partition list, source
 * kind, URL) arrives through the Intent built by getCallingIntent and is read in initIntentData.
 * initViewData then picks the first partition and shapes the layout for the source kind. The add
 * button checks the input and calls presenter.addDownloadTask, except for torrents: these first
 * get an upload token, upload through QiniuUtil, and add the task with the returned URL in
 * onUpload2QiniuSuccess. Partition choice goes through a single-choice list dialog, and each
 * change to the partition label rebuilds the highlighted destination text.
 */
package com.cynoto.gee.mvp.view.activity.tool.download;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.gee.mvp.contract.AddDownloadTaskWithUrlContract;
import com.cynoto.gee.mvp.presenter.AddDownloadTaskWithUrlPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.uitl.FileUtil;
import com.cynoto.support.uitl.QiniuUtil;

import java.io.Serializable;
import java.util.List;

public class AddDownloadTaskWithUrlActivity extends BaseActivity<AddDownloadTaskWithUrlPresenter > implements AddDownloadTaskWithUrlContract.View,IListDialogListener,QiniuUtil.QiniuUploadListener{
	
	/**
	 * Extra keys shared by getCallingIntent and initIntentData; renaming a key on one side only
	 * leaves the matching field null.
	 */
	private final static String PARAM_RID = "PARAM_RID";
	private final static String PARAM_PARTITION_LIST = "PARAM_PARTITION_LIST";
	private final static String PARAM_ADD_TASK_FROM = "PARAM_ADD_TASK_FROM";
	private final static String PARAM_DOWNLOAD_URL = "PARAM_DOWNLOAD_URL";
	
	/** 列表选择分区对话框 */
	private final int DIALOG_REQUEST_CODE_SELECT_PARTITION = 1;
	
	@Bind(R.id.tv_header_title) TextView tvHeaderTitle;
	@Bind(R.id.edit_download_url) EditText editDownloadUrl;
	@Bind(R.id.tv_select_download_partition) TextView tvSelectDownloadPartition;
	@Bind(R.id.rl_select_download_partition_layout) RelativeLayout rlSelectDownloadPartitionLayout;
	@Bind(R.id.tv_download_addr_desc) TextView tvDownloadAddrDesc;
	@Bind(R.id.btn_add_task) Button btnAddTask;
	@Bind(R.id.iv_source_type) ImageView ivSourceType;
	@Bind(R.id.tv_download_url) TextView tvDownloadUrl;
	@Bind(R.id.ll_source_layout) LinearLayout llSourceLayout;
	
	/**
	 * Partition names shown in the last dialog, kept so that onListItemSelected can map the chosen
	 * index back to a partition.
	 */
	private String [] partitions;
	private DownloadTaskModel.AddTaskFromEnum  addTaskFromEnum;
	private String rid;
	/**
	 * May be null or empty; then the add button stays disabled and the partition dialog shows an
	 * error instead.
	 */
	private List<DiskStorage.Partition> partitionList;
	/** 当前选中的下载分区 */
	private DiskStorage.Partition currentPartition;
	//下载地址路由器之外的url
	private String outerDownloadurl;
	
	@Override
	protected void initInject() {
		// Fills presenter through the activity component; the members injector hands over the
		// instance.
		getActivityComponent().inject(this);
	}
	
	@Override
	protected void initIntentData(){
		if(getIntent() != null){
			Intent intent = getIntent();
			rid = intent.getStringExtra(PARAM_RID);
			partitionList = (List<DiskStorage.Partition>)intent.getSerializableExtra(PARAM_PARTITION_LIST);
			addTaskFromEnum = (DownloadTaskModel.AddTaskFromEnum)intent.getSerializableExtra(PARAM_ADD_TASK_FROM);
			outerDownloadurl = intent.getStringExtra(PARAM_DOWNLOAD_URL);
		}
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_add_download_task_with_url;
	}

	@Override
	protected void initViewData() {
		setTitle(R.string.download_task_add_title);
		//配置分区监听事件
		setPartitionChangedListener();
		// Defaults to the first partition. Setting the label text fires the watcher installed just
		// above, which is why the listener is added before this step.
		if (partitionList != null && partitionList.size() > 0 && partitionList.get(0) != null) {
			currentPartition = partitionList.get(0);
			tvSelectDownloadPartition.setText(currentPartition.getPartitionName());
		}else{
			// With no usable partition nothing can be added, and the destination description is
			// hidden but still takes up its space.
			btnAddTask.setEnabled(false);
			tvDownloadAddrDesc.setVisibility(View.INVISIBLE);
		}
		// Crawler and torrent sources replace the URL editor with a read-only source row; any
		// other kind leaves these views as they are.
		switch (addTaskFromEnum) {
		case FROM_WEB_CRAWLER:
			tvHeaderTitle.setText(R.string.download_task_title_select_url);
			outerDownloadurl = getIntent().getStringExtra(PARAM_DOWNLOAD_URL);
			editDownloadUrl.setVisibility(View.GONE);
			llSourceLayout.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(outerDownloadurl)){
				// A 0 id means the source type has no icon, so the current image is kept.
				int sourceTypeIconResId = getSourceTypeIconResId(DownloadTaskModel.getSourceTypeEnum(outerDownloadurl));
				if(sourceTypeIconResId != 0){
					ivSourceType.setImageResource(sourceTypeIconResId);
				}
				tvDownloadUrl.setText(outerDownloadurl);
			}
			break;
		case FROM_TORRENT:
			tvHeaderTitle.setText(R.string.download_task_title_torrent);
			outerDownloadurl = getIntent().getStringExtra(PARAM_DOWNLOAD_URL);
			editDownloadUrl.setVisibility(View.GONE);
			llSourceLayout.setVisibility(View.VISIBLE);
			ivSourceType.setImageResource(R.drawable.icon_source_type_bt);
			tvDownloadUrl.setText(outerDownloadurl);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListener() {
		btnAddTask.setOnClickListener(this);
		rlSelectDownloadPartitionLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_select_download_partition_layout:
			showSelectPartitionDialog();
			break;
		case R.id.btn_add_task:
			// Checked first so that none of the branches below can dereference a missing
			// partition.
			if(currentPartition == null){
				showErrorMsg(R.string.download_task_add_partition_null);
				return;
			}
			String downloadUrl = editDownloadUrl.getText().toString();
			String currentDownloadUrl = "";
			switch (addTaskFromEnum) {
			case FROM_WEB_CRAWLER:
				if(TextUtils.isEmpty(outerDownloadurl)){
					showErrorMsg(R.string.download_task_add_url_outer_null);
					return;
				}
				currentDownloadUrl = outerDownloadurl;
				break;
			case FROM_TORRENT:
				//调七牛接口，获取上传token
				presenter.getQiniuUploadToken(FileUtil.getFileName(outerDownloadurl));
				// Returns without adding anything; the task is added later in
				// onUpload2QiniuSuccess, after notifyGettedQiniuUploadToken has uploaded
				// outerDownloadurl.
				return;
			case INPUT_DOWNLOD_URL:
				if(TextUtils.isEmpty(downloadUrl)){
					showErrorMsg(R.string.download_task_add_url_null);
					return;
				}
				currentDownloadUrl = downloadUrl;
				break;
			default:
				break;
			}
			// The crawler and typed-URL branches reach here with a non-empty URL, and the
			// partition's path is the destination.
			presenter.addDownloadTask(currentPartition.getPartitionPath(),currentDownloadUrl,"");
			break;
		}
	}

	@Override
	protected void initPresetData() {
		presenter.initData(rid);
	}
	
	@Override
	public int getSourceTypeIconResId(DownloadTaskModel.SourceTypeEnum sourceTypeEnum) {
		// Maps the four known source types to icons; any other type returns 0, which the crawler
		// branch of initViewData treats as no icon.
		int soureTypeResId = 0;
		switch (sourceTypeEnum) {
		case TYPE_MAGNET:
			soureTypeResId = R.drawable.icon_source_type_magnet;
			break;
		case TYPE_FTP:
			soureTypeResId = R.drawable.icon_source_type_ftp;
			break;
		case TYPE_THUNDER:
			soureTypeResId = R.drawable.icon_source_type_thunder;
			break;
		case TYPE_BT:
			soureTypeResId = R.drawable.icon_source_type_bt;
			break;
		default:
			break;
		}
		return soureTypeResId;
	}
	
	@Override
	public void setPartitionChangedListener() {
		tvSelectDownloadPartition.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Rebuilds the text from the selected partition's name and ignores s, so it
				// reflects only currentPartition, which must be set before the label changes.
				String downloadAddrDesc = String.format(getString(R.string.download_task_addr_desc), currentPartition.getPartitionName());
				SpannableStringBuilder builder = new SpannableStringBuilder(downloadAddrDesc);
				String downloadAddrDescSplit[] = downloadAddrDesc.split(" ");
				// Exactly five space-separated words are expected. Words 1 and 3 are coloured,
				// each span including its trailing space. Example: word lengths 3,4,2,6,5 give a
				// partition span of 4..9 and a folder span of 12..19. Any other word count shows
				// the text uncoloured.
				if(downloadAddrDescSplit.length == 5){
					int partitionNameStart = downloadAddrDescSplit[0].length() + 1;
					int partitionNameEnd = downloadAddrDescSplit[0].length() + 1 + downloadAddrDescSplit[1].length() + 1;
					int folderStart = downloadAddrDescSplit[0].length() + 1 + downloadAddrDescSplit[1].length() + 1 + downloadAddrDescSplit[2].length() + 1;
					int folderEnd = downloadAddrDescSplit[0].length() + 1 + downloadAddrDescSplit[1].length() + 1 + downloadAddrDescSplit[2].length() + 1 + downloadAddrDescSplit[3].length() + 1;
					builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_00D3bd)), partitionNameStart, partitionNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_00D3bd)), folderStart, folderEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvDownloadAddrDesc.setText(builder);
				}else{
					tvDownloadAddrDesc.setText(downloadAddrDesc);
				}
			}
		});
	}
	
	@Override
	public void showSelectPartitionDialog() {
		// A missing or empty list shows an error instead of an empty dialog.
		if(partitionList == null || partitionList.size() == 0){
			showErrorMsg(R.string.download_no_partition);
		}else{
			// Rebuilt each time so that the names match partitionList at the moment the dialog
			// opens.
			partitions = new String[partitionList.size()];
			int selectedItem = 0;
			for (int i = 0; i < partitionList.size(); i++) {
				partitions[i] = partitionList.get(i).getPartitionName();
				// Preselects the row whose name equals the current partition's name; with no match
				// it stays 0, and with duplicates the last match wins. Example: names a,b,c with
				// current b give 1.
				if (currentPartition != null) {
					if (partitions[i] != null
							&& partitions[i].equals(currentPartition.getPartitionName())) {
						selectedItem = i;
					}
				} 
			}
			// choice mode 1: single choice
			ListDialogFragment.createBuilder(this)
			.setTitle(R.string.download_set_partition)
			.setPositiveButtonText(R.string.confirm)
			.setNegativeButtonText(R.string.cancel)
			.setItems(partitions)
			.setSelectedItem(selectedItem)
			.setRequestCode(DIALOG_REQUEST_CODE_SELECT_PARTITION)
			.setChoiceMode(1)
			.show();
		}
	}

	@Override
	public void notifyAddTaskSuccess() {
		switch (addTaskFromEnum) {
		case FROM_WEB_CRAWLER:
			showSuccessMsg(R.string.download_task_add_success_can_find);
			break;
		case FROM_TORRENT:
			showSuccessMsg(R.string.download_task_add_success);
			// Torrent tasks also open the offline download list for the same router id.
			Navigator.jump2DownloadOffline(this,null, rid);
			break;
		case INPUT_DOWNLOD_URL:
			showSuccessMsg(R.string.download_task_add_success);
			break;
		default:
			break;
		}
		// Closes the screen after every branch of the switch, including kinds not listed.
		finish();
	}

	@Override
	public void notifyAddTaskError() {
		showErrorMsg(R.string.download_task_add_error);
	}
	
	@Override
	public void notifyAddTaskError(String errmsg) {
		// Null or empty server text falls back to the generic error message.
		if(TextUtils.isEmpty(errmsg)){
			notifyAddTaskError();
		}else{
			showErrorMsg(errmsg);
		}
	}

	public static Intent getCallingIntent(Context context,String action,String rid,List<DiskStorage.Partition> partitionList,DownloadTaskModel.AddTaskFromEnum addTaskFromEnum, String downloadUrl) {
        Intent intent = new Intent(context, AddDownloadTaskWithUrlActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_RID, rid);
        // The cast throws ClassCastException if the list implementation is not Serializable.
        intent.putExtra(PARAM_PARTITION_LIST, (Serializable)partitionList);
        intent.putExtra(PARAM_ADD_TASK_FROM, addTaskFromEnum);
        intent.putExtra(PARAM_DOWNLOAD_URL, downloadUrl);
        return intent;
    }

	@Override
	public void onListItemSelected(CharSequence value, int number, int requestCode) {
		switch (requestCode) {
		case DIALOG_REQUEST_CODE_SELECT_PARTITION:
			// Ignores an out-of-range index, or a callback that arrives before partitions has been
			// filled.
			if(partitions == null || partitions.length <= number){
				return;
			}
			// Matches by name rather than by index, so with duplicate names the last match wins;
			// setting the label fires the description watcher.
			for (DiskStorage.Partition partition : partitionList) {
				if (partitions[number] != null && partition != null
						&& partitions[number].equals(partition.getPartitionName())) {
					currentPartition = partition;
					tvSelectDownloadPartition.setText(currentPartition.getPartitionName());
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void notifyGettedQiniuUploadToken(String qiniuUploadToken) {
		// Second step of the torrent flow: uploads outerDownloadurl with the token, with this
		// activity as the upload listener.
		QiniuUtil.upload2Server4GetToken(qiniuUploadToken, outerDownloadurl,AddDownloadTaskWithUrlActivity.this);
	}

	@Override
	public void onUpload2QiniuSuccess(String qiniuFileDownloadUrl) {
		// Final step of the torrent flow: the uploaded file's URL becomes the task URL, stored in
		// currentPartition as it is when the upload finishes.
		presenter.addDownloadTask(currentPartition.getPartitionPath(),qiniuFileDownloadUrl,"");
	}
	
}

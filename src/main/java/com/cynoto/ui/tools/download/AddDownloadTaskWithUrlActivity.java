/*
 * Screen for adding one offline download task to a router partition, set up from Intent extras:
 * router id, partition list, source enum and an optional URL. initLocalData hands these to the
 * presenter, picks the first partition as the default and shapes the view for the source: a typed
 * URL, a fixed crawler URL or a torrent file. On the add button, a crawler or typed URL goes
 * straight to presenter.addDownloadTask. A torrent first asks the presenter for an upload token;
 * notifyGettedQiniuUploadToken then uploads the file through QiniuUtil, and onUpload2QiniuSuccess
 * adds the task with the returned URL.
 */
package com.cynoto.ui.tools.download;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.router.DiskStorage.Partition;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.domain.model.tools.DownloadTaskModel.AddTaskFromEnum;
import com.cynoto.mvp.presenter.tools.AddDownloadTaskPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.AddDownloadTaskView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.uitl.FileUtil;
import com.cynoto.support.uitl.QiniuUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 添加离线下载任务-url输入/外部跳转传入
 */
@Deprecated
public class AddDownloadTaskWithUrlActivity extends BaseActivity<AddDownloadTaskPresenter> implements AddDownloadTaskView,
        IListDialogListener, QiniuUtil.QiniuUploadListener{

	/**路由id*/
	private static final String PARAM_RID = "PARAM_RID";
	/**路由设备的分区列表*/
	private static final String PARAM_PARTITION_LIST = "PARAM_PARTITION_LIST";
	/**添加任务的来源*/
	private static final String PARAM_ADD_TASK_FROM = "PARAM_ADD_TASK_FROM";
	/**下载链接*/
	private static final String PARAM_DOWNLOAD_URL = "PARAM_DOWNLOAD_URL";
	
	/** 选择下载分区*/
	private final int DIALOG_REQUEST_CODE_SELECT_PARTITION = 1;
	private EditText mEditDownloadUrl;
	private TextView mTvSelectDownloadPartition, mTvDownloadAddrDesc, mTvHeaderTitle, mTvDownloadUrl;
	private Button mBtnAddTask;

	private LinearLayout mLlSourceLayout;
	private ImageView mIvSourceType;

	/**分区名称列表*/
	private String[] partitions;
	/**当前下载分区*/
	private DiskStorage.Partition currentPartition;

	/**外部传递下来的下载链接*/
	private String outerDownloadurl;

	
	/**
	 * The partition list is cast to Serializable, so its concrete type must implement it or this
	 * cast throws ClassCastException. The from argument becomes the Intent action, not an extra.
	 */
	public static Intent getCallingIntent(Context context, String rid, List<Partition> partitionList, AddTaskFromEnum addtaskFromEnum, String downloadUrl, String from) {
		Intent intent = new Intent(context, AddDownloadTaskWithUrlActivity.class);
		intent.setAction(from);
		intent.putExtra(PARAM_RID, rid);
		intent.putExtra(PARAM_PARTITION_LIST, (Serializable)partitionList);
		intent.putExtra(PARAM_ADD_TASK_FROM, addtaskFromEnum);
		intent.putExtra(PARAM_DOWNLOAD_URL, downloadUrl);
		return intent;
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_add_download_task_with_url__;
	}

	@Override
	protected void initView() {
		setTitle(R.string.download_task_add_title);
		mEditDownloadUrl = (EditText) findViewById(R.id.edit_download_url);
		mTvSelectDownloadPartition = (TextView) findViewById(R.id.tv_select_download_partition);
		mTvDownloadAddrDesc = (TextView) findViewById(R.id.tv_download_addr_desc);
		mTvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
		mLlSourceLayout = (LinearLayout) findViewById(R.id.ll_source_layout);
		mIvSourceType = (ImageView) findViewById(R.id.iv_source_type);
		mTvDownloadUrl = (TextView) findViewById(R.id.tv_download_url);
		mBtnAddTask = (Button) findViewById(R.id.btn_add_task);
	}

	@Override
	protected void initPresenter() {
		presenter = new AddDownloadTaskPresenter(this);
	}

	@Override
	protected void initLocalData() {
		if(getIntent() != null) {
			presenter.setRid(getIntent().getStringExtra(PARAM_RID));

			@SuppressWarnings("unchecked")
			List<Partition> partitionList = (List<Partition>)getIntent().getSerializableExtra(PARAM_PARTITION_LIST);
			presenter.setPartitionList(partitionList);
			// A missing or empty list, or a null first entry, leaves currentPartition null. The
			// add button is then disabled and the address description hidden, because the text
			// watcher needs a current partition.
			if( partitionList != null && partitionList.size() > 0 && partitionList.get(0) != null ) {
				currentPartition = partitionList.get(0);  // 默认设置第一个分区为下载分区
				mTvSelectDownloadPartition.setText(currentPartition.getPartitionName());
			} else {
				mBtnAddTask.setEnabled(false);
				mTvDownloadAddrDesc.setVisibility(View.INVISIBLE);
			}
			
			AddTaskFromEnum addTaskFromEnum = (AddTaskFromEnum) getIntent().getSerializableExtra(PARAM_ADD_TASK_FROM);
			presenter.setAddTaskFrom(addTaskFromEnum);
			// The source extra must be present: a switch on a null enum throws
			// NullPointerException.
			switch(addTaskFromEnum) {
			case FROM_WEB_CRAWLER:  // 网络爬虫跳转而来，固定的下载链接
				mTvHeaderTitle.setText(R.string.download_task_title_select_url);
				outerDownloadurl = getIntent().getStringExtra(PARAM_DOWNLOAD_URL);
				mEditDownloadUrl.setVisibility(View.GONE);
				mLlSourceLayout.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(outerDownloadurl)) {
					// A resId of 0 means the presenter has no icon for this source type, so the
					// layout's default image stays.
					int resId = presenter.getSourceTypeIconResId(DownloadTaskModel.getSourceTypeEnum(outerDownloadurl));
					if(resId != 0)
						mIvSourceType.setImageResource(resId);
					mTvDownloadUrl.setText(outerDownloadurl);
				}
				break;
			case FROM_TORRENT:  // 外部BT跳转而来，固定的BT文件
				mTvHeaderTitle.setText(R.string.download_task_title_torrent);
				outerDownloadurl = getIntent().getStringExtra(PARAM_DOWNLOAD_URL);
				mEditDownloadUrl.setVisibility(View.GONE);
				mLlSourceLayout.setVisibility(View.VISIBLE);
				mIvSourceType.setImageResource(R.drawable.icon_source_type_bt);
				mTvDownloadUrl.setText(outerDownloadurl);
				break;
			// Typed-URL mode keeps the layout defaults, with the URL EditText visible.
			case INPUT_DOWNLOD_URL:  // 离线下载页面输入下载链接而来
				break;
			}
		}
	}

	@Override
	protected void initListener() {
		mBtnAddTask.setOnClickListener(this);
		findViewById(R.id.rl_select_download_partition_layout).setOnClickListener(this);
		setPartitionChangedListener();
	}
	
	private void setPartitionChangedListener() {
		mTvSelectDownloadPartition.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// This runs whenever the partition label changes, so currentPartition must already
				// be set. The highlighting only works when the formatted text splits on single
				// spaces into exactly five words, so a partition name containing spaces falls back
				// to plain text.
				String str = String.format(getString(R.string.download_task_addr_desc), currentPartition.getPartitionName());
				SpannableStringBuilder ssb = new SpannableStringBuilder(str);
				String[] splits = str.split(" ");
				if(splits.length == 5 ) {
					// Each span runs from a word's start to just past its trailing space. For "a
					// bb ccc dd e": secondWordStart = 1+1 = 2 and secondWordEnd = 2+2+1 = 5,
					// covering "bb ". fourthWordStart = 5+3+1 = 9 and fourthWordEnd = 9+2+1 = 12,
					// covering "dd ".
					int secondWordStart = splits[0].length() + 1;
					int secondWordEnd  = splits[0].length() + 1 + splits[1].length() + 1; 
					int fourthWordStart = splits[0].length() + 1 + splits[1].length() + 1 + splits[2].length() + 1; 
					int fourthWordEnd = splits[0].length() + 1 + splits[1].length() + 1 + splits[2].length() + 1 + splits[3].length() + 1;
					ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_00D3bd)), secondWordStart , secondWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_00D3bd)), fourthWordStart , fourthWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTvDownloadAddrDesc.setText(ssb);
				} else {
					mTvDownloadAddrDesc.setText(str);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_select_download_partition_layout:
			showSelectPartitionDialog();
			break;
		case R.id.btn_add_task:
			// This guard also covers the case where the partition list was empty and the button
			// was re-enabled elsewhere.
			if(currentPartition == null) {
				showErrorTip(R.string.download_task_add_partition_null);
				break;
			}
			String inputUrl = mEditDownloadUrl.getText().toString();
			String downloadUrl = "";
			switch(presenter.getAddTaskFrom()) {
			case FROM_WEB_CRAWLER:  // 网络爬虫跳转而来，固定的下载链接
				if(TextUtils.isEmpty(outerDownloadurl)) {
					showErrorTip(R.string.download_task_add_url_outer_null);
					return;
				} else {
					downloadUrl = outerDownloadurl;
				}
				break;
			// The torrent path returns without adding a task here. The task is added only after
			// the token arrives and the upload succeeds, in onUpload2QiniuSuccess.
			case FROM_TORRENT:  // 外部BT跳转而来，固定的上传到七牛的BT文件
				presenter.getQiniuUploadToken(FileUtil.getFileName(outerDownloadurl));
				return;
			case INPUT_DOWNLOD_URL:  // 离线下载页面输入下载链接而来
				if(TextUtils.isEmpty(inputUrl)) {
					showErrorTip(R.string.download_task_add_url_null);
					return;
				} else {
					downloadUrl = inputUrl;
				}
				break;
			}
			
			// 添加普通任务
			presenter.addDownloadTask(currentPartition.getPartitionPath(), downloadUrl, "");
			break;
		}
	}
	
	/**
	 * 显示选择下载分区的弹窗
	 */
	private void showSelectPartitionDialog() {
		// The partitions field is rebuilt on every open so that onListItemSelected can map the
		// chosen index back to a name.
		List<Partition> partitionList = presenter.getPartitionList();
		if(partitionList == null || partitionList.size() == 0) {
			showErrorTip(R.string.download_no_partition);
		} else {
			partitions = new String[partitionList.size()];
			int selectedItem = 0;
			// 显示分区列表
			for(int index = 0; index < partitionList.size(); index++) {
				partitions[index] = partitionList.get(index).getPartitionName();
				// The preselected row is the one whose name equals the current partition's name.
				// If several rows share that name, the last one wins; with no match, row 0 is
				// preselected.
				if(currentPartition != null && partitions[index] != null && partitions[index].equals(currentPartition.getPartitionName())) {
					selectedItem = index;
				}
			}
			ListDialogFragment.createBuilder(AddDownloadTaskWithUrlActivity.this)
					.setTitle(R.string.download_set_partition)
					.setPositiveButtonText(R.string.confirm)
					.setNegativeButtonText(R.string.cancel)
					.setItems(partitions)
					.setSelectedItem(selectedItem)
					.setRequestCode(DIALOG_REQUEST_CODE_SELECT_PARTITION)
					.setChoiceMode(1)  // 单选
					.show();
		}
	}

	@Override
	public void notifyAddTaskSuccess() {
		// The torrent source also opens the offline task list for the same router. Every case then
		// closes this screen.
		switch(presenter.getAddTaskFrom()) {
		case FROM_WEB_CRAWLER: // 网络爬虫跳转而来
			showSuccessTip(R.string.download_task_add_success_can_find);
			break;
		case FROM_TORRENT: // 外部BT跳转而来
			showSuccessTip(R.string.download_task_add_success);
			Navigator.downloadOffline(this, presenter.getRid(), null);
			break;
		case INPUT_DOWNLOD_URL: // 离线下载页面输入下载链接而来
			showSuccessTip(R.string.download_task_add_success);
			break;
		}
		finish();
	}

	@Override
	public void notifyAddTaskError(String errorMsg) {
		showErrorTip(errorMsg);
	}
	
	@Override
	public void notifyGettedQiniuUploadToken(String qiniuToken) {
		// The local file path held in outerDownloadurl is uploaded with the token, and this
		// activity receives the result through QiniuUploadListener.
		QiniuUtil.upload2Server4GetToken(qiniuToken, outerDownloadurl, this);  //上传到七牛
	}
	
	@Override
	public void onListItemSelected(CharSequence value, int number, int requestCode) {
		switch(requestCode) {
		case DIALOG_REQUEST_CODE_SELECT_PARTITION: // 选择下载分区
			// The bounds check guards against a stale index. The partition is found by name, so
			// with duplicate names the last match in the list is chosen. Setting the label text
			// fires the watcher, which rebuilds the address description.
			if(partitions != null && partitions.length > number) {
				List<Partition> partitionList = presenter.getPartitionList();
				for(Partition pt : partitionList) {
					if( partitions[number] != null && pt != null && partitions[number].equals(pt.getPartitionName())) {
						currentPartition = pt;
						mTvSelectDownloadPartition.setText(currentPartition.getPartitionName());
					}
				}
			}
			break;
		}
	}

	@Override
	public void onUpload2QiniuSuccess(String qiniuFileDownloadUrl) {
		// currentPartition was checked as non-null in onClick before the token request started
		// this chain.
		presenter.addDownloadTask(currentPartition.getPartitionPath(), qiniuFileDownloadUrl, "");
	}
}

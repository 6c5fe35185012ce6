/*
 * Offline download task list with two tabs, in progress and completed. Each tab is a
 * DownloadOfflineFragment swapped into a single container. initLocalData stores the router id and
 * initBaseProperty asks the presenter for storage devices. The presenter answers with
 * notifyNoUsablePartition or notifyHasUsablePartition, and the latter opens the in-progress tab.
 * The isPageStatusEdit flag is toggled by the title's right button and broadcast through
 * LocalEvent; while it is set, tab changes are reverted. Bottom links open add-by-URL, the web
 * crawler and disk management, and an OK result from disk management reloads storage.
 */
package com.cynoto.ui.tools.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.domain.model.tools.DownloadTaskModel.AddTaskFromEnum;
import com.cynoto.domain.model.tools.DownloadTaskModel.DisplayTypeEnum;
import com.cynoto.mvp.presenter.tools.DownloadOfflinePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.DownloadOfflineView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.navigat.Navigator;

/**
 * 离线下载任务列表
 */
@Deprecated
public class DownloadOfflineActivity extends BaseActivity<DownloadOfflinePresenter> implements DownloadOfflineView, DownloadOfflineFragment.DownloadRightBtnListener{

	/** 要下载到的路由id*/
	private static final String PARAM_RID = "PARAM_RID";
	
	/**
	 * These tags identify which list fragment currently occupies rl_mid_fragment_container.
	 */
	private final String TAG_FRAGMENT_TYPE_UNCOMPLETE = "TAG_FRAGMENT_TYPE_UNCOMPLETE";  // 列表fragment的tag--进行中
	private final String TAG_FRAGMENT_TYPE_COMPLETE = "TAG_FRAGMENT_TYPE_COMPLETE";  // 列表fragment的tag--已完成
	private View mVPreparePage;
	private RelativeLayout mRlNoUsableDiskNull, mRlBottomLayout;  // 底部布局
	private RadioGroup mRadioGroup;  // 标识-选择-tab
	private RadioButton mRbTypeUncomplete, mRbTypeComplete;  // 标识-选择-tab文字
	private View mVUncompleteIndicator, mVCompleteIndicator;  // 标识-选择-tab-指示条
	private FragmentManager fragmentManager;
    private DownloadOfflineFragment fragmentTypeUnComplete;
    private DownloadOfflineFragment fragmentTypeComplete;
	
    /** 标记是否是编辑状态 （是普通页面，还是编辑状态下的编辑页面）*/
    private boolean isPageStatusEdit = false;
    /**
     * This records which tab is actually displayed, so a tab change refused in edit mode can
     * restore the radio buttons to match.
     */
    private boolean isUnCompletePage = true;   //当前页面是否是进行中的列表页面
	/**
	 * Only an OK result for this request code triggers a reload in onActivityResult.
	 */
	private final int REQUEST_CODE_JUMP_2_STORAGE = 1;  //跳转到磁盘管理页面的requestcode
	
	public static Intent getCallingIntent(Context context, String rid, String action) {
		Intent intent = new Intent(context, DownloadOfflineActivity.class);
		intent.putExtra(PARAM_RID, rid);
		intent.setAction(action);
		return intent;
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_download_offline__;
	}

	/**
	 * 初始化页面元素
	 */
	@Override
	protected void initView() {
		setTitle(R.string.sys_tool_download_offline);
		mVPreparePage = findViewById(R.id.v_prepare_page);
		mVPreparePage.setVisibility(View.VISIBLE);
		mRlNoUsableDiskNull = (RelativeLayout) findViewById(R.id.rl_no_usable_disk_null);
		mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
		mRbTypeUncomplete = (RadioButton) findViewById(R.id.rb_download_uncomplete);
		mRbTypeComplete = (RadioButton) findViewById(R.id.rb_download_complete);
		mVUncompleteIndicator = findViewById(R.id.v_uncomplete_indicator);
		mVCompleteIndicator = findViewById(R.id.v_complete_indicator);
		mRlBottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
	}
	
	/**
	 * 设置离线下载类型，根据类型切换列表fragment
	 * @param downloadType
	 */
	private void setCurrentItem(DisplayTypeEnum downloadType) {
		// mRadioGroup.check can also fire the listener from initOnCheckedChangeListener when the
		// checked id changes. The two calls after it apply colour and fragment directly for the
		// case where no change event fires.
		setDownloadTypeChecked(downloadType);
		setDownloadTypeTextColor(downloadType);
		setFragment(downloadType);
	}

	/**
	 * 设置选中的选择标识
	 * @param downloadType
	 */
	private void setDownloadTypeChecked(DisplayTypeEnum downloadType) {
		switch(downloadType) {
		case TYPE_UNCOMPLETE:
			mRadioGroup.check(R.id.rb_download_uncomplete);
			break;
		case TYPE_COMPLETE:
			mRadioGroup.check(R.id.rb_download_complete);
			break;
		}
	}
	
	/**
	 * 设置选项文字颜色、间隔线的现实与隐藏
	 * @param downloadType
	 */
	private void setDownloadTypeTextColor(DisplayTypeEnum downloadType) {
		// Both tabs start grey with hidden indicators. Only the selected tab is then turned blue
		// and its indicator shown.
		int uncompleteColor = getResources().getColor(R.color.text_color_bdbdbd);
		int completeColor = getResources().getColor(R.color.text_color_bdbdbd);
		int uncompleteIndicatorVisibility = View.INVISIBLE;
		int completeIndicatorVisibility = View.INVISIBLE;
		switch(downloadType) {
		case TYPE_UNCOMPLETE:
			uncompleteColor = getResources().getColor(R.color.text_color_blue);
			uncompleteIndicatorVisibility = View.VISIBLE;
			break;
		case TYPE_COMPLETE:
			completeColor = getResources().getColor(R.color.text_color_blue);
			completeIndicatorVisibility = View.VISIBLE;
			break;
		}
		mRbTypeUncomplete.setTextColor(uncompleteColor);
		mRbTypeComplete.setTextColor(completeColor);
			
		mVUncompleteIndicator.setVisibility(uncompleteIndicatorVisibility);
		mVCompleteIndicator.setVisibility(completeIndicatorVisibility);
	}
	
	/**
	 * 设置离线下载类型，根据类型切换列表fragment
	 * @param downloadType
	 */
	private void setFragment(DisplayTypeEnum downloadType) {
		
		switch(downloadType) {
		case TYPE_UNCOMPLETE:
			setTypeUncompleteFragment();
			break;
		case TYPE_COMPLETE:
			setTypeCompleteFragment();
			break;
		}
	}

	private void setTypeUncompleteFragment() {
		// A new fragment is built only when none exists or the old one is no longer attached;
		// otherwise the same instance is swapped back in. Every tab switch calls dismissRightBtn,
		// which leaves edit mode and broadcasts that change.
		if(fragmentTypeUnComplete == null || fragmentTypeUnComplete.isAdded() == false)
			fragmentTypeUnComplete = DownloadOfflineFragment.getCallingFragment(presenter.getRid(), DisplayTypeEnum.TYPE_UNCOMPLETE);
		dismissRightBtn();   // 隐藏标题栏右侧总编辑按钮
		fragmentTypeUnComplete.setRightBtnListener(this);   // 设置监听
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.rl_mid_fragment_container, fragmentTypeUnComplete, TAG_FRAGMENT_TYPE_UNCOMPLETE);
		// commitAllowingStateLoss lets the swap run even after the activity state has been saved,
		// at the cost of the change possibly not being restored.
		fragmentTransaction.commitAllowingStateLoss();
		isUnCompletePage = true;
	}

	private void setTypeCompleteFragment() {
		if(fragmentTypeComplete == null || fragmentTypeComplete.isAdded() == false)
			fragmentTypeComplete = DownloadOfflineFragment.getCallingFragment(presenter.getRid(), DisplayTypeEnum.TYPE_COMPLETE);
		dismissRightBtn();   // 隐藏标题栏右侧总编辑按钮
		fragmentTypeComplete.setRightBtnListener(this);  // 设置监听
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.rl_mid_fragment_container, fragmentTypeComplete, TAG_FRAGMENT_TYPE_COMPLETE);
		fragmentTransaction.commitAllowingStateLoss();
		isUnCompletePage = false;
	}

	@Override
	protected void initPresenter() {
		presenter = new DownloadOfflinePresenter(this);
	}

	@Override
	protected void initLocalData() {
		if(getIntent() != null) {
			presenter.setRid(getIntent().getStringExtra(PARAM_RID));
		}
	}
	
	/**
	 * 初始化页面基础公共数据
	 */
	@Override
	protected void initBaseProperty() {
		presenter.getStorageDeviceList(presenter.getRid());
	}
	
	@Override
	protected void initListener() {
		initOnCheckedChangeListener();

		// 添加点击监听
		findViewById(R.id.rl_add_task_layout).setOnClickListener(this);
		findViewById(R.id.rl_find_source_layout).setOnClickListener(this);
		findViewById(R.id.btn_jump_2_disk_manage).setOnClickListener(this);
	}
	
	/**
	 * 设置选择（进行中/已完成）监听
	 */
	private void initOnCheckedChangeListener() {
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// In edit mode the switch is refused. The check is put back on the tab matching
				// isUnCompletePage, so the radio buttons stay in step with the fragment shown.
				if(isPageStatusEdit == true) {  // 编辑状态
					showErrorTip(R.string.download_offline_is_editing);
					if(isUnCompletePage) {
						mRbTypeUncomplete.setChecked(true);
						mRbTypeComplete.setChecked(false);
					} else {
						mRbTypeUncomplete.setChecked(false);
						mRbTypeComplete.setChecked(true);
					}
				} else {  // 普通状态
					switch(checkedId) {
					case R.id.rb_download_uncomplete:    // 未完成列表在前台展示
						setDownloadTypeTextColor(DisplayTypeEnum.TYPE_UNCOMPLETE);
						setTypeUncompleteFragment();
						break;
					case R.id.rb_download_complete:  // 已完成列表在前台展示
						setDownloadTypeTextColor(DisplayTypeEnum.TYPE_COMPLETE);
						setTypeCompleteFragment();
						break;
					}
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_add_task_layout:  // 输入下载链接
			// Only partitions the presenter considers usable are passed on, tagged as a typed-URL
			// source with no preset URL.
			Navigator.addDownloadTaskWithUrl(this, presenter.getRid(), presenter.getUsablePartitionList(), AddTaskFromEnum.INPUT_DOWNLOD_URL, null, null);
			break;
		case R.id.rl_find_source_layout: // 发现乐享资源
			Navigator.webCrawler(this, presenter.getRid(), presenter.getUsablePartitionList(), null);
			break;
		case R.id.btn_jump_2_disk_manage:  // 跳到磁盘管理页面
			Navigator.diskManageForResult(this, presenter.getRid(), null, REQUEST_CODE_JUMP_2_STORAGE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case REQUEST_CODE_JUMP_2_STORAGE:  // 跳转到磁盘管理页面
			// A cancelled result leaves the page as it was; OK repeats the storage query made at
			// startup.
			if(Activity.RESULT_OK == resultCode) {
				initBaseProperty();   // 重新获取页面数据
			}
			break;
		}
	}
	
	@Override
	public void showRightBtn() {  // 根据普通模式/编辑模式设置右侧编辑按钮文字
		// Without a usable partition, the button text is left unchanged. Otherwise the text names
		// the action that leaves the current mode.
		if(presenter.isHasUsablePartition()) {
			if(isPageStatusEdit) {
				setTitleRightText(R.string.download_offline_right_complete_text);
			} else {
				setTitleRightText(R.string.download_offline_right_edit_text);
			}
		}
	}

	@Override
	public void dismissRightBtn() {
		// Resetting the title button and forcing normal mode here is what lets each tab switch
		// drop any edit mode in progress.
		setTitleRightText(0);
		isPageStatusEdit = false;  // 改为普通状态
		mRlBottomLayout.setVisibility(View.VISIBLE);
		LocalEvent.dispatchDownloadOfflinePageStatusChanged(isPageStatusEdit);  
	}

	@Override
	public void onClickRightBtn() {  // 点击标题栏编辑/完成按钮
		if(presenter.isHasUsablePartition()) {
			if(isPageStatusEdit) {  // 编辑状态
				setTitleRightText(R.string.download_offline_right_edit_text);
				mRlBottomLayout.setVisibility(View.VISIBLE);
			} else {  // 普通状态
				setTitleRightText(R.string.download_offline_right_complete_text);
				mRlBottomLayout.setVisibility(View.GONE);
			}
			// The flag flips only after the button text and bottom bar are updated. The new value
			// is then broadcast so listeners learn the current mode.
			isPageStatusEdit = (isPageStatusEdit == true ? false : true);
			LocalEvent.dispatchDownloadOfflinePageStatusChanged(isPageStatusEdit);
		}
	}

	@Override
	public void notifyNoUsablePartition() {
		mVPreparePage.setVisibility(View.GONE);
		mRlNoUsableDiskNull.setVisibility(View.VISIBLE);
		// The empty-disk view is shown with no click action of its own; the disk-management button
		// registered in initListener remains the way forward.
		mRlNoUsableDiskNull.setOnClickListener(null);
	}

	@Override
	public void notifyHasUsablePartition() {
		mVPreparePage.setVisibility(View.GONE);
		mRlNoUsableDiskNull.setVisibility(View.GONE);
		// Usable storage hides the preparing placeholder and always opens on the in-progress tab.
		setCurrentItem(DisplayTypeEnum.TYPE_UNCOMPLETE);
	}
}

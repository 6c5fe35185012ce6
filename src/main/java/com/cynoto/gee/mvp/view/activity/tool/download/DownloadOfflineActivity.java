/*
 * Screen for offline downloads on one router, identified by the rid passed in the intent. The
 * presenter gets the rid and is asked for storage devices, and a preparation overlay covers the
 * page until a notify callback replaces it with either the no-usable-disk layer or a two-tab pager
 * of uncomplete and complete tasks. A single edit flag, toggled by the title's right button, is
 * shared by the tab and button code. While it is set, tab switches are refused and undone, and
 * every change of it is sent out through LocalBroadcast.
 */
package com.cynoto.gee.mvp.view.activity.tool.download;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cynoto.R;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.gee.mvp.contract.DownloadOfflineContract;
import com.cynoto.gee.mvp.presenter.DownloadOfflinePresenter;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.fragment.tool.download.DownloadOfflineFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.NoScrollViewPager;

import java.util.ArrayList;

public class DownloadOfflineActivity extends BaseActivity<DownloadOfflinePresenter> implements DownloadOfflineContract.View, DownloadOfflineFragment.DownloadRightBtnListener {

    private static final String PARAM_RID = "PARAM_RID";

    @Bind(R.id.sliding_tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.vp_download_offline_view_pager)
    NoScrollViewPager viewPager;
    @Bind(R.id.rl_add_task_layout)
    RelativeLayout rlAddTaskLayout;
    @Bind(R.id.rl_find_source_layout)
    RelativeLayout rlFindSourceLayout;
    @Bind(R.id.rl_bottom_layout)
    RelativeLayout rlBottomLayout;
    @Bind(R.id.btn_jump_2_disk_manage)
    Button btnJump2DiskManage;
    @Bind(R.id.rl_no_usable_disk_null)
    RelativeLayout rlNoUsableDiskNull;
    @Bind(R.id.v_prepare_page)
    View vPreparePage;

    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * One title per tab, filled in initViewData in tab order: 0 is uncomplete, 1 is complete.
     */
    private String[] titleList = new String[2];
    private final int TAB_ITEM_INDEX_UNCOMPLETE = 0;
    private final int TAB_ITEM_INDEX_COMPLETE = 1;

    private String rid;
    private int currentItemIndex = 0; // 当前处于第几个位置，默认是0位置
    private final int REQUEST_CODE_JUMP_2_STORAGE = 1;
    private boolean isPageStatusEdit = false; // 默认当前页面不是编辑状态
    private boolean isUnCompletePage = true; // 默认当前页是未完成页

    /**
     * rid may be null, and initIntentData then leaves the field null.
     */
    public static Intent getCallingIntent(Context activity, String action, String rid) {
        Intent intent = new Intent(activity, DownloadOfflineActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_RID, rid);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (null != getIntent()) {
            rid = getIntent().getStringExtra(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_download_offline;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.sys_tool_download_offline);
        titleList[0] = getString(R.string.download_offline_type_uncomplete);
        titleList[1] = getString(R.string.download_offline_type_complete);

        // The overlay stays up until notifyNoUsablePartition or notifyHasUsablePartition hides it,
        // so the empty pager is never shown first.
        vPreparePage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        rlAddTaskLayout.setOnClickListener(this);
        rlFindSourceLayout.setOnClickListener(this);
        btnJump2DiskManage.setOnClickListener(this);

        // An accepted switch also leaves edit mode through dismissRightBtn, so a newly chosen tab
        // never opens in editing state.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (checkIsItemCanSelect(position)) {
                    dismissRightBtn();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_task_layout:
                Navigator.jump2AddDownloadTaskWithUrl(this, null, rid, presenter.getUsablePartitionList(), DownloadTaskModel.AddTaskFromEnum.INPUT_DOWNLOD_URL, null);
                break;
            case R.id.rl_find_source_layout:
                Navigator.jump2WebCrawler(this, null, rid, presenter.getUsablePartitionList());
                break;
            case R.id.btn_jump_2_disk_manage:
                // Opened for result so onActivityResult can rerun the storage query once the user
                // comes back with RESULT_OK.
                Navigator.jump2StorageManager4Result(this, null, rid, REQUEST_CODE_JUMP_2_STORAGE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPresetData() {
        // setRid comes first so the presenter already holds the router id when
        // getStorageDeviceList is called.
        presenter.setRid(rid);
        presenter.getStorageDeviceList();
    }

    @Override
    public void notifyNoUsablePartition() {
        vPreparePage.setVisibility(View.GONE);
        rlNoUsableDiskNull.setVisibility(View.VISIBLE);
        // Passing null still marks the layer clickable but gives it no action, so taps on it are
        // consumed instead of reaching the views behind it.
        rlNoUsableDiskNull.setOnClickListener(null);
    }

    @Override
    public void notifyHasUsablePartition() {
        vPreparePage.setVisibility(View.GONE);
        rlNoUsableDiskNull.setVisibility(View.GONE);

        // Both fragments share the rid and differ only in display type, and each reports
        // right-button events back here. The list order must match titleList so the tab titles
        // line up.
        fragmentList.add(DownloadOfflineFragment.getCallingFragment(rid, DownloadTaskModel.DisplayTypeEnum.TYPE_UNCOMPLETE).setRightBtnListener(this));
        fragmentList.add(DownloadOfflineFragment.getCallingFragment(rid, DownloadTaskModel.DisplayTypeEnum.TYPE_COMPLETE).setRightBtnListener(this));
        tabLayout.setViewPager(viewPager, titleList, this, fragmentList);

        // currentItemIndex is never reassigned, so the pager opens on tab 0.
        tabLayout.setCurrentTab(currentItemIndex);
    }

    @Override
    public void initItem(int newPosition) {
        // Undoes a refused tab change. With only two tabs, a refused move to one index means the
        // user was on the other. For example, tapping uncomplete (0) while editing on complete
        // puts the tab back on 1.
        switch (newPosition) {
            case TAB_ITEM_INDEX_UNCOMPLETE: {
                tabLayout.setCurrentTab(TAB_ITEM_INDEX_COMPLETE, false);
                break;
            }
            case TAB_ITEM_INDEX_COMPLETE:
                tabLayout.setCurrentTab(TAB_ITEM_INDEX_UNCOMPLETE, false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean checkIsItemCanSelect(int newPosition) {
        // Returns false only while editing, after the error message and the revert have already
        // happened here.
        boolean isCanSelect = true;

        if (isPageStatusEdit) {
            showErrorMsg(R.string.download_offline_is_editing);
            initItem(newPosition);
            isCanSelect = false;
        }

        return isCanSelect;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A RESULT_OK return reruns the storage query, so the page can move between the
            // no-disk layer and the pager.
            case REQUEST_CODE_JUMP_2_STORAGE:
                if (resultCode == RESULT_OK) {
                    presenter.getStorageDeviceList();
                }
        }
    }

    @Override
    public void showRightBtn() {
        // Without a usable partition the button is left untouched; otherwise its text names what
        // the next tap does: complete while editing, edit otherwise.
        if (presenter.isHasUsablePartition()) {
            if (isPageStatusEdit) {
                setTitleRightText(R.string.download_offline_right_complete_text);
            } else {
                setTitleRightText(R.string.download_offline_right_edit_text);
            }
        }
    }

    @Override
    public void dismissRightBtn() {
        // Zero clears the right text. The flag and the bottom bar are reset before the broadcast,
        // so the broadcast carries false.
        setTitleRightText(0);
        isPageStatusEdit = false;
        rlBottomLayout.setVisibility(View.VISIBLE);
        // 页面状态发生改变
        LocalBroadcast.dispatchDownloadOfflinePageStatusChanged(isPageStatusEdit);
    }

    @Override
    public void onClickRightBtn() {
        // Entering edit mode shows complete and hides the bottom bar, and leaving it shows edit
        // and restores the bar. The flag flips before the broadcast, so a tap made while it is
        // false sends true.
        if (presenter.isHasUsablePartition()) {
            if (isPageStatusEdit) {
                setTitleRightText(R.string.download_offline_right_edit_text);
                rlBottomLayout.setVisibility(View.VISIBLE);
            } else {
                setTitleRightText(R.string.download_offline_right_complete_text);
                rlBottomLayout.setVisibility(View.GONE);
            }
            isPageStatusEdit = !isPageStatusEdit;
            // 页面状态发生改变
            LocalBroadcast.dispatchDownloadOfflinePageStatusChanged(isPageStatusEdit);
        }
    }
}

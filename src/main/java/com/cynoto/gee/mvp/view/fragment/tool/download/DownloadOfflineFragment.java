/*
 * Shows one page of offline download tasks, either all tasks or only completed ones, and forwards
 * user actions to the injected presenter. The page's rid and display type travel in the argument
 * bundle built by getCallingFragment and are read back in initArgumentsData. The type decides
 * whether run and pause act and whether rows may be swiped. The presenter answers through the
 * contract's notify and show methods, which refill the adapter, toggle the empty layout and tell
 * the host whether to show its right button. Deletes go through a list dialog: the task ids wait
 * in fields until the dialog reports a choice under its request code.
 */
package com.cynoto.gee.mvp.view.fragment.tool.download;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.gee.mvp.contract.DownloadOfflineFragContract;
import com.cynoto.gee.mvp.presenter.DownloadOfflineFragPresenter;
import com.cynoto.gee.mvp.view.adapter.DownloadTaskAdapter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.SwipeListView;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部任务或者已完成
 */

public class DownloadOfflineFragment extends BaseFragment<DownloadOfflineFragPresenter> implements DownloadOfflineFragContract.View, AdapterView.OnItemClickListener, DownloadTaskAdapter.IDownloadTaskListener, IListDialogListener {

    //视图
    @Bind(R.id.task_list_view)
    SwipeListView swipeListView;
    /**
     * These widget fields are package-private so the view binder can assign them. They are null
     * before binding and after unbinding, so every method below that uses them needs a bound view.
     */
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.tv_task_2_run)
    TextView tvTask2Run;
    @Bind(R.id.rl_task_2_run_layout)
    RelativeLayout rlTask2RunLayout;
    @Bind(R.id.tv_task_2_pause)
    TextView tvTask2Pause;
    @Bind(R.id.rl_task_2_pause_layout)
    RelativeLayout rlTask2PauseLayout;
    @Bind(R.id.rl_task_2_delete_layout)
    RelativeLayout rlTask2DeleteLayout;

    @Bind(R.id.ll_download_task_null_layout)
    LinearLayout llDownloadTaskNullLayout;

    //数据
    private static String PARAM_RID = "PARAM_RID";
    /**
     * Bundle keys shared by getCallingFragment, which writes them, and initArgumentsData, which
     * reads them back.
     */
    private static String PARAM_DOWNLOAD_TYPE = "PARAM_DOWNLOAD_TYPE";
    /**
     * Optional host callback; it may stay null, and notifyGettedDownloadTaskList checks for that
     * before using it.
     */
    private DownloadRightBtnListener rightBtnListener;
    private DownloadTaskAdapter adapter;
    private String rid;
    private DownloadTaskModel.DisplayTypeEnum downloadType;
    /**
     * Scratch list that onItemClick clears and refills from the adapter's rows before handing it
     * back through replaceAll.
     */
    private List<DownloadTask> editDownalodTaskList = new ArrayList<>();
    /**
     * Set when a delete dialog opens and read in onListItemSelected. Opening another dialog of the
     * same kind overwrites the earlier value.
     */
    private String mDialogTaskGid;//等待删除的单个任务ID
    private List<String> mDialogTaskGidList;//等待删除的任务ID列表
    /**
     * The two request codes let onListItemSelected tell a single-task dialog from a batch dialog,
     * since both show the same two choices.
     */
    private final int DIALOG_REQUEST_CODE_DELETE_TASK = 1; //删除单个任务
    private final int DIALOG_REQUEST_CODE_DELETE_TASK_LIST = 2; //批量删除任务


    /**
     * @param downloadType
     * 全部任务或完成任务
     */
    public static DownloadOfflineFragment getCallingFragment(String rid, DownloadTaskModel.DisplayTypeEnum downloadType) {
        DownloadOfflineFragment fragment = new DownloadOfflineFragment();
        Bundle args = new Bundle();

        args.putString(PARAM_RID, rid);
        args.putSerializable(PARAM_DOWNLOAD_TYPE, downloadType);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the listener can be chained onto getCallingFragment.
     */
    public DownloadOfflineFragment setRightBtnListener(DownloadRightBtnListener rightBtnListener) {
        this.rightBtnListener = rightBtnListener;
        return this;
    }

    @Override
    protected void initInject() {
        this.getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        // Without arguments, rid and downloadType stay null. A null type is not TYPE_COMPLETE, so
        // run and pause still act in that case.
        if (getArguments() != null){
            Bundle bundle = getArguments();
            rid = bundle.getString(PARAM_RID);
            downloadType = (DownloadTaskModel.DisplayTypeEnum) bundle.getSerializable(PARAM_DOWNLOAD_TYPE);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_download_offline;
    }

    @Override
    protected void initViewData() {

        refreshLayout.setColorSchemeResources(R.color.bg_nav_default, R.color.bg_nav_yellow, R.color.bg_default, R.color.text_color_pink);
        //已完成页中运行、暂停按钮文字置灰
        if (downloadType == DownloadTaskModel.DisplayTypeEnum.TYPE_COMPLETE) {
            tvTask2Run.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
            tvTask2Pause.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
        }

        // The adapter calls back into this fragment through IDownloadTaskListener, and it is given
        // the list's right view width for the swipe-revealed area.
        adapter = new DownloadTaskAdapter(getActivity(), this, swipeListView.getRightViewWidth());
        swipeListView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        // All three bottom buttons are handled in onClick below.
        rlTask2RunLayout.setOnClickListener(this);
        rlTask2PauseLayout.setOnClickListener(this);
        rlTask2DeleteLayout.setOnClickListener(this);

        swipeListView.setOnItemClickListener(this);
        // Pull to refresh only asks the presenter to reload. The spinner is stopped in
        // notifyGettedDownloadTaskList or notifyGetDownloadTaskListFail.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getDownloadTaskList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case gathers the gids of the selected rows from the adapter's list. A null or empty
        // result shows an error, and the break leaves the switch before the presenter is called.
        // For example, pressing pause with nothing selected only shows the message.
        List<String> gidList;
        switch (v.getId()) {
            case R.id.rl_task_2_run_layout:
                //除去已完成tab页，执行本操作
                if (downloadType != DownloadTaskModel.DisplayTypeEnum.TYPE_COMPLETE) {
                    gidList = DownloadTaskModel.getSelectedTaskGidList(adapter.getList());
                    if (gidList == null || gidList.size() == 0) {
                        showErrorMsg(R.string.download_offline_operate_task_null);
                        break;
                    }
                    presenter.resumeDownloadTaskList(gidList);
                }
                break;
            case R.id.rl_task_2_pause_layout:
                //除去已完成tab页，执行本操作
                if (downloadType != DownloadTaskModel.DisplayTypeEnum.TYPE_COMPLETE) {
                    gidList = DownloadTaskModel.getSelectedTaskGidList(adapter.getList());
                    if (gidList == null || gidList.size() == 0) {
                        showErrorMsg(R.string.download_offline_operate_task_null);
                        break;
                    }
                    presenter.pauseDownloadTaskList(gidList);
                }
                break;
            // Delete is allowed on every page, including completed, and opens a confirmation
            // dialog instead of calling the presenter directly.
            case R.id.rl_task_2_delete_layout:
                gidList = DownloadTaskModel.getSelectedTaskGidList(adapter.getList());
                if (gidList == null || gidList.size() == 0) {
                    showErrorMsg(R.string.download_offline_operate_task_null);
                    break;
                }
                showTaskListDeleteDialog(gidList);
                break;
        }
    }


    @Override
    protected void initPresetData() {
        LogUtil.logNormalError("==wifichannle=getUserVisibleHint===="+getUserVisibleHint());
        // The presenter receives rid and page type before polling starts.
        presenter.initData(rid, downloadType);
        presenter.startPolling();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions without a task are ignored.
        DownloadTask download = adapter.getItem(position);
        if (download == null) {
            return;
        }
        //有item被侧滑展示时，先复位
        if (swipeListView.isShown()) {
            swipeListView.resetItems();
            return;
        }

        // In edit mode a tap only flips the row's selection. The rows are then copied and pushed
        // back through replaceAll so the adapter redraws, and the return keeps the tap from also
        // running or pausing the task.
        if(adapter.isPageStatusEdit()){
            download.setIsSelected( !download.isSelected() );
            editDownalodTaskList.clear();
            editDownalodTaskList.addAll( adapter.getList());
            adapter.replaceAll(editDownalodTaskList);
            return;
        }

        //未完成任务相关操作
        if( DownloadTaskModel.isUnCompletePage( downloadType ) ){
            DownloadTask.TaskStatusEnum statusEnum = download.getStatusEnum();
            if( null == statusEnum ){
                return;
            }
            switch (statusEnum){
                case WAITING:
                case ACTIVE:
                    onTaskExe2Pause(download);
                    break;
                case PAUSED:
                case ERROR:
                    onTaskExe2Run(download);
                    break;
            }
        }
    }

    @Override
    public void onTaskExe2Run(DownloadTask download) {
        // A null task is ignored; only its gid reaches the presenter.
        if( null != download ){
            presenter.resumeDownloadTask( download.getGid() );
        }
    }

    @Override
    public void onTaskExe2Pause(DownloadTask download) {
        if( null != download ){
            presenter.pauseDownloadTask(download.getGid());
        }
    }

    @Override
    public void onTaskExe2Delete(DownloadTask download) {
        // The dialog opens only for a task with a non-empty gid.
        if( null != download && !TextUtils.isEmpty( download.getGid() )){
            showTaskDeleteDialog( download.getGid());
        }
    }

    @Override
    public void onTaskExe2DeleteHide(DownloadTask download) {
        // The swiped row is closed before the delete dialog opens.
        swipeListView.resetItems();
        onTaskExe2Delete(download);
    }

    @Override
    public void notifyJump2DownlodPluginDetailPage(String pluginId, String url) {
        WebLoader.loadInstallPlugin(getActivity(), url, pluginId, rid, true);
    }

    @Override
    public void notifyGettedDownloadTaskList(boolean isPageEidtRefreshList, List<DownloadTask> dataList) {

        //没有任务时显示空布局
        if (dataList == null || dataList.size() == 0) {
            llDownloadTaskNullLayout.setVisibility(View.VISIBLE);
            if (rightBtnListener != null) {
                rightBtnListener.dismissRightBtn();
            }
        } else {
            llDownloadTaskNullLayout.setVisibility(View.GONE);
            if (rightBtnListener != null) {
                rightBtnListener.showRightBtn();
            }
        }
        refreshLayout.setRefreshing(false);

        if (adapter.isPageStatusEdit()) {
            if( isPageEidtRefreshList ){
                adapter.replaceAll(dataList);
            }
        }else{
            adapter.replaceAll(dataList);
        }
    }

    @Override
    public void notifyGetDownloadTaskListFail() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void notifyDownloadOfflinePageSatusChanged(boolean isPageStatusEdit) {
        // Any swiped row is reset first. Swiping is then enabled only on an unfinished-task page
        // outside edit mode, and the adapter gets the new mode together with the presenter's
        // current task list.
        if (swipeListView.isShown()) {
            swipeListView.resetItems();
            swipeListView.resetItemsCurrent();
        }
        //编辑状态 禁用滑动
        swipeListView.setIsSupportSlide( DownloadTaskModel.isUnCompletePage( downloadType ) && !isPageStatusEdit );
        adapter.notifyPageStatusChanged(isPageStatusEdit, presenter.getDownloadTasks());
    }

    @Override
    public void showTaskDeleteDialog(String gid) {
        mDialogTaskGid = gid;
        // Index 0 is the task-only choice and index 1 also removes the source. onListItemSelected
        // maps 0 to false and any other index to true.
        String[] array = {getResources().getString( R.string.download_task_dialog_delete_task_only),
                getResources().getString( R.string.download_task_dialog_delete_task_with_source)};
        ListDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.download_task_dialog_delete_title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setItems(array)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_DELETE_TASK)
                .showAllowingStateLoss();
    }

    @Override
    public void showTaskListDeleteDialog(List<String> taskGidList) {
        // Same two-choice dialog as the single-task one, but it keeps the whole gid list and
        // replies under the batch request code.
        mDialogTaskGidList = taskGidList;
        String[] array = {getResources().getString( R.string.download_task_dialog_delete_task_only),
                getResources().getString( R.string.download_task_dialog_delete_task_with_source)};
        ListDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.download_task_dialog_delete_title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setItems(array)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_DELETE_TASK_LIST)
                .showAllowingStateLoss();
    }

    @Override
    public void showAddTaskSuccess() {
        showSuccessMsg( R.string.download_task_add_success);
    }

    @Override
    public void showAddTaskFail() {
        showErrorMsg( R.string.download_task_add_error);
    }

    @Override
    public void showAddTaskFail(String msg) {
        // A null or empty message falls back to the generic add-failure text.
        if (TextUtils.isEmpty(msg)) {
            showAddTaskFail();
        } else {
            showErrorMsg(msg);
        }
    }

    @Override
    public void showTaskPaused() {
        showSuccessMsg( R.string.download_task_pause_success);
    }

    @Override
    public void showTaskResumed() {
        showSuccessMsg( R.string.download_task_resume_success);
    }

    @Override
    public void showDeleteTaskSuccess() {
        showSuccessMsg( R.string.download_task_delete_success);
    }

    @Override
    public void notifyPoll() {
    }

    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        // For example, picking the second entry (number 1) in the batch dialog calls
        // deleteDownloadTaskList with the stored list and true. An unknown request code does
        // nothing.
        switch (requestCode){
            case DIALOG_REQUEST_CODE_DELETE_TASK:
                if (number == 0) {
                    presenter.deleteDownloadTask(mDialogTaskGid, false);
                } else {
                    presenter.deleteDownloadTask(mDialogTaskGid, true);
                }
                break;
            case DIALOG_REQUEST_CODE_DELETE_TASK_LIST:
                if (number == 0) {
                    presenter.deleteDownloadTaskList(mDialogTaskGidList, false);
                } else {
                    presenter.deleteDownloadTaskList(mDialogTaskGidList, true);
                }
                break;
        }
    }

    /**
     * Implemented by the host so this page can hide or show the host's right button, depending on
     * whether any tasks were returned.
     */
    public interface DownloadRightBtnListener {
        void dismissRightBtn();

        void showRightBtn();
    }

}

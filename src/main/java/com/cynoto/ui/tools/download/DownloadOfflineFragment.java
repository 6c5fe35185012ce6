/*
 * Lists the download tasks of one router, either the unfinished or the finished ones, and lets the
 * user run, pause or delete them one at a time or in bulk. The router id and display type come in
 * through the arguments and go to the presenter, which fetches the list and polls it. Results
 * return through notifyGettedDownloadTaskList, which fills the adapter and toggles the empty view
 * and the host's right button. Per-row actions come from the adapter callbacks, bulk actions from
 * the bottom bar, and item clicks either toggle selection in edit mode or pause and resume.
 * Deletes first show a two-choice list dialog, whose answer returns to onListItemSelected by
 * request code. Polling is killed in onPause and resumed in onResume.
 */
package com.cynoto.ui.tools.download;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.gee.mvp.view.adapter.DownloadTaskAdapter;
import com.cynoto.gee.mvp.view.widget.SwipeListView;
import com.cynoto.mvp.presenter.tools.DownloadOfflineFragPresenter;
import com.cynoto.mvp.view.BaseFragment;
import com.cynoto.mvp.view.tools.DownloadOfflineFragView;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.log.LogUtil;
import com.cynoto.ui.web.WebLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 此类不再使用
 *
 * 下载管理
 */
@Deprecated
public class DownloadOfflineFragment extends BaseFragment<DownloadOfflineFragPresenter>
        implements DownloadOfflineFragView, DownloadTaskAdapter.IDownloadTaskListener,IListDialogListener,AdapterView.OnItemClickListener {

    /**
     * Argument key for the router id, which initLocalData hands to presenter.initData.
     */
    private static final String PARAM_RID = "PARAM_RID";

    /**
     * Argument key for the display type; the enum is stored with putSerializable and read back
     * with getSerializable.
     */
    private static String PARAM_DOWNLOAD_TYPE = "PARAM_DOWNLOAD_TYPE";

    private SwipeRefreshLayout mRefreshLayout;

    private SwipeListView mSwipeListView;

    /**
     * Holds the shown tasks; their selection flags feed the bulk run, pause and delete, and its
     * edit status decides whether a refresh may replace the list.
     */
    private DownloadTaskAdapter adapter;

    /**
     * Made visible when a refresh returns a null or empty list, and hidden otherwise.
     */
    private LinearLayout mLlDownloadTaskNullLayout;

    /**
     * The two request codes tell onListItemSelected which delete dialog produced the answer.
     */
    private final int DIALOG_REQUEST_CODE_DELETE_TASK = 1;

    private final int DIALOG_REQUEST_CODE_DELETE_TASK_LIST = 2;

    /**
     * Remembered between showing the single-task dialog and its answer, since the dialog reports
     * only the chosen index.
     */
    private String mDialogTaskGid;

    /**
     * The bulk counterpart of mDialogTaskGid, filled by showTaskListDeleteDialog.
     */
    private List<String> mDialogTaskGidList;

    private DownloadTaskModel.DisplayTypeEnum downloadType;

    /**
     * Optional; every use is null-checked, so nothing happens to the host's button until
     * setRightBtnListener is called.
     */
    private DownloadRightBtnListener rightBtnListener;

    /**
     * Reused buffer that holds a copy of the adapter's list when an item's selection is toggled in
     * edit mode.
     */
    private List<DownloadTask> editDownalodTaskList = new ArrayList<>();

    /**
     * Lets the host show its right-hand button only while the task list is not empty.
     */
    public interface DownloadRightBtnListener {
        public void showRightBtn();
        public void dismissRightBtn();
    }

    /**
     * Builds the fragment with the router id and display type in its argument Bundle;
     * initLocalData reads them back.
     */
    public static DownloadOfflineFragment getCallingFragment(String rid, DownloadTaskModel.DisplayTypeEnum downaloadType) {
        DownloadOfflineFragment fragment = new DownloadOfflineFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_RID, rid);
        bundle.putSerializable(PARAM_DOWNLOAD_TYPE, downaloadType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_download_offline__;
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.bg_nav_default, R.color.bg_nav_yellow, R.color.bg_default, R.color.text_color_pink);
        mSwipeListView = (SwipeListView) mFragmentView.findViewById(R.id.task_list_view);
        // The adapter gets the list's right view width so each row can lay out its slide-out
        // action area.
        adapter = new DownloadTaskAdapter(getActivity(), this, mSwipeListView.getRightViewWidth());
        mSwipeListView.setAdapter(adapter);

        mLlDownloadTaskNullLayout = (LinearLayout)mFragmentView.findViewById(R.id.ll_download_task_null_layout);

    }

    @Override
    protected void initPresenter() {
        presenter = new DownloadOfflineFragPresenter(this);
    }

    @Override
    protected void initLocalData() {
        // Needs mSwipeListView and presenter to exist already. With no arguments, downloadType
        // stays null and presenter.initData is never called.
        if (getArguments() != null) {
            downloadType = (DownloadTaskModel.DisplayTypeEnum) getArguments().getSerializable(PARAM_DOWNLOAD_TYPE);
            presenter.initData(getArguments().getString(PARAM_RID), downloadType);

            // Row sliding is enabled only on the unfinished-task page.
            mSwipeListView.setIsSupportSlide(DownloadTaskModel.isUnCompletePage(downloadType));

            // The finished page greys out the run and pause labels; onClick also ignores those two
            // buttons for this type.
            if(downloadType == DownloadTaskModel.DisplayTypeEnum.TYPE_COMPLETE){
                ((TextView)mFragmentView.findViewById(R.id.tv_task_2_run)).setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
                ((TextView)mFragmentView.findViewById(R.id.tv_task_2_pause)).setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
            }

        }
    }


    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(refreshListener);
        mSwipeListView.setOnItemClickListener(this);

        mFragmentView.findViewById(R.id.rl_task_2_run_layout).setOnClickListener(this);
        mFragmentView.findViewById(R.id.rl_task_2_pause_layout).setOnClickListener(this);
        mFragmentView.findViewById(R.id.rl_task_2_delete_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_task_2_run_layout:
                // Run and pause have no effect on the finished page; on other pages they act on
                // the gids selected in the adapter.
                if (downloadType != DownloadTaskModel.DisplayTypeEnum.TYPE_COMPLETE) {
                    List<String> gidList = DownloadTaskModel.getSelectedTaskGidList(adapter.getList());
                    // A null or empty selection shows an error tip instead of calling the
                    // presenter.
                    if(gidList == null || gidList.size() == 0){
                        showErrorTip(R.string.download_offline_operate_task_null);
                    }
                    else {
                        presenter.resumeDownloadTaskList(gidList);
                    }
                }
                break;
            case R.id.rl_task_2_pause_layout:
                if (downloadType != DownloadTaskModel.DisplayTypeEnum.TYPE_COMPLETE) {
                    List<String> gidList = DownloadTaskModel.getSelectedTaskGidList(adapter.getList());
                    if(gidList == null || gidList.size() == 0){
                        showErrorTip(R.string.download_offline_operate_task_null);
                    }
                    else {
                        presenter.pauseDownloadTaskList(gidList);
                    }
                }
                break;
            // Delete works on every page and asks for confirmation before anything is removed.
            case R.id.rl_task_2_delete_layout:
                List<String> gidList = DownloadTaskModel.getSelectedTaskGidList(adapter.getList());
                if(gidList == null || gidList.size() == 0){
                    showErrorTip(R.string.download_offline_operate_task_null);
                }
                else{
                    showTaskListDeleteDialog(gidList);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void initBaseProperty() {
        // The post defers starting the poll and showing the spinner until the refresh layout's
        // queue runs the Runnable. The direct onRefresh call below therefore issues the first
        // fetch before polling starts.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                presenter.startPolling();
                mRefreshLayout.setRefreshing(true);
            }
        });

        refreshListener.onRefresh();
    }


    /**
     * A pull to refresh only requests the list; the spinner stops when
     * notifyGettedDownloadTaskList is called.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            presenter.getDownloadTaskList();
        }

    };


    @Override
    public void onTaskExe2Run(DownloadTask task) {
        // Null tasks are ignored here and in the pause callback.
        if (task != null) {
            presenter.resumeDownloadTask(task.getGid());
        }
    }

    @Override
    public void onTaskExe2Pause(DownloadTask task) {
        if (task != null) {
            presenter.pauseDownloadTask(task.getGid());
        }
    }

    @Override
    public void onTaskExe2Delete(DownloadTask task) {
        // A task with an empty gid is ignored, so the dialog never opens without a gid to delete.
        if (task != null && !TextUtils.isEmpty(task.getGid())) {
            showTaskDeleteDialog(task.getGid());
        }
    }

    @Override
    public void onTaskExe2DeleteHide(DownloadTask task){
        // Closes any open slid row before the delete dialog appears.
        mSwipeListView.resetItems();
        onTaskExe2Delete(task);
    }

    @Override
    public void notifyGettedDownloadTaskList(boolean isPageEidtRefreshList,List<DownloadTask> dataList) {
        // A null or empty list shows the empty layout and hides the host button; any other list
        // does the opposite.
        if (dataList == null || dataList.size() == 0) {
            mLlDownloadTaskNullLayout.setVisibility(View.VISIBLE);
            if(rightBtnListener!=null){
                rightBtnListener.dismissRightBtn();
            }
        }
        else{
            mLlDownloadTaskNullLayout.setVisibility(View.GONE);
            if(rightBtnListener!=null){
                rightBtnListener.showRightBtn();
            }
        }

        // The spinner stops on every result, even when the adapter is left unchanged.
        mRefreshLayout.setRefreshing(false);
        // In edit mode the list is replaced only when the presenter flags isPageEidtRefreshList,
        // so polled results leave the rows being edited as they are. For example, edit mode with a
        // false flag only updates the empty view and the button.
        if(adapter.isPageStatusEdit()){//修改的时候
            if(isPageEidtRefreshList){
                adapter.replaceAll(dataList);
            }
        }
        else {
            adapter.replaceAll(dataList);
        }
    }



    @Override
    public void notifyDownloadOfflinePageSatusChanged(boolean isPageStatusEdit){
        // Open slid rows are closed only when the list is shown.
        if(mSwipeListView.isShown()){
            mSwipeListView.resetItems();
            mSwipeListView.resetItemsCurrent();
        }
        // Sliding is allowed only on the unfinished page and outside edit mode: the unfinished
        // page in edit mode gives false, and outside edit mode gives true.
        mSwipeListView.setIsSupportSlide(DownloadTaskModel.isUnCompletePage(downloadType) && !isPageStatusEdit);
        adapter.notifyPageStatusChanged(isPageStatusEdit, presenter.getDownloadTasks());
    }


	@Override
	public void notifyJump2DownlodPluginDetailPage(String pluginId, String redirectUrl) {
        // Opens the plugin install page for the currently selected router, not necessarily the rid
        // passed in the arguments.
        WebLoader.loadInstallPlugin(getActivity(), redirectUrl, pluginId, RouterManager.getCurrentRouterId(), true);
	}

    @Override
    public void onResume() {
        // Guarded because presenter is assigned only in initPresenter; the poll resumes before the
        // base onResume runs.
        if(presenter != null){
            LogUtil.logNormalError("==DownloadOfflineFragment===onResume==恢复轮询==");
            presenter.resumePolling();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Polling stops whenever the fragment leaves the foreground and restarts in onResume.
        if(presenter != null){
            LogUtil.logNormalError("==DownloadOfflineFragment===onPause==杀死轮询==");
            presenter.killPolling();
        }
        super.onPause();
    }



    /*************************************************对话框**********************************************************/

    private void showTaskDeleteDialog(String gid){
        // Item 0 means delete the task only, item 1 means delete it with its source;
        // onListItemSelected maps index 0 to false and any other index to true.
        mDialogTaskGid = gid;
        String[] arrays = {getResources().getString(R.string.download_task_dialog_delete_task_only), getResources()
                .getString(R.string.download_task_dialog_delete_task_with_source)};
        ListDialogFragment.createBuilder(getActivity()).setTitle(R.string.download_task_dialog_delete_title)
                .setPositiveButtonText(R.string.confirm).setNegativeButtonText(R.string.cancel).setItems(arrays)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_DELETE_TASK).showAllowingStateLoss();
    }

    private void showTaskListDeleteDialog(List<String> taskGidList){
        mDialogTaskGidList = taskGidList;
        String[] arrays = {getResources().getString(R.string.download_task_dialog_delete_task_only), getResources()
                .getString(R.string.download_task_dialog_delete_task_with_source)};
        ListDialogFragment.createBuilder(getActivity()).setTitle(R.string.download_task_dialog_delete_title)
                .setPositiveButtonText(R.string.confirm).setNegativeButtonText(R.string.cancel).setItems(arrays)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_DELETE_TASK_LIST).showAllowingStateLoss();
    }

    /**
     * The chosen index becomes the boolean passed to the presenter. For example, choosing the
     * second item on the bulk dialog calls deleteDownloadTaskList(mDialogTaskGidList, true).
     */
    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode){
            case DIALOG_REQUEST_CODE_DELETE_TASK: {
                if (number == 0) {
                    presenter.deleteDownloadTask(mDialogTaskGid, false);
                } else {
                    presenter.deleteDownloadTask(mDialogTaskGid, true);
                }
            }
            break;
            case DIALOG_REQUEST_CODE_DELETE_TASK_LIST: {
                if (number == 0) {
                    presenter.deleteDownloadTaskList(mDialogTaskGidList, false);
                } else {
                    presenter.deleteDownloadTaskList(mDialogTaskGidList, true);
                }
            }
            break;
            default:
            break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadTask task = adapter.getItem(position);
        if(task != null){
            // When the list reports isShown, the click only closes slid rows; selection and
            // pause/resume happen only in the else branch.
            if(mSwipeListView.isShown()){
                mSwipeListView.resetItems();
            }
            else {
                if(adapter.isPageStatusEdit()){
                    // Flips the task's flag, then passes a copy of the adapter's list, not the
                    // list object itself, back to replaceAll so the rows redraw.
                    task.setIsSelected(!task.isSelected());
                    editDownalodTaskList.clear();
                    editDownalodTaskList.addAll(adapter.getList());
                    adapter.replaceAll(editDownalodTaskList);
                }
                else {
                    // Outside edit mode a tap toggles the task: WAITING or ACTIVE pauses it,
                    // PAUSED or ERROR resumes it. Any other status, a null status or the finished
                    // page does nothing.
                    if (DownloadTaskModel.isUnCompletePage(downloadType)) {
                        DownloadTask.TaskStatusEnum taskStatus = task.getStatusEnum();
                        if (taskStatus != null) {
                            switch (taskStatus) {
                                case WAITING:
                                case ACTIVE:
                                    onTaskExe2Pause(task);
                                    break;
                                case PAUSED:
                                case ERROR:
                                    onTaskExe2Run(task);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Called by the host to receive the show and hide requests for its right button.
     */
    public void setRightBtnListener(DownloadRightBtnListener listener) {
        this.rightBtnListener = listener;
    }
}

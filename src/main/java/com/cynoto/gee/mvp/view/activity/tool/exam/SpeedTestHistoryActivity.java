/*
 * Shows a router's speed test history in a vertical list and lets the user re-sort it. The router
 * id comes from the intent and goes to presenter.initData before getSpeedTestHistory asks for the
 * list. notifyGettedSpeedTestHistory fills the adapter and shows the sort button only when there
 * is data. Tapping that button asks the presenter for sort options, which come back through
 * showSortSwitchDialog. The picked index returns through onListItemSelected to switchSortMode.
 */
package com.cynoto.gee.mvp.view.activity.tool.exam;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.SpeedTestHistory;
import com.cynoto.gee.mvp.contract.SpeedTestHistoryContract;
import com.cynoto.gee.mvp.presenter.SpeedTestHistoryPresenter;
import com.cynoto.gee.mvp.view.adapter.SpeedTestHistoryAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;

import java.util.List;

public class SpeedTestHistoryActivity extends BaseActivity<SpeedTestHistoryPresenter> implements SpeedTestHistoryContract.View , IListDialogListener{

    /**
     * Key for the router id extra; rid stays null when the extra is missing.
     */
    private static String PARAM_RID = "PARAM_RID";

    @Bind(R.id.rv_speed_test_history_list_view) RecyclerView rvSpeedTestHistoryListView;

    private String rid;
    private SpeedTestHistoryAdapter adapter;

    public static Intent getCallingIntent(Context context, String action, String rid) {
        Intent intent = new Intent(context, SpeedTestHistoryActivity.class);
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
        if (getIntent() != null) {
            Intent intent = getIntent();
            rid = intent.getStringExtra(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_speed_test_history;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.speed_test_history_title);

        rvSpeedTestHistoryListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is set while the list is still empty; rows arrive later through replaceAll.
        adapter = new SpeedTestHistoryAdapter(this);
        rvSpeedTestHistoryListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClickRightBtn() {
        presenter.buildSortModeSwitchDialogData();
    }

    @Override
    protected void initPresetData() {
        // initData must come first so that the history request uses this rid.
        presenter.initData(rid);
        presenter.getSpeedTestHistory();
    }

    @Override
    public void notifyGettedSpeedTestHistory(List<SpeedTestHistory> dataList) {
        // For null or empty data the sort button text is cleared and the adapter is left as it
        // was.
        if (dataList == null || dataList.size() == 0) {
            setTitleRightText("");
        } else {
            setTitleRightText(R.string.speed_test_history_sort);
            adapter.replaceAll(dataList);
        }
    }

    @Override
    public void showSortSwitchDialog(String[] items, int defIndex) {
        // defIndex marks the current choice, and the request code sends the pick to
        // onListItemSelected.
        ListDialogFragment.Builder builder = ListDialogFragment.createBuilder(this)
                .setTitle(R.string.speed_test_history_sort_by)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setItems(items)
                .setSelectedItem(defIndex)
                .setRequestCode(DIALOG_REQUEST_CODE_SORT_SWITCH)
                .setChoiceMode(1);

        builder.showAllowingStateLoss();
    }

    //region 排序切换框

    private static final int DIALOG_REQUEST_CODE_SORT_SWITCH = 1;
    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode){
            case DIALOG_REQUEST_CODE_SORT_SWITCH:
                presenter.switchSortMode(number);
                break;
        }
    }

    //endregion

}

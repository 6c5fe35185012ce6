/*
 * Shows the connected devices on the blacklist as a list, lets the user select entries and commit
 * their removal, and hands every decision to the injected presenter. The presenter's blacklist
 * fetch starts from initPresetData and returns through notifyGettedBlacklist. That method refills
 * the adapter and picks one of three states: empty, all selected, or partly selected. Each state
 * sets the title bar's right button, the empty-list panel and the commit button together, so these
 * three views stay in step.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.BlacklistContract;
import com.cynoto.gee.mvp.presenter.BlacklistPresenter;
import com.cynoto.gee.mvp.view.adapter.BlacklistAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;

import java.util.List;

public class BlacklistActivity extends BaseActivity<BlacklistPresenter> implements BlacklistContract.View, OnItemClickListener {

    @Bind(R.id.rv_blacklist_list_view)
    RecyclerView rvBlacklistListView;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.ll_blacklist_null)
    LinearLayout llBlacklistNull;

    private BlacklistAdapter adapter;

    /**
     * The action is only stored on the intent; initIntentData reads nothing from it.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, BlacklistActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.title_blacklist);
        rvBlacklistListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlacklistAdapter(this);
        rvBlacklistListView.setAdapter(adapter);
        // The commit button starts hidden and becomes visible only once showRightBtnSelect or
        // showRightBtnCancel runs for a non-empty list.
        btnCommit.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Removal of the selected entries is left to the presenter; the analytics event is
                // logged right after the presenter call.
                presenter.onCommitRemoveBlacklist();
                AnalysisHelper.onEvent("blacklist_remove", "blacklist");
                break;
        }
    }

    @Override
    protected void initPresetData() {
        presenter.getBlackList();
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        ConnDevice connDevice = adapter.getItem(position);
        // Positions with no item in the adapter are ignored rather than passed to the presenter.
        if (connDevice != null) {
            presenter.onItemClick(connDevice, position);
        }
    }

    @Override
    public void onClickRightBtn() {
        presenter.onClickRightBtn();
    }

    @Override
    public void notifyGettedBlacklist(List<ConnDevice> dataList, List<Device> selectedBlacklistData) {
        // The adapter's contents are replaced wholesale before the button states are recomputed
        // from the same list.
        adapter.replaceAll(dataList);
        this.setDataByBlacklistSize(dataList, selectedBlacklistData);
    }

    @Override
    public void notifyRemoveBlacklistByMacSuccess() {
        this.showSuccessMsg(R.string.recover_black_success);
    }

    @Override
    public void setDataByBlacklistSize(List<ConnDevice> dataList, List<Device> selectedBlacklistData) {
        // Example: 3 devices with 3 selected shows Cancel, and 3 devices with 2 selected shows
        // Select all. An empty or null list hides the right button and shows the empty panel. The
        // selected list is read only when dataList is non-empty.
        if (dataList == null || dataList.size() == 0) {
            this.hideRightBtn();
        } else if (dataList.size() == selectedBlacklistData.size()) {
            this.showRightBtnCancel();
        } else {
            this.showRightBtnSelect();
        }
    }

    @Override
    public void showRightBtnSelect() {
        titleBar.setRightBtnVisible();
        titleBar.setRightBtnText(R.string.select_all);
        llBlacklistNull.setVisibility(View.GONE);
        btnCommit.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRightBtnCancel() {
        titleBar.setRightBtnVisible();
        titleBar.setRightBtnText(R.string.cancel);
        llBlacklistNull.setVisibility(View.GONE);
        btnCommit.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRightBtn() {
        titleBar.setRightBtnGone();
        llBlacklistNull.setVisibility(View.VISIBLE);
        btnCommit.setVisibility(View.GONE);
    }

    @Override
    public void showTipBlacklistNull() {
        this.showErrorMsg(R.string.tip_blacklist_null);
    }

    @Override
    public void showTipSelectBlacklistNull() {
        this.showErrorMsg(R.string.tip_cancel_blacklist_null);
    }
}

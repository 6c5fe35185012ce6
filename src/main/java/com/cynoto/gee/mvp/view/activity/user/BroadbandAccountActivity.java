/*
 * Lists the user's saved broadband accounts and holds a switch for automatic account backup. At
 * start the presenter is asked for the switch state and for the account data. It answers through
 * updateAutoSwitchStatus, showBroadbandAccountData and showNoAccount. Tapping a row opens the
 * detail screen for that account. Toggling the switch updates the subtitle, tells the presenter
 * and logs an analytics event with "open" or "close".
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.BroadbandAccountContract;
import com.cynoto.gee.mvp.presenter.BroadbandAccountPresenter;
import com.cynoto.gee.mvp.view.adapter.BroadbandAccountAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;

import java.util.List;

/**
 * description  上网外网账号
 */
public class BroadbandAccountActivity extends BaseActivity<BroadbandAccountPresenter>
        implements BroadbandAccountContract.View, OnItemClickListener {

    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, BroadbandAccountActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Bind(R.id.icv_auto_backup)
    ItemCellView icvAutoBackup;
    @Bind(R.id.sc_autobackup_desc)
    SubtitleCell scAutobackupDesc;
    @Bind(R.id.rv_broadband_account_list_view)
    RecyclerView rvBroadbandAccountListView;
    @Bind(R.id.tv_no_account)
    TextView tvNoAccount;
    /**
     * Created in initViewData. initListener dereferences it, so it relies on initViewData having
     * run first.
     */
    private BroadbandAccountAdapter adapter;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_broadband_account;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.retrieve_pppoe_by_gee);
        rvBroadbandAccountListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BroadbandAccountAdapter(this);
        rvBroadbandAccountListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this);
        icvAutoBackup.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The switch and subtitle are updated before the presenter is told, so the
                // description follows the switch at once. notifySetAccountAutoBackupSuccess later
                // only shows a message.
                updateAutoSwitchStatus(isChecked);
                presenter.setAccountAutoBackup(isChecked);
                AnalysisHelper.onEvent("event_uc_broadband_account_backup_switch", isChecked?"open":"close");
            }
        });
    }

    @Override
    protected void initPresetData() {
        presenter.getAutoSwitchStatus();
        presenter.getAccountData();
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // A null item is skipped, so a tap on a position with no account opens nothing.
        PppoeAccount item = adapter.getItem(position);
        if (item != null) {
            // Passes a null action together with the tapped account to the detail screen.
            Navigator.jump2BroadbandAccountInfo(this, null, item);
        }
    }

    @Override
    public void updateAutoSwitchStatus(boolean isOpen) {
        icvAutoBackup.setChecked(isOpen);
        scAutobackupDesc.setSubtitle(isOpen ? R.string.pppoe_tip_open_auto_backup_pppoe : R.string.pppoe_tip_close_auto_backup_pppoe);
    }

    @Override
    public void showNoAccount(boolean isShow) {
        if (isShow) {
            tvNoAccount.setVisibility(View.VISIBLE);
            adapter.replaceAll(null);
        } else {
            tvNoAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBroadbandAccountData(List<PppoeAccount> dataList) {
        adapter.replaceAll(dataList);
    }

    @Override
    public void notifySetAccountAutoBackupSuccess() {
        showSuccessMsg(R.string.set_success);
    }


}

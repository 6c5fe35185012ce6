/*
 * Lists the PPPoE accounts kept for the user and controls whether they are backed up
 * automatically. Data flows through FindPppoeAccountPresenter: initLocalData shows the cached
 * list, onResume asks for a fresh one each time the screen becomes visible, and the presenter
 * answers through updatePppoeAccount or showNoPppoeAccount. Tapping an account opens the detail
 * screen with the account passed as a Parcelable. The switch state is read from the stored user
 * data at start and again after each presenter status update.
 */
package com.cynoto.ui.usercenter.pppoe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.OperatorContact;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.mvp.presenter.v1.usercenter.FindPppoeAccountPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.usercenter.FindPppoeAccountView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.ui.adapter.PppoeAccountAdapter;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;

import java.util.List;

@Deprecated
public class FindPppoeByGeeActivity extends BaseActivity<FindPppoeAccountPresenter> implements OnItemClickListener,
        FindPppoeAccountView {
    private RecyclerView recyclerView;
    private PppoeAccountAdapter adapter;
    private TextView noMessage;
    private ItemCellView autoBackup;
    private SubtitleCell desc;

    public static Intent getCallingIntent(Context context, String actionId) {
        Intent intent = new Intent(context, FindPppoeByGeeActivity.class);
        intent.setAction(actionId);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_ppoe_record;
    }

    @Override
    protected void initView() {
        setTitle(R.string.retrieve_pppoe_by_gee);

        recyclerView = (RecyclerView) findViewById(R.id.rv_pppoe_info);
        adapter = new PppoeAccountAdapter(this, R.layout.item_record_pppoe_account);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        autoBackup = (ItemCellView) findViewById(R.id.icv_auto_backup);
        desc = (SubtitleCell) findViewById(R.id.sc_autobackup_desc);
        noMessage = (TextView) findViewById(R.id.tv_no_message);
    }

    @Override
    protected void initLocalData() {
        // The switch is set from the stored user data before the cached account list is requested.
        updateAutoBackupStatus();
        // 更新pppoe账号列表
        presenter.getPppoeListByCache();
    }

    @Override
    protected void initListener() {
        autoBackup.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The subtitle follows the switch at once, before the presenter is asked to save
                // the new state.
                setAutobackDesc(isChecked);
                presenter.setAutoBackupPppoeStatus(isChecked);
            }
        });

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initPresenter() {
        presenter = new FindPppoeAccountPresenter(this);
    }

    private void updateAutoBackupStatus() {
        // The stored flag, not the switch, decides the state; it is applied to both the switch and
        // its subtitle.
        boolean autoBackupPppoe = UserManager.sharedInstance().getUserData().isAutoBackupPppoe();
        autoBackup.setChecked(autoBackupPppoe);
        setAutobackDesc(autoBackupPppoe);
    }

    private void setAutobackDesc(boolean autoBackupPppoe) {
        if (autoBackupPppoe) {
            desc.setSubtitle(R.string.pppoe_tip_open_auto_backup_pppoe);
        } else {
            desc.setSubtitle(R.string.pppoe_tip_close_auto_backup_pppoe);
        }
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // The account is stored under the key "bundle", which is the key the detail screen reads
        // the account back from.
        PppoeAccount pppoeAccount = adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle", pppoeAccount);
        Navigator.pppoeAccountDetail(getActivityContext(), null, bundle);
    }

    @Override
    public void updateAutoBackupStatus(boolean data) {
        updateAutoBackupStatus();
    }

    @Override
    public void updateOperatorContacts(List<OperatorContact> data) {

    }

    @Override
    public void updatePppoeAccount(List<PppoeAccount> data) {
        // Hides the empty-state text before showing the new list.
        noMessage.setVisibility(View.GONE);
        adapter.replaceAll(data);
    }

    @Override
    public void showNoPppoeAccount() {
        // Empties the list and shows the empty-state text in its place.
        adapter.replaceAll(null);
        noMessage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail screen, for example after a delete,
        // reloads the list.
        presenter.getPppoeList();
    }
}

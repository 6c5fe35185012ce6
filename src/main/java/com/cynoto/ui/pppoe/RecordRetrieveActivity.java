/*
 * Lists the PPPoE accounts saved in UserSession and lets the user toggle automatic backup of them.
 * initViews paints both the switch and the list from the session cache, then initData asks
 * RouterApi for the list, and onResponse stores the reply in UserSession before repainting through
 * refreshRecordList. Toggling the switch sends setAutoBackup with "1" to open or "2" to close; the
 * session flag changes only on a successful reply, so the failure paths restore the switch from
 * that flag or flip it back. Tapping a record opens RecordDetailsActivity for a result, and
 * RESULT_OK under requestCode fetches the list again.
 */
package com.cynoto.ui.pppoe;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.adapter.BaseListAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.MyListView;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.router.PppoeAccount;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.support.utils.StringUtil;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RecordRetrieveActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    SwitchButton autoBackupSwitch; //自动备份的SwitchButton
    TextView autoBackupTipText;//自动备份提示文字

    LinearLayout unfindRecordContainer;//未找到备份
    LinearLayout recordContainer;//有备份
    MyListView recordListView;
    /**
     * Raw list read from UserSession.getPppoeAccounts(); it is handed to the adapter only when
     * non-empty, hence the unchecked warning suppressed on refreshRecordList.
     */
    ArrayList records;//已备份的记录
    RecordAccountAdapter recordAdapter;

    /**
     * Tags the details screen started by RecordItemClickListener so onActivityResult can tell its
     * result apart from any other.
     */
    final int requestCode = 1111;

    @Override
    protected void onClickView(View view) {
        // no-op
    }

    @Override
    protected void initViews() {
        UINavigationView nav = (UINavigationView)findViewById(R.id.nav);
        nav.setTitle(getString(R.string.retrieve_pppoe_by_cynoto));

        autoBackupSwitch = (SwitchButton)findViewById(R.id.auto_backup_switch_checkbox);
        autoBackupTipText = (TextView)findViewById(R.id.tv_tip_close_auto_backup);

        unfindRecordContainer = (LinearLayout)findViewById(R.id.unfind_record_container);
        recordContainer = (LinearLayout)findViewById(R.id.record_container);
        recordListView = (MyListView)findViewById(R.id.mylv_record);

        recordAdapter = new RecordAccountAdapter(this);
        recordListView.setAdapter(recordAdapter);
        
        // Paints from the session cache first, so the screen shows the last known state before the
        // fetch sent from initData returns.
        refreshAutoBackupState();
        refreshRecordList();
    }

    /**
     * Sets the switch and its tip text from UserSession's flag; the failure handlers call it to
     * undo a toggle the request did not carry out, since the flag itself is written only on
     * success.
     */
    private void refreshAutoBackupState() {
        if(UserSession.getInstance().isAutoBackupEnabled()) {
            autoBackupSwitch.applyChecked(true, false);
            autoBackupTipText.setText(getString(R.string.tip_open_auto_backup_pppoe));
        } else {
            autoBackupSwitch.applyChecked(false, false);
            autoBackupTipText.setText(getString(R.string.tip_close_auto_backup_pppoe));
        }
    }
    
    @SuppressWarnings("unchecked")
    private void refreshRecordList() {
        records = UserSession.getInstance().getPppoeAccounts();
        // A null or empty list shows the not-found container; the adapter is left untouched in
        // that case, so it may still hold older items behind the hidden container.
        if (records != null && records.size()> 0) {//有备份记录
            unfindRecordContainer.setVisibility(View.GONE);
            recordContainer.setVisibility(View.VISIBLE);
            recordAdapter.setItems(records);
            recordAdapter.notifyDataSetChanged();
        } else {//无备份
            unfindRecordContainer.setVisibility(View.VISIBLE);
            recordContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_retieve_by_record);
    }

    @Override
    protected void initData() {
        RouterApi.fetchPppoeAccountList(this, this);
    }

    @Override
    protected void initListeners() {
        autoBackupSwitch.setOnCheckedChangeListener(this);
        recordListView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    @Override
    protected void initExtra() {
        // no-op
    }

    @Override
    public void onRequestStatus(ApiRequest request, ResultCode code) {
        // ResultCode.ok here means the request is under way, so a loading indicator appears;
        // onRequestFinished hides it again.
        if (code == ResultCode.ok) {
            showLoading(getString(R.string.loading));
        } else {
            switch (request.getAction()) {
            // The switch already shows the user's new choice, so it is repainted from the session
            // flag, which has not changed.
            case SET_AUTO_BACKUP_PPPOE_ACCOUNT:
                refreshAutoBackupState();
                break;
            default:
                //no-op
                break;
            }
            ToastUtil.show(this, code.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
        }
    }
    
    class RecordAccountAdapter extends BaseListAdapter<PppoeAccount> {

        public RecordAccountAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // Null and empty both give 0, so the list shows no rows before setItems is first
            // called.
            return items != null && items.size() > 0 ? items.size() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordViewHolder viewHolder;
            // Holder recycling: a new row is inflated and tagged with its holder only when there
            // is no convertView to reuse.
            View recordView = convertView;
            if (recordView == null) {
                recordView = LayoutInflater.from(context).inflate(R.layout.item_record_pppoe_account, null);
                viewHolder = new RecordViewHolder(recordView);
                recordView.setTag(viewHolder);
            } else {
                viewHolder = (RecordViewHolder) recordView.getTag();
            }

            viewHolder.bind(items.get(position));

            return recordView;
        }

        public class RecordViewHolder {

            TextView routerNameText;
            TextView backupTimeText;
            TextView operatorNameText;

            public RecordViewHolder(View recordView) {
                routerNameText = (TextView) recordView.findViewById(R.id.tv_router_name);
                backupTimeText = (TextView) recordView.findViewById(R.id.tv_backup_time);
                operatorNameText = (TextView) recordView.findViewById(R.id.tv_operator_name);
            }

            public void bind(PppoeAccount item) {
                // A null item leaves the recycled row showing whatever it last displayed.
                if (item != null) {
                    //根据后台返回的数据，刷新ui
                    routerNameText.setText(item.getRouterName());
                    // Scales the stored backup time by 1000 before StringUtil.checkMessTime
                    // formats it; the long literal makes the product long, so 1,500,000,000
                    // becomes 1,500,000,000,000 instead of overflowing int.
                    String date = StringUtil.checkMessTime(item.getBackupTime() * 1000L);
                    backupTimeText.setText(date);

                    // A null or empty operator name hides the field, so a recycled row never keeps
                    // another record's operator.
                    if (!TextUtils.isEmpty(item.getOperatorName())) {
                        operatorNameText.setText(item.getOperatorName());
                        operatorNameText.setVisibility(View.VISIBLE);
                    } else {
                        operatorNameText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(ApiRequest request, ApiResponse response) {
        if (response.isSuccess()) {
            switch (request.getAction()) {
            case SET_AUTO_BACKUP_PPPOE_ACCOUNT:
                // The request's own status parameter decides the outcome: "1", sent when the
                // switch is checked, stores enabled; anything else, such as "2", stores disabled.
                if ("1".equals(request.getParams().getString("status"))) {
                    ToastUtil.show(this, "\u81ea\u52a8\u5907\u4efd\u5df2\u5f00\u542f", Toast.LENGTH_SHORT, ToastType.SUCCESS);
                    UserSession.getInstance().setAutoBackupEnabled(true);
                } else {
                    ToastUtil.show(this, "\u81ea\u52a8\u5907\u4efd\u5df2\u5173\u95ed", Toast.LENGTH_SHORT, ToastType.SUCCESS);
                    UserSession.getInstance().setAutoBackupEnabled(false);
                }
                
                refreshAutoBackupState();
                break;
            case GET_PPPOE_ACCOUNT_LIST:
                if(response.isSuccess()) {
                    // The session stores the reply first, and refreshRecordList then reads it back
                    // from UserSession rather than from the response.
                    UserSession.getInstance().saveAccountList(request, response);
                    refreshRecordList();
                }
                break;
            default:
                // no-op
                break;
            }
        } else {
            if (request.getAction() == ApiAction.SET_AUTO_BACKUP_PPPOE_ACCOUNT) {
                // On a rejected reply the switch is flipped back from whatever it now shows,
                // undoing the user's toggle; the session flag was never changed.
                autoBackupSwitch.applyChecked(!autoBackupSwitch.isChecked(), false);
            }
            ToastUtil.show(this, response.getErrorMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
        }
    }

    @Override
    public void onRequestError(ApiRequest request, Throwable e) {
        // A transport error on the toggle repaints from the session flag without a toast; errors
        // on other actions are ignored here.
        if (request.getAction() == ApiAction.SET_AUTO_BACKUP_PPPOE_ACCOUNT) {
            refreshAutoBackupState();
        }
    }

    @Override
    public void onRequestFinished(ApiRequest request) {
        // Runs for each request, closing the indicator opened in onRequestStatus.
        hideLoading();
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change logs an analytics event and sends the new state as "1" (open) or "2"
        // (close); onResponse reads that same parameter back.
        if(isChecked) {
            MobclickAgent.onEvent(this, "retrieve_auto_backup", "open");
            RouterApi.setAutoBackup(this, this, "1");
        } else {
            MobclickAgent.onEvent(this, "retrieve_auto_backup", "close");
            RouterApi.setAutoBackup(this, this, "2");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            // Only RESULT_OK from the details screen refetches, so backing out of it sends no
            // request.
            if (resultCode == RESULT_OK) {
                RouterApi.fetchPppoeAccountList(this, this);
            }
        }
    }

    /**
     * A record tapped opens its details; a record deleted there comes back as RESULT_OK.
     */
    static class RecordItemClickListener implements AdapterView.OnItemClickListener {
        private final RecordRetrieveActivity activity;

        RecordItemClickListener(RecordRetrieveActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The account comes from the list's adapter at the tapped position; a null item opens
            // nothing.
            Object account = parent.getAdapter().getItem(position);
            if (account != null) {
                Intent intent = new Intent(activity, RecordDetailsActivity.class);
                intent.putExtra("account", (PppoeAccount) account);
                activity.startActivityForResult(intent, activity.requestCode);
            }
        }
    }
}

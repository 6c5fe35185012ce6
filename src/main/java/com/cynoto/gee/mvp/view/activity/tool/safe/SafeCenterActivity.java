/*
 * Screen that shows and toggles a firewall switch for the item named by the rid extra. The rid is
 * read from the launching intent and handed to the presenter through initData, and then
 * getFirewallStatus is requested. The answer arrives in notifyGettedFirewallStatus, which sets the
 * switch. Flipping the switch sends the new state to setFirewallStatus. The success callbacks then
 * show a message, and the failure callbacks put the switch back.
 */
package com.cynoto.gee.mvp.view.activity.tool.safe;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.SafeCenterContract;
import com.cynoto.gee.mvp.presenter.SafeCenterPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;

public class SafeCenterActivity extends BaseActivity<SafeCenterPresenter> implements SafeCenterContract.View {

    private static String PARAM_RID = "PARAM_RID";
    private String rid;

    /**
     * The rid is stored as a string extra under PARAM_RID, the same key initIntentData reads back.
     */
    public static Intent getCallingIntent(Context context, String action, String rid) {
        Intent intent = new Intent(context, SafeCenterActivity.class);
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
        // Without an intent, rid stays null, and initPresetData passes that null to the presenter.
        if (getIntent() != null) {
            Intent intent = getIntent();
            rid = intent.getStringExtra(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_safe_center;
    }

    @Bind(R.id.icv_firewall)
    ItemCellView icvFirewallSwitch;

    @Override
    protected void initViewData() {
        setTitle(R.string.sys_tool_safe_center);
    }

    @Override
    protected void initListener() {
        // Each reported check change is forwarded as the desired firewall state.
        icvFirewallSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                presenter.setFirewallStatus(isChecked);
            }
        });
    }


    @Override
    protected void initPresetData() {
        // initData receives the rid before getFirewallStatus is called.
        presenter.initData(rid);
        presenter.getFirewallStatus();
    }


    @Override
    public void notifyGettedFirewallStatus(boolean isFirewallOpened) {
        icvFirewallSwitch.setChecked(isFirewallOpened);
    }

    @Override
    public void notifyOpenFirewallFail() {
        // A failed open turns the switch back off, the state it had before it was turned on.
        icvFirewallSwitch.setChecked(false);
    }

    @Override
    public void notifyOpenFirewallSuccess() {
        showSuccessMsg(R.string.safe_center_firewall_opened);
    }


    @Override
    public void notifyColseFirewallFail() {
        // A failed close turns the switch back on, undoing the user's change.
        icvFirewallSwitch.setChecked(true);
    }

    @Override
    public void notifyColseFirewallSuccess() {
        showSuccessMsg(R.string.safe_center_firewall_closed);
    }
}

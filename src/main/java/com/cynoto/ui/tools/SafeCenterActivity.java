/*
 * Shows and toggles the current router's firewall with one switch. The presenter is bound to the
 * current router when it is created, then asked for the current status; it reports back through
 * notifyFirewallOpened or notifyFirewallClosed. When the user flips the switch, the new state is
 * sent to presenter.setFirewallStatus.
 */
package com.cynoto.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.presenter.tools.SafeCenterPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.SafeCenterView;
import com.cynoto.support.widget.SwitchButton;

@Deprecated
public class SafeCenterActivity extends BaseActivity<SafeCenterPresenter> implements SafeCenterView {

    private SwitchButton mSbFirewallStatus;

    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, SafeCenterActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_safe_center__;
    }

    @Override
    protected void initView() {
        setTitle(R.string.sys_tool_safe_center);
        mSbFirewallStatus = (SwitchButton) findViewById(R.id.sb_firewall_status);
    }

    @Override
    protected void initPresenter() {
        presenter = new SafeCenterPresenter(this);
        // Binding happens here, so any later presenter call in initLocalData or the listener
        // targets the current router.
        this.presenter.initData(RouterManager.getCurrentRouterId());
    }

    @Override
    protected void initLocalData() {
        // Depends on initPresenter having run first, because the presenter field is set there.
        presenter.getFirewallStatus();
    }

    @Override
    protected void initListener() {
        mSbFirewallStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires with the new checked state each time the switch changes.
                presenter.setFirewallStatus(isChecked);
            }
        });
    }


    @Override
    public void notifyFirewallOpened() {
        // Shows the status the presenter reported; the second argument is passed to SwitchButton's
        // own overload.
        mSbFirewallStatus.setChecked(true, false);
    }

    @Override
    public void notifyFirewallClosed() {
        mSbFirewallStatus.setChecked(false, false);
    }
}

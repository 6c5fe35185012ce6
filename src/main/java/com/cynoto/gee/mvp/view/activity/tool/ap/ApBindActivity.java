/*
 * A screen that binds an AP device. It reads a ConnDevice from the launching intent and hands it
 * to the presenter. A tap on the commit button asks the presenter to start binding. The presenter
 * answers through the two notify methods: failure shows an error and leaves the screen open.
 * Success shows a message, sends a local broadcast that the AP status has changed, and closes the
 * screen.
 */
package com.cynoto.gee.mvp.view.activity.tool.ap;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.contract.ApBindContract;
import com.cynoto.gee.mvp.presenter.ApBindPresenter;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.common.BaseActivity;

/**
 * AP指南-绑定
 */
public class ApBindActivity extends BaseActivity<ApBindPresenter> implements ApBindContract.View {
    private final static String PARAM_CONN_AP_DEVICE = "PARAM_CONN_AP_DEVICE";

    @Bind(R.id.btn_commit)
    Button btnCommit;

    private ConnDevice apDevice;
    /**
     * The device travels as a serializable extra under PARAM_CONN_AP_DEVICE, and type becomes the
     * intent action. initIntentData reads the device back under the same key.
     */
    public static Intent getCallingIntent(Context context, String type, ConnDevice apDevice){
        Intent callingIntent = new Intent(context, ApBindActivity.class);
        callingIntent.putExtra(PARAM_CONN_AP_DEVICE, apDevice);
        callingIntent.setAction(type);
        return callingIntent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            // If the extra is missing, apDevice stays null, and that null is what initPresetData
            // hands to the presenter.
            apDevice = (ConnDevice) getIntent().getSerializableExtra(PARAM_CONN_AP_DEVICE);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_ap_bind;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.ap_set_title);
    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit://提交
                // The screen passes no arguments here; the presenter uses the device it was given
                // in initData.
                presenter.startBindAp();
                break;
        }
    }

    @Override
    protected void initPresetData() {
        // The presenter needs the device before startBindAp can act on it.
        presenter.initData(apDevice);
    }

    @Override
    public void notifyBindApFail() {
        showErrorMsg(R.string.conn_router_bind_fail);
    }

    @Override
    public void notifyBindApSuccess() {
        showSuccessMsg(R.string.conn_ap_start_binding);
        //发出广播，通知刷新ap状态
        LocalBroadcast.dispatchApStatusChanged();
        // The screen closes only after the broadcast has been sent, so listeners are told of the
        // change even though this screen is gone.
        finish();
    }
}

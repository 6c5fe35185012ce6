/*
 * Lets the user choose whether the guest network runs all the time or in the other, timed mode. On
 * start it gives the presenter the current router id and asks for the status, which comes back
 * through notifyGettedGuestWifiMode to tick one option. A click sends the chosen mode to the
 * presenter. On success the screen returns RESULT_OK and closes, and GuestWifiActivity then
 * reloads its status.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.mvp.contract.GuestWifiModeContract;
import com.cynoto.gee.mvp.presenter.GuestWifiModePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.ItemModeSelectView;

/**
 * 临时网络设置
 */
public class GuestWifiModeActivity extends BaseActivity<GuestWifiModePresenter> implements GuestWifiModeContract.View {

    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, GuestWifiModeActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Bind(R.id.imsv_guest_wifi_stop_after_24_hour) ItemModeSelectView imsvGuestWifiStopAfter24Hour;
    @Bind(R.id.imsv_guest_wifi_running_all_time) ItemModeSelectView imsvGuestWifiRunningAllTime;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_guest_wifi_mode;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.guest_wifi_mode_title);
    }

    @Override
    protected void initListener() {
        imsvGuestWifiStopAfter24Hour.setOnClickListener(this);
        imsvGuestWifiRunningAllTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imsv_guest_wifi_stop_after_24_hour:
                // false selects the timed mode and true the all-time mode, matching the
                // isRunningAllTime flag in notifyGettedGuestWifiMode.
                presenter.setGuestWifiMode(false);
                break;
            case R.id.imsv_guest_wifi_running_all_time:
                presenter.setGuestWifiMode(true);
                break;
        }
    }


    @Override
    protected void initPresetData() {
        // Uses the current router id from RouterManager rather than the intent, so the launch
        // intent carries only an action.
        presenter.initData(RouterManager.getCurrentRouterId());
        presenter.getGuestWifiStatus();
    }

    @Override
    public void notifyGettedGuestWifiMode(boolean isRunningAllTime) {
        // Exactly one of the two options ends up checked, whichever value the flag has.
        imsvGuestWifiStopAfter24Hour.setChecked(!isRunningAllTime);
        imsvGuestWifiRunningAllTime.setChecked(isRunningAllTime);

    }

    @Override
    public void notifySetGuestWifiModeSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}

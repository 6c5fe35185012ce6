/*
 * Lets the user pick one of four Wi‑Fi transmit power levels for the 2.4G or the 5G band, with the
 * band chosen by the intent action. The current level comes from the intent's 'power' extra or,
 * failing that, from the presenter through getPowerComplete. Each resume asks the presenter for
 * the supported levels, and getSupportPowerListComplete shows the matching rows. A row tap sends
 * setPower, and the selection and subtitle change only when setPowerComplete reports back;
 * powerNow and wiFiType carry the state between these steps.
 */
package com.cynoto.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.domain.model.router.WiFiPower;
import com.cynoto.domain.model.router.WiFiSignalMode;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.mvp.presenter.v1.tools.WiFiPowerPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.WiFiPowerView;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;

import java.util.List;

@Deprecated
public class WiFiPowerActivity extends BaseActivity<WiFiPowerPresenter> implements WiFiPowerView {
    /**
     * These are the actions getCallingIntent expects; initView takes the band and the title from
     * whichever one the intent carries.
     */
    public interface ACTION {
        String WIFI_POWER_2P4G = "com.cynoto.intent.action.WIFI_POWER_2P4G";
        String WIFI_POWER_5G = "com.cynoto.intent.action.WIFI_POWER_5G";
    }

    @Bind(R.id.subtitle)
    SubtitleCell subTitle;

    @Bind(R.id.wifi_setting_power1)
    ItemCellView wifiSettingPower1;
    @Bind(R.id.wifi_setting_power2)
    ItemCellView wifiSettingPower2;
    @Bind(R.id.wifi_setting_power3)
    ItemCellView wifiSettingPower3;
    @Bind(R.id.wifi_setting_power4)
    ItemCellView wifiSettingPower4;

    /**
     * The level currently shown as selected. While it is null, initLocalData queries the
     * presenter, and a tap on any row sends a change.
     */
    private WiFiPower powerNow;
    /**
     * This band goes to every presenter call and stays null if the intent action matches neither
     * ACTION value.
     */
    private WiFiType wiFiType;

    /**
     * The bundle's contents become the intent extras, so callers put the current level under the
     * 'power' key for initView to read.
     */
    public static Intent getCallingIntent(Context context, String action, Bundle bundle) {
        Intent callingIntent = new Intent(context, WiFiPowerActivity.class);
        callingIntent.setAction(action);
        callingIntent.putExtras(bundle);
        return callingIntent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_wifi_power;
    }

    @Override
    protected void initPresenter() {
        presenter = new WiFiPowerPresenter(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // Without a 'power' extra this is null, and powerNow becomes whatever fromKey returns for
        // it; a null powerNow makes initLocalData ask the router.
        String powerValue = getIntent().getStringExtra("power");

        // title
        if (ACTION.WIFI_POWER_2P4G.equals(getIntent().getAction())) {
            // The title resource is a format string whose placeholder takes the band label, for
            // example '2.4G'.
            setTitle(String.format(getString(R.string.wifi_setting_power_title), "2.4G"));
            wiFiType = WiFiType.W2P4G;
        } else if (ACTION.WIFI_POWER_5G.equals(getIntent().getAction())) {
            setTitle(String.format(getString(R.string.wifi_setting_power_title), "5G"));
            wiFiType = WiFiType.W5G;
        }
        WiFiPower powerObj = WiFiPower.fromKey(powerValue);
        this.powerNow = powerObj;
    }

    /**
     * A null level leaves the previous subtitle as it is rather than clearing it.
     */
    private void updateSubtitle(WiFiPower powerNow) {
        if (powerNow != null) {
            subTitle.setSubtitle(String.format(getString(R.string.wifi_setting_power_active), powerNow.getLevel()));
        }
    }

    /**
     * All four rows are cleared first, so at most one stays selected; a null level leaves every
     * row unselected.
     */
    private void updateItemShow(WiFiPower powerNow) {
        wifiSettingPower1.setRightTriggerSelected(false);
        wifiSettingPower2.setRightTriggerSelected(false);
        wifiSettingPower3.setRightTriggerSelected(false);
        wifiSettingPower4.setRightTriggerSelected(false);

        if (powerNow != null) {
            switch (powerNow) {
            case L1:
                wifiSettingPower1.setRightTriggerSelected(true);
                break;
            case L2:
                wifiSettingPower2.setRightTriggerSelected(true);
                break;
            case L3:
                wifiSettingPower3.setRightTriggerSelected(true);
                break;
            case L4:
                wifiSettingPower4.setRightTriggerSelected(true);
                break;
            }
        }
    }

    @Override
    protected void initLocalData() {
        // use the power passed in the intent, otherwise query the router
        if (powerNow != null) {
            updateItemShow(powerNow);
            updateSubtitle(powerNow);
        } else {
            presenter.getPower(wiFiType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only at creation, so the set of visible rows is asked for
        // each time the screen comes back.
        presenter.getSupportPowerList(wiFiType);
    }

    @Override
    protected void initListener() {
        // listener
        wifiSettingPower1.setOnClickListener(this);
        wifiSettingPower2.setOnClickListener(this);
        wifiSettingPower3.setOnClickListener(this);
        wifiSettingPower4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the level that is already selected sends nothing. The selection itself does not
        // change here, only when setPowerComplete arrives.
        switch (v.getId()) {
        case R.id.wifi_setting_power1:
            if (powerNow != WiFiPower.L1) {
                presenter.setPower(wiFiType, WiFiPower.L1);
            }
            break;
        case R.id.wifi_setting_power2:
            if (powerNow != WiFiPower.L2) {
                presenter.setPower(wiFiType, WiFiPower.L2);
            }
            break;
        case R.id.wifi_setting_power3:
            if (powerNow != WiFiPower.L3) {
                presenter.setPower(wiFiType, WiFiPower.L3);
            }
            break;
        case R.id.wifi_setting_power4:
            if (powerNow != WiFiPower.L4) {
                presenter.setPower(wiFiType, WiFiPower.L4);
            }
            break;
        }
    }

    @Override
    public void setPowerComplete(String power) {
        // The presenter reports the level as a key string, which is converted the same way as the
        // intent extra.
        WiFiPower powerObj = WiFiPower.fromKey(power);
        this.powerNow = powerObj;

        updateSubtitle(powerObj);
        updateItemShow(powerObj);
    }

    @Override
    public void getSupportPowerListComplete(List<WiFiSignalMode> powerList) {
        if (powerList != null) {
            // Rows are only ever made visible here, never hidden, and any entry whose key fromKey
            // does not resolve is skipped.
            for (WiFiSignalMode mode : powerList) {
                WiFiPower powerObj = WiFiPower.fromKey(mode.getKey());
                if (powerObj != null) {
                    switch (powerObj) {
                    case L1:
                        wifiSettingPower1.setVisibility(View.VISIBLE);
                        break;
                    case L2:
                        wifiSettingPower2.setVisibility(View.VISIBLE);
                        break;
                    case L3:
                        wifiSettingPower3.setVisibility(View.VISIBLE);
                        break;
                    case L4:
                        wifiSettingPower4.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
            
            // The check uses the raw list size, which also counts skipped entries; with exactly
            // three entries, the third row's divider starts at the left edge.
            if(powerList.size() == 3){
                wifiSettingPower3.setDividerMarginLeft(0);
            }
        }
    }

    @Override
    public void getPowerComplete(WiFiPower power) {
        this.powerNow = power;

        updateItemShow(powerNow);
        updateSubtitle(powerNow);
    }
}

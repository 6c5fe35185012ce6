/*
 * Lets the user set the transmit power level for one Wi-Fi band of a router, chosen by a router id
 * and a band type passed in the intent. initIntentData reads these into rid and wifiType. The
 * title is picked from the band, and a placeholder level of 1 is shown until the presenter, given
 * rid and wifiType, reports the real value through notifyGettedSupportWifiModeList. Moving the
 * seek bar sends the new mode straight to the presenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.domain.model.router.WiFiPower;
import com.cynoto.gee.mvp.contract.WifiSignalModeContract;
import com.cynoto.gee.mvp.presenter.WifiSignalModePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;
import com.cynoto.gee.mvp.view.widget.WifiSignalModeSeekBar;

/**
 * 功率设置页面
 */
public class WifiSignalModeActivity extends BaseActivity<WifiSignalModePresenter> implements WifiSignalModeContract.View {

    /**
     * rid and wifiType travel as extras; RouterWifiType goes in as a Serializable, which
     * initIntentData reads back with a cast.
     */
    public static Intent getCallingIntent(Context context, String action, String rid, RouterWifiType wifiType) {
        Intent intent = new Intent(context, WifiSignalModeActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_RID, rid);
        intent.putExtra(PARAM_ROUTER_WIFI_TYPE, wifiType);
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
            wifiType = (RouterWifiType) intent.getSerializableExtra(PARAM_ROUTER_WIFI_TYPE);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_wifi_signal_mode;
    }

    @Override
    protected void initViewData() {
        // Without a band type, the title, subtitle and seek bar are all left unset. The 2.4G band
        // of every band layout shares one title, while each 5G band has its own.
        if (wifiType != null) {
            int titleId = 0;
            switch (wifiType) {
                case SINGLE_BAND_WIFI_24G:
                case DUAL_BAND_WIFI_24G:
                case TRIPLE_BAND_WIFI_24G:
                    titleId = R.string.wifi_set_pwr_title_24g;
                    break;
                case DUAL_BAND_WIFI_5G:
                    titleId = R.string.wifi_set_pwr_title_5g;
                    break;
                case TRIPLE_BAND_WIFI_5G1:
                    titleId = R.string.wifi_set_pwr_title_5g1;
                    break;
                case TRIPLE_BAND_WIFI_5G2:
                    titleId = R.string.wifi_set_pwr_title_5g2;
                    break;
                default:
                    break;
            }
            setTitle(titleId);
            // Shows level 1 with mode 4 allowed until the real data arrives in
            // notifyGettedSupportWifiModeList.
            scTitle.setSubtitle(String.format(getString(R.string.wifi_setting_power_active), 1));
            wifiSignalModeSeekBar.setCurrentMode(true, 1);
        }
    }

    @Override
    protected void initListener() {
        wifiSignalModeSeekBar.setListener(new WifiSignalModeSeekBar.WifiSignalModeChangeListener() {
            @Override
            public void onWifiSignalModeChanged(int mode) {
                presenter.setWifiSignalMode(mode);
            }
        });
    }

    @Override
    protected void initPresetData() {
        // initData is called before getWifiInfo, so the presenter has the router and band before
        // it fetches the info.
        presenter.initData(rid, wifiType);
        presenter.getWifiInfo();
    }

    @Override
    public void notifyGettedSupportWifiModeList(boolean isSupportMode4, WiFiPower wiFiPower) {
        // A null power keeps the placeholder state. The level sets both the number in the subtitle
        // and the seek bar position, and isSupportMode4 both enables mode 4 on the bar and picks
        // the description's text color.
        if (wiFiPower != null) {
            scTitle.setSubtitle(String.format(getString(R.string.wifi_setting_power_active), wiFiPower.getLevel()));
            wifiSignalModeSeekBar.setCurrentMode(isSupportMode4, wiFiPower.getLevel());
            tvWifiSignalMode4Desc.setTextColor(getResources().getColor(isSupportMode4 ? R.color.text_color_757575 : R.color.text_color_bdbdbd));
        }

    }

    /**
     * Extra keys shared by getCallingIntent and initIntentData.
     */
    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_ROUTER_WIFI_TYPE = "PARAM_ROUTER_WIFI_TYPE";

    private String rid;
    private RouterWifiType wifiType;


    @Bind(R.id.sc_title) SubtitleCell scTitle;
    @Bind(R.id.wifi_signal_mode_seek_bar) WifiSignalModeSeekBar wifiSignalModeSeekBar;
    @Bind(R.id.tv_wifi_signal_mode_4_desc)  TextView tvWifiSignalMode4Desc;

}

/*
 * Lets the user choose the channel bandwidth (HT20, HT40, HT80 or auto) for one Wi-Fi band of a
 * router. The router id and the Wi-Fi type come from the intent extras that getCallingIntent
 * writes. The type sets the page title and decides whether HT80 is offered, and both values go to
 * the presenter, which is then asked for the Wi-Fi info. The presenter reports the current
 * bandwidth through notifyGettedHtbw, which checks the matching option. A click on another option
 * asks the presenter to apply it. The right title button opens a page that explains bandwidth.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.HTBW;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.contract.WifiHtbwContract;
import com.cynoto.gee.mvp.presenter.WifiHtbwPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.ItemModeSelectView;

public class WifiHtbwActivity extends BaseActivity<WifiHtbwPresenter> implements WifiHtbwContract.View {

    /**
     * These extra keys must match between getCallingIntent, which writes them, and initIntentData,
     * which reads them.
     */
    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_ROUTER_WIFI_TYPE = "PARAM_ROUTER_WIFI_TYPE";

    @Bind(R.id.imsv_wifi_htbw_ht20)
    ItemModeSelectView imsvWifiHtbwHt20;
    @Bind(R.id.imsv_wifi_htbw_ht40)
    ItemModeSelectView imsvWifiHtbwHt40;
    @Bind(R.id.imsv_wifi_htbw_ht80)
    ItemModeSelectView imsvWifiHtbwHt80;
    @Bind(R.id.imsv_wifi_htbw_auto)
    ItemModeSelectView imsvWifiHtbwAuto;

    private String rid;
    private RouterWifiType wifiType;

    // //////////////////////// 外部接口 ////////////////////////

    public static Intent getCallingIntent(Context context, String action, String rid, RouterWifiType wifiType) {
        // The Wi-Fi type is read back with getSerializableExtra, so it has to go in as a
        // Serializable extra.
        Intent callingIntent = new Intent(context, WifiHtbwActivity.class);
        callingIntent.setAction(action);
        callingIntent.putExtra(PARAM_RID, rid);
        callingIntent.putExtra(PARAM_ROUTER_WIFI_TYPE, wifiType);

        return callingIntent;
    }

    // //////////////////////// 初始化 ////////////////////////

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // Without an intent, rid and wifiType stay null.
        if (getIntent() != null) {
            Intent inIntent = getIntent();
            rid = inIntent.getStringExtra(PARAM_RID);
            wifiType = (RouterWifiType) inIntent.getSerializableExtra(PARAM_ROUTER_WIFI_TYPE);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_wifi_htbw;
    }

    @Override
    protected void initViewData() {
        // A null type leaves the title and the HT80 row as the layout defines them.
        if (wifiType != null) {
            int htbwTitleRid = 0;
            boolean enabledHt80 = false;
            // Example: DUAL_BAND_WIFI_5G gives the 5G title and shows HT80. All three 2.4G types
            // hide HT80. A type that matches no case keeps title id 0 and hides HT80.
            switch (wifiType) {
                case SINGLE_BAND_WIFI_24G:
                case DUAL_BAND_WIFI_24G:
                case TRIPLE_BAND_WIFI_24G:
                    htbwTitleRid = R.string.wifi_set_htbw_title_24g;
                    enabledHt80 = false;
                    break;
                case DUAL_BAND_WIFI_5G:
                    htbwTitleRid = R.string.wifi_set_htbw_title_5g;
                    enabledHt80 = true;
                    break;
                case TRIPLE_BAND_WIFI_5G1:
                    htbwTitleRid = R.string.wifi_set_htbw_title_5g1;
                    enabledHt80 = true;
                    break;
                case TRIPLE_BAND_WIFI_5G2:
                    htbwTitleRid = R.string.wifi_set_htbw_title_5g2;
                    enabledHt80 = true;
                    break;
            }

            setTitle(htbwTitleRid);
            setTitleRightText(R.string.title_right_title_fq);

            // 5G才能设置Ht80
            imsvWifiHtbwHt80.setVisibility(enabledHt80 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initListener() {
        imsvWifiHtbwHt20.setOnClickListener(this);
        imsvWifiHtbwHt40.setOnClickListener(this);
        imsvWifiHtbwHt80.setOnClickListener(this);
        imsvWifiHtbwAuto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches no case leaves htbw null, so nothing is sent.
        HTBW htbw = null;
        switch (v.getId()) {
            case R.id.imsv_wifi_htbw_ht20:
                htbw = HTBW.HT20;
                break;
            case R.id.imsv_wifi_htbw_ht40:
                htbw = HTBW.HT40;
                break;
            case R.id.imsv_wifi_htbw_ht80:
                htbw = HTBW.HT80;
                break;
            case R.id.imsv_wifi_htbw_auto:
                htbw = HTBW.HTAUTO;
                break;
        }

        // 选择的频宽不一样，直接设置
        if (htbw != null && htbw != presenter.getCurrentHtbw()) {
            presenter.setHtbw(htbw);
        }
    }

    @Override
    protected void initPresetData() {
        // The presenter gets rid and wifiType before it is asked to fetch the Wi-Fi info.
        presenter.initData(rid, wifiType);

        presenter.getWifiInfo();
    }

    // //////////////////////// 频宽介绍 ////////////////////////

    @Override
    public void onClickRightBtn() {
        WebLoader.loadIntroduceBrandwidth(this);
    }

    // //////////////////////// 显示 ////////////////////////

    @Override
    public void notifyGettedHtbw(HTBW htbw) {
        // A null bandwidth leaves the current selection unchanged.
        if (htbw != null) {
            refreshHtSelectState(htbw);
        }
    }

    @Override
    public void refreshHtSelectState(HTBW htbw) {
        // 选择状态
        imsvWifiHtbwHt20.setChecked(htbw == HTBW.HT20);
        // Each option is checked only when it equals htbw, so at most one is checked. A null htbw
        // clears all four.
        imsvWifiHtbwHt40.setChecked(htbw == HTBW.HT40);
        imsvWifiHtbwHt80.setChecked(htbw == HTBW.HT80);
        imsvWifiHtbwAuto.setChecked(htbw == HTBW.HTAUTO);

        // Auto shows the width actually in use, upper-cased into the prefix text; for example, a
        // real width of "ht40" is shown as "HT40". Any other choice, or an empty or null real
        // width, falls back to the base description.
        if (htbw == HTBW.HTAUTO && !TextUtils.isEmpty(htbw.getRealHtw())) {
            imsvWifiHtbwAuto.setBottomDesc(String.format(getString(R.string.wifi_setting_htauto_desc_prefix), htbw.getRealHtw().toUpperCase()));
        } else {
            imsvWifiHtbwAuto.setBottomDesc(R.string.wifi_setting_htauto_base_desc);
        }
    }

    // //////////////////////// 设置 ////////////////////////

    @Override
    public void notifySetHtbwSuccess() {
        // Called after the presenter has set the bandwidth, to show a success message.
        showSuccessMsg(R.string.set_success);
    }

}

/*
 * Lets the user pick the Wi-Fi channel width (HT20, HT40, HT80 or automatic) for the 2.4G or 5G
 * band, with the band chosen by the intent action. The starting width comes from the "htbw" extra
 * and is shown at once, then WiFiHtbwPresenter fetches the current value. Taps ask the presenter
 * to set a new width. htbwNow and the checkmarks change only when the presenter answers through
 * getHtbwComplete or setHtbwComplete, both of which end in updateItemShow.
 */
package com.cynoto.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.domain.model.router.HTBW;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.mvp.presenter.v1.tools.WiFiHtbwPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.WiFiHtbwView;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

@Deprecated
public class WiFiHtbwActivity extends BaseActivity<WiFiHtbwPresenter> implements WiFiHtbwView {
    @Bind(R.id.wifi_setting_ht80)
    ItemCellView wifiSettingHt80;
    @Bind(R.id.wifi_setting_ht40)
    ItemCellView wifiSettingHt40;
    @Bind(R.id.wifi_setting_ht20)
    ItemCellView wifiSettingHt20;
    @Bind(R.id.wifi_setting_auto)
    ItemCellView wifiSettingAuto;

    /**
     * Width last confirmed by the extra or the presenter; onClick compares against it to skip a
     * request for the width already set.
     */
    private HTBW htbwNow;
    /**
     * Band passed to every presenter call. It stays null when the intent action matches neither
     * ACTION value.
     */
    private WiFiType wiFiType;

    /**
     * The action must be one of the ACTION values for a band to be set, and the bundle should
     * carry the current width as a string under "htbw".
     */
    public static Intent getCallingIntent(Context context, String action, Bundle bundle) {
        Intent newTask = new Intent(context, WiFiHtbwActivity.class);
        newTask.setAction(action);
        newTask.putExtras(bundle);
        return newTask;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_wifi_htbw;
    }

    @Override
    protected void initPresenter() {
        presenter = new WiFiHtbwPresenter(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        String htbw = getIntent().getStringExtra("htbw");
        //判断是2.4G 还是5G
        if (ACTION.WIFI_HTBW_2P4G.equals(getIntent().getAction())) {
            setTitle(R.string.wifi_setting_2p4g_htbw_title);
            wiFiType = WiFiType.W2P4G;
        } else if (ACTION.WIFI_HTBW_5G.equals(getIntent().getAction())) {
            setTitle(R.string.wifi_setting_5g_htbw_title);
            wiFiType = WiFiType.W5G;
            //多出ht80选择
            findViewById(R.id.wifi_setting_ht80).setVisibility(View.VISIBLE);
        }

        wifiSettingAuto.setVisibility(View.VISIBLE);
        setTitleRightText(R.string.title_right_title_fq);
        // If fromValue yields null, initLocalData neither marks a row nor starts the fetch.
        HTBW htbwNow = HTBW.fromValue(htbw);
        this.htbwNow = htbwNow;
    }

    /**
     * Clears all four checkmarks, then marks the one matching httbw, so null leaves none marked.
     * For HTAUTO the subtitle appends the width actually in use: a real width of "ht40" adds
     * "HT40". When that value is null or empty, the base description is used instead.
     */
    private void updateItemShow(HTBW httbw) {
        wifiSettingHt20.setRightTriggerSelected(false);
        wifiSettingHt40.setRightTriggerSelected(false);
        wifiSettingHt80.setRightTriggerSelected(false);
        wifiSettingAuto.setRightTriggerSelected(false);

        if (httbw != null) {
            switch (httbw) {
                case HT20:
                    wifiSettingHt20.setRightTriggerSelected(true);
                    break;
                case HT40:
                    wifiSettingHt40.setRightTriggerSelected(true);
                    break;
                case HT80:
                    wifiSettingHt80.setRightTriggerSelected(true);
                    break;
                case HTAUTO:
                    wifiSettingAuto.setRightTriggerSelected(true);
                    if (httbw.getRealHtw() != null && !"".equals(httbw.getRealHtw())) {
                        wifiSettingAuto.setTitleBottomDesc(getResources().getText(R.string.wifi_setting_htauto_desc) + httbw.getRealHtw().toUpperCase());
                    } else {
                        wifiSettingAuto.setTitleBottomDesc(getResources().getText(R.string.wifi_setting_htauto_base_desc).toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initLocalData() {
        if (htbwNow != null) {
            updateItemShow(htbwNow);
            //从服务器同步数据
            presenter.getHtbw(wiFiType);
        }
    }

    @Override
    protected void initListener() {
        wifiSettingHt20.setOnClickListener(this);
        wifiSettingHt40.setOnClickListener(this);
        wifiSettingHt80.setOnClickListener(this);
        wifiSettingAuto.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_setting_ht80:
                // Each branch skips the request when that width is already current. The checkmark
                // itself moves only after the presenter calls back.
                if (htbwNow != HTBW.HT80)
                    presenter.setHtbw(wiFiType, HTBW.HT80);
                break;
            case R.id.wifi_setting_ht40:
                if (htbwNow != HTBW.HT40)
                    presenter.setHtbw(wiFiType, HTBW.HT40);
                break;
            case R.id.wifi_setting_ht20:
                if (htbwNow != HTBW.HT20)
                    presenter.setHtbw(wiFiType, HTBW.HT20);
                break;
            case R.id.wifi_setting_auto:
                if (htbwNow != HTBW.HTAUTO)
                    presenter.setHtbw(wiFiType, HTBW.HTAUTO);
                break;
            default:
                break;
        }
    }

    @Override
    public void setHtbwComplete(String httbw) {
        // The result arrives as a string and is parsed like the intent extra; a value fromValue
        // cannot map leaves every row unmarked.
        HTBW httbwNow = HTBW.fromValue(httbw);
        this.htbwNow = httbwNow;
        updateItemShow(httbwNow);
    }


    @Override
    public void getHtbwComplete(HTBW httbw) {
        this.htbwNow = httbw;
        updateItemShow(httbw);

    }

    @Override
    public void onClickRightBtn() {
        super.onClickRightBtn();
        //帮助页面
        WebLoader.loadIntroduceBrandwidth(this);
    }

    /**
     * Intent actions that select the band; initView compares getIntent().getAction() against them.
     */
    public static interface ACTION {
        String WIFI_HTBW_5G = "com.cynoto.intent.action.WIFI_HTBW_5G";
        String WIFI_HTBW_2P4G = "com.cynoto.intent.action.WIFI_HTBW_2P4G";
    }

}

/*
 * A screen that unbinds an AP device. It takes three values from the intent: whether it was opened
 * from the main router, the AP MAC and a base MAC. Both MACs pass through
 * MacUtil.getNoColonMacToUpperCase before use. initViewData fills the SSID field with a hint plus
 * the last six characters of a chosen MAC. A tap on unbind checks the three input fields and then
 * calls presenter.unbindAp. The presenter answers through notifyUnbindApFail and
 * notifyUnbindApSuccess.
 */
package com.cynoto.gee.mvp.view.activity.tool.ap;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.ApUnbindContract;
import com.cynoto.gee.mvp.presenter.ApUnbindPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.uitl.MacUtil;

/**
 * AP指南-解绑
 */
public class ApUnbindActivity extends BaseActivity<ApUnbindPresenter> implements ApUnbindContract.View {
    private static String PARAM_IS_FROM_MAIN_ROUTER = "PARAM_IS_FROM_MAIN_ROUTER";
    private static String PARAM_AP_MAC = "PARAM_AP_MAC";
    private static String PARAM_AP_BASE_MAC = "PARAM_AP_BASE_MAC";

    @Bind(R.id.edit_ap_wifi_ssid) EditText editApWifiSsid;
    @Bind(R.id.edit_ap_wifi_pwd) EditText editApWifiPwd;
    @Bind(R.id.edit_ap_twx_pwd) EditText editApTwxPwd;
    @Bind(R.id.btn_ap_unbind) Button btnApUnbind;

    private boolean isFromMainRouter;
    private String apMac;
    private String apBaseMac;

    /**
     * All three values are put as extras, and type becomes the intent action.
     */
    public static Intent getCallingIntent(Context context,
                                          String type,
                                          boolean isFromMainRouter,
                                          String apMac,
                                          String apBaseMac){
        Intent callingIntent = new Intent(context, ApUnbindActivity.class);
        callingIntent.setAction(type);
        callingIntent.putExtra(PARAM_IS_FROM_MAIN_ROUTER, isFromMainRouter);
        callingIntent.putExtra(PARAM_AP_MAC, apMac);
        callingIntent.putExtra(PARAM_AP_BASE_MAC, apBaseMac);
        return callingIntent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            Intent intent=getIntent();
            // If the flag is missing, it defaults to false, which takes the non-main-router path
            // in initViewData.
            isFromMainRouter = intent.getBooleanExtra(PARAM_IS_FROM_MAIN_ROUTER, false);
            // Both MACs are normalized here, once, so later MacUtil calls and the presenter all
            // get the normalized form.
            apMac = MacUtil.getNoColonMacToUpperCase(intent.getStringExtra(PARAM_AP_MAC));
            apBaseMac = MacUtil.getNoColonMacToUpperCase(intent.getStringExtra(PARAM_AP_BASE_MAC));
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_ap_unbind;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.disconnect_ap_from_router_top_title);
        // The MAC is chosen in this order: a non-empty base MAC wins. Otherwise the AP MAC is used
        // directly, or first passed through MacUtil.processMac when the screen was opened from the
        // main router.
        if(MacUtil.isMacEmpty(apBaseMac)){
            if(!isFromMainRouter){
                editApWifiSsid.setText(
                        getString(R.string.disconnect_ap_from_router_middle_wirelessname_hint)
                                + MacUtil.getMacLast6(apMac));
            }else{
                editApWifiSsid.setText(
                        getString(R.string.disconnect_ap_from_router_middle_wirelessname_hint)
                                + MacUtil.getMacLast6(MacUtil.processMac(apMac)));
            }
        }else{
            editApWifiSsid.setText(
                    getString(R.string.disconnect_ap_from_router_middle_wirelessname_hint)
                            + MacUtil.getMacLast6(apBaseMac));
        }
    }

    @Override
    protected void initListener() {
        btnApUnbind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ap_unbind://解除绑定
                //校验参数
                String ssid = editApWifiSsid.getText().toString().trim();
                // The SSID is trimmed first, so an entry of only spaces has length 0 and is
                // rejected. Valid lengths run from 1 to 32 inclusive.
                if (ssid.length() < 1
                        || ssid.length() > 32) {
                    showErrorMsg(R.string.wifi_info_ssid_invalid_length);
                    return;
                }
                String key = editApWifiPwd.getText().toString().trim();
                // The Wi-Fi password may be empty. If given, it must be 8 to 63 characters:
                // "1234567" (7 chars) is rejected, while an empty entry passes.
                if (!TextUtils.isEmpty(key)
                        && (key.length() < 8
                            || key.length() > 63)) {
                    showErrorMsg(R.string.wifi_info_key_invalid_length);
                    return;
                }
                String twxkey=editApTwxPwd.getText().toString().trim();
                // The twx password may also be empty. If given, it must be 5 to 20 characters.
                // Checking stops at the first failure, so only one error shows at a time.
                if (!TextUtils.isEmpty(twxkey)
                        && (twxkey.length() < 5
                            || twxkey.length() > 20)) {
                    showErrorMsg(R.string.wifi_info_twxkey_invalid_length);
                    return;
                }
                // The presenter receives the trimmed values, and each optional password may be an
                // empty string.
                presenter.unbindAp(ssid, key, twxkey);
                break;
        }
    }

    @Override
    protected void initPresetData() {
        // Only the flag and the AP MAC reach the presenter; the base MAC is used only for the SSID
        // prefill.
        presenter.initData(isFromMainRouter, apMac);
    }

    @Override
    public void notifyUnbindApFail() {
        showErrorMsg(R.string.disconnect_ap_from_router_error_tip);
    }

    @Override
    public void notifyUnbindApSuccess() {
        finish();
        showSuccessMsg(R.string.conn_ap_start_unbinding);
    }
}

/*
 * Lets the user submit a wireless name, a wireless password and a third password, and sends them
 * with the AP's MAC through the presenter. The name field is pre-filled with a hint string plus
 * the tail of a MAC. On success, a dialog that cannot be cancelled counts down 300 s; when it
 * ends, the activity shows a success tip, dispatches an AP-status event and finishes. On failure
 * it shows an error tip.
 */
package com.cynoto.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.CountDownView;
import com.cynoto.mvp.presenter.v1.main.DisconnectApFromRouterPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.main.DisconnectApFromRouterView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.uitl.MacUtil;

@Deprecated
public class DisconnectApFromRouterActivity extends BaseActivity<DisconnectApFromRouterPresenter> implements DisconnectApFromRouterView, IBuilderListener {

    @Bind(R.id.et_disconnect_ap_from_router_ssidname)
    EditText mEtSSIDName;
    @Bind(R.id.et_disconnect_ap_from_router_ssidpass)
    EditText mEtWirelessPass;
    @Bind(R.id.et_disconnect_ap_from_router_twxpass)
    EditText mEtTwxPass;
    @Bind(R.id.btn_disconnect_ap_from_router_submit)
    Button mSubmit;

    private String apBaseMac;
    private String apMac;
    private String action;
    private static final int DIALOG_REQUEST_CODE_SHOW_DISSCOUNT = 1;
    /**
     * 300 × 1000 ms is five minutes, the length of the countdown in the success dialog.
     */
    private static final int COUNT_DOWN_MILLINS = 300 * 1000;
    private CountDownView setApCountDown;

    /**
     * Inclusive length limits checked after trim in onClick: SSID 1–32, wireless key 8–63, third
     * password 5–20. Both passwords may also be left empty.
     */
    private static final int MIN_SSID_LEN = 1;
    private static final int MAX_SSID_LEN = 32;
    private static final int MIN_KEY_LEN = 8;
    private static final int MAX_KEY_LEN = 63;
    private static final int MIN_TWXKEY_LEN = 5;
    private static final int MAX_TWXKEY_LEN = 20;

    /**
     * The action set here decides which MAC is pre-filled and is passed to the presenter.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, DisconnectApFromRouterActivity.class);
        intent.setAction(action);
        return intent;
    }


    @Override
    protected int loadViewLayout() {
        return R.layout.activity_disconnect_ap_from_router;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle(R.string.disconnect_ap_from_router_top_title);

        // apBaseMac takes priority. Otherwise apMac is used, and with the "ap_disconnect_by_mainr"
        // action it goes through MacUtil.processMac first. The field shows the hint text followed
        // by the MAC's upper-cased tail.
        if (MacUtil.isMacEmpty(apBaseMac)) {
            if (action != null && action.equals("ap_disconnect_by_mainr")) {
                mEtSSIDName.setText(getResources().getString(R.string.disconnect_ap_from_router_middle_wirelessname_hint) +
                        getLastMac(MacUtil.processMac(apMac)));
            } else {
                mEtSSIDName.setText(getResources().getString(R.string.disconnect_ap_from_router_middle_wirelessname_hint) +
                        getLastMac(apMac));
            }
        } else {
            mEtSSIDName.setText(getResources().getString(R.string.disconnect_ap_from_router_middle_wirelessname_hint) +
                    getLastMac(apBaseMac));
        }
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initListener() {
        mSubmit.setOnClickListener(this);

    }

    @Override
    protected void initPresenter() {
        presenter = new DisconnectApFromRouterPresenter(this, action);
    }


    @Override
    protected void initIntentDatas() {
        // Must run before initView and initPresenter, both of which read action and the MACs
        // stored here.
        action = getIntent().getAction();
        apBaseMac = MacUtil.getNoColonMac(getIntent().getStringExtra("apbasemac"));
        apMac = MacUtil.getNoColonMac(getIntent().getStringExtra("apmac"));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_disconnect_ap_from_router_submit:
                String ssidName = mEtSSIDName.getText().toString().trim();
                String pass = mEtWirelessPass.getText().toString().trim();
                String twxPass = mEtTwxPass.getText().toString().trim();

                // Checks run in order and only the first failure is shown. For example, a
                // 7-character password is rejected, while an empty one passes.
                if (ssidName.length() < MIN_SSID_LEN || ssidName.length() > MAX_SSID_LEN) {
                    showErrorTip(R.string.wifi_info_ssid_invalid_length);
                } else if (!TextUtils.isEmpty(pass) && (pass.length() < MIN_KEY_LEN || pass.length() > MAX_KEY_LEN)) {
                    showErrorTip(R.string.wifi_info_key_invalid_length);
                } else if (!TextUtils.isEmpty(twxPass) && (twxPass.length() < MIN_TWXKEY_LEN || twxPass.length() > MAX_TWXKEY_LEN)) {
                    showErrorTip(R.string.wifi_info_twxkey_invalid_length);
                } else {
                    // The request always carries apMac, even when the name was pre-filled from
                    // apBaseMac.
                    presenter.disConnectAp(apMac, ssidName, pass, twxPass);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void disConnectSucess() {
        showBindSucessDialog();
    }

    /**
     * Not cancellable, so the countdown started in onBuildDown runs to the end.
     */
    private void showBindSucessDialog() {
        SimpleDialogFragment.SimpleDialogBuilder builderProxy = SimpleDialogFragment.createBuilder(this)
                .setCustomView(R.layout.dialog_discount_time_view)
                .setRequestCode(DIALOG_REQUEST_CODE_SHOW_DISSCOUNT)
                .setCancelable(false);
        builderProxy.show();
    }

    @Override
    public void disConnectFail() {
        showErrorTip(R.string.disconnect_ap_from_router_error_tip);
    }

    /**
     * Drops the first six characters and upper-cases the rest; for example, "aabbcc112233" gives
     * "112233". Returns "" for null or for input of six characters or fewer.
     */
    private String getLastMac(String apMac) {
        if (apMac != null && apMac.length() > 6) {
            return apMac.substring(6).toUpperCase();
        }
        return "";
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment fragment) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SHOW_DISSCOUNT:
                View dialogView = builder.getCustomView();
                TextView requestMoreTimeTv = (TextView) dialogView.findViewById(R.id.tv_dialog_discounttime_view_title);
                requestMoreTimeTv.setText(R.string.conn_router_bind_dis_extending);
                setApCountDown = (CountDownView) dialogView.findViewById(R.id.cdv_left_time_normal);
                // Starts the five-minute countdown as soon as the dialog view is built.
                setApCountDown.startCountDown(COUNT_DOWN_MILLINS);
                setApCountDown.setOnCountDownFinishListener(new CountDownView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        showSuccessTip(R.string.conn_unbind_success);
                        // Other screens are told about the AP change before this activity closes.
                        LocalEvent.dispatchApStatusChanged();
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }

}

/*
 * Gathers what the star relay setup needs: the network to extend, chosen on a separate picker
 * screen and returned through onActivityResult, its password, and optionally a separate SSID and
 * password for the star network. On commit the inputs are checked in a fixed order and then passed
 * to the presenter. Before any click is handled, the presenter is asked whether configuration is
 * possible, and its router info is fetched again on every resume. A successful commit comes back
 * through notifyCommitStarRelaySuccess, which opens the check screen.
 */
package com.cynoto.gee.mvp.view.activity.tool.star;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.gee.mvp.contract.StarRelayConfigContract;
import com.cynoto.gee.mvp.presenter.StarRelayConfigPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.RegUtil;

/**
 * 星际传送配置界面
 *
 */
public class StarRelayConfigActivity extends BaseActivity<StarRelayConfigPresenter> implements
        StarRelayConfigContract.View {

    /**
     * Request code for the network picker; onActivityResult handles only results that carry this
     * code.
     */
    private final int FOR_RESULT_CODE_RELAY_SSID = 1;

    /**
     * The network chosen on the picker screen. It stays null until a result arrives, and commit is
     * refused while it is null.
     */
    private StarAccessPoint accessPoint;

    @Bind(R.id.tvl_expand_wifi_ssid)
    TextViewLabel  tvlExpandWifiSsid;
    @Bind(R.id.etl_expand_wifi_pwd)
    EditTextLabel  etlExpandWifiPwd;
    @Bind(R.id.cb_ssid_same_2_expand)
    CheckBox       cbSsidSame2Expand;
    @Bind(R.id.etl_star_wifi_ssid)
    EditTextLabel  etlStarWifiSsid;
    @Bind(R.id.etl_star_wifi_pwd)
    EditTextLabel  etlStarWifiPwd;
    @Bind(R.id.ll_star_config_layout)
    LinearLayout   llStarConfigLayout;
    @Bind(R.id.btn_commit)
    Button         btnCommit;
    @Bind(R.id.root_layout)
    LinearLayout   rootLayout;

    public static Intent getCallingIntent(Context context, String action) {
        Intent starRelayQaIntent = new Intent(context, StarRelayConfigActivity.class);
        starRelayQaIntent.setAction(action);
        return starRelayQaIntent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_star_relay_config;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.star_raley_config);
        setTitleRightText(R.string.q_and_a);
        setDefaultStarSsid();
        AnimationUtil.addContentAnim(rootLayout);// 内容动画
    }

    @Override
    protected void initListener() {
        tvlExpandWifiSsid.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // A ticked box means the star network reuses the expanded network's settings, so its own
        // inputs are hidden here and, in onClick, are neither validated nor sent.
        cbSsidSame2Expand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llStarConfigLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click, whether commit or picker, is blocked until the presenter reports that
        // configuration is possible.
        if (!presenter.isCanConfigStarRelay()) {// 是否连接路由器
            showErrorLinkRouterFirst();
        } else {
            switch (v.getId()) {
                case R.id.btn_commit:// 提交
                    //检查扩展WiFi信息
                    if (TextUtils.isEmpty(tvlExpandWifiSsid.getText()) || accessPoint == null) {
                        showErrorMsg(R.string.star_tip_choose_expand_ssid);
                        break;
                    }
                    if (accessPoint.hasPassword() && TextUtils.isEmpty(etlExpandWifiPwd.getText())) {
                        showErrorMsg(String.format(getString(R.string.star_tip_input_pwd), accessPoint.getSSID()));
                        break;
                    }
                    // The password is stored even when empty, so a network without a password
                    // carries the empty text.
                    accessPoint.setPassword(etlExpandWifiPwd.getText());
                    String starssid = null;
                    String starPwd = null;
                    //星WiFi与扩展WiFi信息不一致性时，检查星WiFi信息
                    if (!cbSsidSame2Expand.isChecked()) {
                        if (TextUtils.isEmpty(etlStarWifiSsid.getText())) {
                            showErrorMsg(R.string.star_tip_input_star_ssid);
                            break;
                        }
                        // The star password is optional. Only a non-empty one must pass the PSK
                        // check, so an empty field goes through as the empty text.
                        if (!TextUtils.isEmpty(etlStarWifiPwd.getText())) {
                            if (!RegUtil.isPskPasswordValid(etlStarWifiPwd.getText())) {
                                showErrorMsg(String.format(getString(R.string.star_tip_pwd_length), etlStarWifiSsid.getText()));
                                break;
                            }
                        }
                        starssid = etlStarWifiSsid.getText();
                        starPwd = etlStarWifiPwd.getText();
                    }

                    // With the box ticked, both star values stay null. Unticked, with SSID "Home"
                    // and no password, the presenter receives ("Home", "").
                    presenter.configStarRelay(accessPoint, starssid, starPwd);

                    break;
                case R.id.tvl_expand_wifi_ssid:
                    // The picker's choice arrives in onActivityResult under
                    // FOR_RESULT_CODE_RELAY_SSID.
                    Navigator.jump2StarRelayWifi(this, null, FOR_RESULT_CODE_RELAY_SSID);
                    break;
            }
        }
    }

    @Override
    protected void initPresetData() {

    }

    @Override
    public void setDefaultStarSsid() {
        // Fills the star SSID field with the presenter's default; initViewData calls this, so it
        // replaces whatever text the layout set.
        etlStarWifiSsid.setText(presenter.getDefaultStarSsid());
    }

    /**
     * 连接路由器提示
     */
    @Override
    public void showErrorLinkRouterFirst() {
        showErrorMsg(R.string.star_tip_conn_star_wifi);
    }

    /**
     * 提交成功
     */
    @Override
    public void notifyCommitStarRelaySuccess(String starSsid) {
        // Hands the committed SSID on to the check screen, which displays it.
        Navigator.jump2StarRelayCheck(this, null, starSsid);
    }

    @Override
    public void onClickRightBtn() {
        Navigator.jump2StarRelayQa(this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_RELAY_SSID:// 选择扩展WiFi信息
                if (resultCode == RESULT_OK) {
                    // A result without the extra sets accessPoint to null, which drops any earlier
                    // choice and makes commit ask for a network again. A result that is not OK
                    // leaves the earlier choice as it was.
                    accessPoint = data.getParcelableExtra(StarRelayWifiActivity.PARAM_STAR_ACCESS_POINT);
                    if (accessPoint != null) {
                        etlExpandWifiPwd.setVisibility(View.VISIBLE);
                        // An empty SSID is passed as null rather than as the empty string.
                        tvlExpandWifiSsid.setText(TextUtils.isEmpty(accessPoint.getSSID()) ? null : accessPoint.getSSID());
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the return from the picker and from the check screen, so
        // the connected router's info is fetched again every time.
        presenter.getLinkWifiRouterInfo();// 获取已连接的路由器信息
    }

    /**
     * The oldest version's name of this screen, which its settings and dialogs open.
     */
    public static class JwxRelayConfigActivity extends StarRelayConfigActivity {
    }
}

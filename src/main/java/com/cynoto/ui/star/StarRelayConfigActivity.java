/*
 * Collects settings for a repeater setup and hands them to the presenter. The network to extend
 * comes back from a picker screen through onActivityResult and is held in accessPoint. A checkbox
 * chooses between reusing that network's name and password or typing a separate name and password.
 * Every click is gated on the router config reporting isUnbindRpt; until then, onResume keeps
 * asking the presenter for system info. On submit, the input is validated and then passed to
 * presenter.submit.
 */
package com.cynoto.ui.star;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.mvp.presenter.v1.tools.StarRelayConfigPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.star.StarRelayConfigView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.uitl.RegUtil;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

@Deprecated
public class StarRelayConfigActivity extends BaseActivity<StarRelayConfigPresenter>
        implements CompoundButton.OnCheckedChangeListener ,StarRelayConfigView{

    /**
     * This container holds the manual name and password fields. It is hidden while the checkbox is
     * checked and shown again when it is unchecked.
     */
    private LinearLayout expandContain;
    private TextViewLabel expandWifiSsid;
    private EditTextLabel expandWifipwd;
    private CheckBox mergeSsidAndPwd;
    private EditTextLabel starWifiSsid;
    private EditTextLabel starWifiPwd;
    private Button submint;


    /**
     * Written by onCheckedChanged. onClick reads the checkbox state directly instead of this
     * field.
     */
    private boolean mergeSsidStat = true;

    /**
     * Sent with the picker launch and matched again in onActivityResult, so the two values must
     * stay equal.
     */
    private final int REQUEST_CODE_SSID = 1000;
    /**
     * Stays null until the picker returns a network. Submitting is refused while it is null.
     */
    StarAccessPoint accessPoint;

    public static Intent getCallingIntent(Context context, String action) {
        final Intent intent = new Intent(context, StarRelayConfigActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_star_relay_config__;
    }

    @Override
    protected void initView() {
        setTitle(R.string.star_raley_config);
        // The right title button opens the Q&A screen through onClickRightBtn.
        setTitleRightText("Q&A");
        expandWifiSsid = (TextViewLabel) findViewById(R.id.tv_expand_wifi_ssid);
        expandWifipwd = (EditTextLabel) findViewById(R.id.etl_expand_wifi_pwd);
        mergeSsidAndPwd = (CheckBox) findViewById(R.id.checkbox_expand);
        expandContain = (LinearLayout) findViewById(R.id.ll_expand_container);
        starWifiSsid = (EditTextLabel) findViewById(R.id.et_star_wifi_ssid);
        starWifiPwd = (EditTextLabel) findViewById(R.id.et_star_wifi_pwd);
        submint =  (Button) findViewById(R.id.action_submit);
        // Runs after starWifiSsid has been looked up, because setDefaultName writes into that
        // field.
        setDefaultName();
    }

    /**
     * Names the signal with a fixed prefix plus characters 6 to 11 of the MAC string. A 12-char
     * "AABBCCDDEEFF" gives "CynoTo_STAR_DDEEFF". A MAC shorter than 12 chars makes substring
     * throw.
     */
    @Override
    public void setDefaultName(){
        SystemConfig config = RouterManager.sharedInstance().getSystemConfig();
        if (config != null && !TextUtils.isEmpty(config.getMac())){
            starWifiSsid.setText("CynoTo_STAR_"+config.getMac().substring(6,12));
        }
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initPresenter() {
        presenter = new StarRelayConfigPresenter(this);
    }

    @Override
    protected void initBaseProperty() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemConfig config = RouterManager.sharedInstance().getSystemConfig();
        // System info is refetched on each resume until the config exists and reports isUnbindRpt.
        // After that, no further request is made here.
        if (config==null || !config.isUnbindRpt()){
            presenter.getSystemInfo();
        }
    }

    @Override
    protected void initListener() {
        expandWifiSsid.setOnClickListener(this);
        submint.setOnClickListener(this);
        mergeSsidAndPwd.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        SystemConfig config = RouterManager.sharedInstance().getSystemConfig();
        // This gate covers both buttons. Without a config that reports isUnbindRpt, no branch runs
        // and only the connect tip is shown.
        if (config != null && config.isUnbindRpt()) {
            switch (view.getId()) {
                case R.id.tv_expand_wifi_ssid:
                    Navigator.starRelayWifi(StarRelayConfigActivity.this, null, REQUEST_CODE_SSID);
                    break;
                case R.id.action_submit:
                    // Submitting needs a non-empty picker label and a picked access point. The
                    // label alone is not enough.
                    if (!expandWifiSsid.getText().isEmpty() && accessPoint != null) {
                        // A password is demanded only when the picked network has one. In any
                        // other case, the typed text, possibly empty, is stored on the held
                        // accessPoint object itself.
                        if (accessPoint.hasPassword() && expandWifipwd.getText().isEmpty()) {
                            showErrorTip(String.format(getString(R.string.star_tip_input_pwd), accessPoint.getSSID()));
                            return;
                        } else {
                            accessPoint.setPassword(expandWifipwd.getText());
                        }

                        String starssid = null;
                        String starPwd = null;
                        // When the checkbox is checked, both values stay null and are passed to
                        // the presenter as null.
                        if (!mergeSsidAndPwd.isChecked()) {//手动输入信号名称和密码
                            if (!starWifiSsid.getText().isEmpty()) {
                                // The password passes when it is empty or when
                                // RegUtil.isPskPasswordValid accepts it. A rejected password shows
                                // a tip with the typed signal name formatted into it.
                                if ((!TextUtils.isEmpty(starWifiPwd.getText()) && RegUtil.isPskPasswordValid(starWifiPwd.getText())) || TextUtils.isEmpty(starWifiPwd.getText())) {
                                    starssid = starWifiSsid.getText();
                                    starPwd = starWifiPwd.getText();

                                } else {
                                    showErrorTip(String.format(getString(R.string.star_tip_pwd_length), starWifiSsid.getText()));
                                    return;
                                }
                            } else {
                                showErrorTip(R.string.star_tip_input_star_ssid);
                                return;
                            }

                        }
                        // Reached only after every check above has passed. The access point, now
                        // carrying the typed password, goes to the presenter.
                        presenter.submit(accessPoint,starssid,starPwd);
                    } else {
                        showErrorTip(R.string.star_tip_choose_expand_ssid);
                        return;
                    }
                    break;
            }
        }else {
            showErrorTip(R.string.star_tip_conn_star_wifi);
            return;
        }
    }

    @Override
    public void onClickRightBtn() {
        Navigator.starQA(StarRelayConfigActivity.this, null);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking fades the container out and sets it to GONE only when the animation ends, so
        // the fade stays visible.
        mergeSsidStat = isChecked;
        if (isChecked) {// 选中
            Animation animation = (Animation) AnimationUtils.loadAnimation(StarRelayConfigActivity.this, R.anim.view_fade_up_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animation.setFillAfter(true);
                    expandContain.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            expandContain.startAnimation(animation);
        } else {
            // The container is made VISIBLE before the fade-in starts. Otherwise the animation
            // would run on a view that is gone.
            expandContain.setVisibility(View.VISIBLE);
            Animation animation = (Animation) AnimationUtils.loadAnimation(StarRelayConfigActivity.this, R.anim.view_fade_down_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animation.setFillAfter(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            expandContain.startAnimation(animation);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this screen's own request code is handled. Any other result leaves
        // the previous accessPoint in place.
        if (requestCode == REQUEST_CODE_SSID && resultCode == Activity.RESULT_OK) {
            accessPoint = data.getParcelableExtra("data");
            if (accessPoint != null) {
                // The password field appears once a network has been picked. The label keeps its
                // old text if the picked SSID is empty.
                expandWifipwd.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(accessPoint.getSSID())) {
                    expandWifiSsid.setText(accessPoint.getSSID());
                }
            }
        }
    }
}

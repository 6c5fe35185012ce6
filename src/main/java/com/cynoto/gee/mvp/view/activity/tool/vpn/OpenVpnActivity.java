/*
 * Lets the user connect or disconnect a VPN through the presenter. The router id and config file
 * path come from the intent; when either is missing, the account, password and path are taken from
 * presenter.getOpenVpnUserInfoFromCache instead. On commit the file is read and its content is
 * sent with the credentials. The presenter answers through the notify and show callbacks, which
 * set the status text and button label, while a looping alpha animation cycles through the dialing
 * texts until success, failure or stop clears it. A log panel lies over the form; back closes it
 * first, and the title's right button refetches the log while it is open.
 */
package com.cynoto.gee.mvp.view.activity.tool.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.OpenVpnUserInfo;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.OpenVpnContract;
import com.cynoto.gee.mvp.presenter.OpenVpnPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.util.ScrollViewUtil;
import com.cynoto.support.uitl.FileUtil;
import com.cynoto.support.uitl.HtmlUtil;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * description: vpn设置界面;<br/>
 */

public class OpenVpnActivity extends BaseActivity<OpenVpnPresenter> implements OpenVpnContract.View {

    /**
     * Intent extra keys, written by getCallingIntent and read by initIntentData, so both sides
     * must use these same constants.
     */
    private static String PARAM_RID = "PARAM_ROUTER_RID";
    private static String PARAM_VPN_FILE_PATH = "PARAM_VPN_FILE_PATH";
    /**
     * Request code handed to the file selection screen; onActivityResult matches it before reading
     * the chosen path.
     */
    public static final int FOR_RESULT_CODE_FILE_FOLDER = 1;

    @Bind(R.id.tv_vpn_status)
    TextView tvVpnStatus;
    @Bind(R.id.tv_vpn_file_path)
    TextView tvVpnFilePath;
    @Bind(R.id.btn_vpn_choose_config_file)
    Button btnVpnChooseConfigFile;
    @Bind(R.id.edit_vpn_account)
    EditText editVpnAccount;
    @Bind(R.id.edit_vpn_pwd)
    EditText editVpnPwd;
    @Bind(R.id.checkbox_save_account_info)
    CheckBox checkboxSaveAccountInfo;
    @Bind(R.id.tv_look_log)
    TextView tvLookLog;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.tv_vpn_instructions)
    TextView tvVpnInstructions;

    @Bind(R.id.tv_vpn_conntect_log)
    TextView tvVpnConntectLog;
    @Bind(R.id.tv_vpn_log_null)
    TextView tvVpnLogNull;
    @Bind(R.id.rl_log_layout)
    RelativeLayout rlLogLayout;

    /**
     * Router id from the intent, passed to the presenter in initPresetData; it is null when the
     * intent did not carry it.
     */
    private String rid;
    /**
     * Config file path read on commit. It can be set from the intent, from the cached account info
     * or from the file selection result, and is shown in tvVpnFilePath.
     */
    private String vpnFilePath;

    /**
     * True while the log panel is visible; it changes what back and the title's right button do.
     */
    private boolean isLogShowing = false;
    private Animation viewGraduallyAnim;
    /**
     * Counts repeats of the dialing animation from 1 to 6, then wraps to 0, and picks which
     * dialing text is shown. notifyStartingOpenVpn resets it.
     */
    private int animRepeatCount = 0;

    /**
     * Builds the intent this screen reads. A null or empty routerRid or vpnFilepath makes
     * initViewData fall back to the cached account info.
     */
    public static Intent getCallingIntent(Context context, String action, String routerRid, String vpnFilepath) {
        Intent intent = new Intent(context, OpenVpnActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_RID, routerRid);
        intent.putExtra(PARAM_VPN_FILE_PATH, vpnFilepath);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // Without an intent both fields stay null, which leads initViewData to use the cached
        // values.
        if (getIntent() != null) {
            Intent intent = getIntent();
            rid = intent.getStringExtra(PARAM_RID);
            vpnFilePath = intent.getStringExtra(PARAM_VPN_FILE_PATH);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_open_vpn;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.open_vpn_title);
        HtmlUtil.setTextUnderline(tvVpnInstructions, getString(R.string.open_vpn_who_use));
        HtmlUtil.setTextUnderline(tvLookLog, getString(R.string.open_vpn_view_log));
        // Both values present means a file was chosen for a given router, so only the path is
        // shown and the account fields are cleared; otherwise the cached account info is loaded.
        // For example, opened with a router id but an empty path, the cache branch runs and may
        // replace vpnFilePath.
        if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(vpnFilePath)) {
            refreshOpenVpnInfoFromCache();
        } else {
            refreshOpenVpnPath();
        }

        // notifyStartingOpenVpn starts the animation built here, so it relies on initViewData
        // having already run.
        setDailingAnim();

    }

    @Override
    protected void initListener() {
        btnVpnChooseConfigFile.setOnClickListener(this);
        tvVpnInstructions.setOnClickListener(this);
        tvLookLog.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vpn_choose_config_file:
                // The chosen file comes back to onActivityResult under request code 1.
                Navigator.jump2OpenVpnFileSelectForResult(this, null, FOR_RESULT_CODE_FILE_FOLDER);
                break;
            case R.id.tv_vpn_instructions:
                WebLoader.loadOpenVpnInstructionsPage(this);
                break;
            case R.id.tv_look_log:
                // Shows the log panel over the form and turns the title's right button into a
                // refresh control; back now closes the panel instead of the screen.
                isLogShowing = true;
                setTitle(R.string.open_vpn_log_title);
                setTitleRightText(R.string.open_vpn_refresh_log);
                rlLogLayout.setVisibility(View.VISIBLE);
                presenter.getOpenVpnLog();
                break;
            case R.id.btn_commit:
                // The commit button toggles: when stopped it validates and starts, otherwise it
                // stops. The config content must be non-empty, and account and password must be
                // both filled or both empty. For example, account "a" with an empty password shows
                // the password hint, while both empty pass and start with empty credentials.
                if (presenter.isOpenVpnStopped()) {
                    String userName = editVpnAccount.getText().toString();
                    String userPwd = editVpnPwd.getText().toString();
                    // The file is read again at every commit; an empty result asks the user to
                    // choose a config.
                    String openVpnContent = FileUtil.readFile(vpnFilePath);
                    if (TextUtils.isEmpty(openVpnContent)) {
                        showErrorMsg(R.string.open_vpn_choose_config);
                    } else if (!TextUtils.isEmpty(userName) && TextUtils.isEmpty(userPwd)) {
                        showErrorMsg(R.string.open_vpn_pwd_hint);
                    } else if (TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPwd)) {
                        showErrorMsg(R.string.open_vpn_account_hint);
                    } else {
                        presenter.startOpenVpn(openVpnContent, userName, userPwd);
                        // The account info and the checkbox state are passed on right after the
                        // start request, before the presenter reports whether the start succeeded.
                        presenter.saveOpenVpnAccountInfo(checkboxSaveAccountInfo.isChecked(), userName, userPwd, vpnFilePath);
                        AnalysisHelper.onEvent("event_open_vpn_switch", "open");
                    }
                } else {
                    presenter.stopOpenVpn();
                    AnalysisHelper.onEvent("event_open_vpn_switch", "close");
                }
                break;
        }
    }


    @Override
    protected void initPresetData() {
        // The router id must reach the presenter before the status query.
        presenter.setRid(rid);
        presenter.getOpenVpnStatus();
    }

    @Override
    public void refreshOpenVpnPath() {
        // An empty path leaves all fields unchanged. A non-empty one also clears account and
        // password, so credentials typed for the earlier file are not sent with the new one.
        if (!TextUtils.isEmpty(vpnFilePath)) {
            tvVpnFilePath.setText(vpnFilePath);
            editVpnAccount.setText("");
            editVpnPwd.setText("");
        }
    }

    @Override
    public void refreshOpenVpnInfoFromCache() {
        // Nothing changes when no cached info exists; otherwise the cached path replaces
        // vpnFilePath, and a later commit reads that file.
        OpenVpnUserInfo openVpnUserInfo = presenter.getOpenVpnUserInfoFromCache();
        if (openVpnUserInfo != null) {
            editVpnAccount.setText(openVpnUserInfo.getVpnUserName());
            editVpnPwd.setText(openVpnUserInfo.getVpnUserPwd());
            vpnFilePath = openVpnUserInfo.getVpnFilePath();
            tvVpnFilePath.setText(vpnFilePath);
        }
    }

    @Override
    public void notifyOpenVpnStatusStopped() {
        tvVpnStatus.setText(R.string.open_vpn_state_not_run);
        // The button offers connect here, and disconnect in both the running and dialing states.
        btnCommit.setText(R.string.open_vpn_conn);
    }

    @Override
    public void notifyOpenVpnStatusRunning() {
        tvVpnStatus.setText(R.string.open_vpn_state_running);
        btnCommit.setText(R.string.open_vpn_disconn);
    }

    @Override
    public void notifyOpenVpnStatusDailing() {
        tvVpnStatus.setText(R.string.open_vpn_state_dialing);
        btnCommit.setText(R.string.open_vpn_disconn);
    }

    @Override
    public void notifyStartingOpenVpn() {
        // Starts the fading dialing text and restarts the text cycle at its first step; the
        // success, failure and stop callbacks clear the animation.
        showSuccessMsg(R.string.open_vpn_dialing);
        tvVpnStatus.startAnimation(viewGraduallyAnim);
        animRepeatCount = 0;
    }

    @Override
    public void notifyGettedOpenVpnLog(String log) {
        // An empty log shows an error and the empty placeholder, and leaves the earlier log text
        // in place. Otherwise the new log is shown, scrolled to its end, and the placeholder is
        // hidden.
        if (TextUtils.isEmpty(log)) {
            showErrorMsg(R.string.open_vpn_log_null);
            tvVpnLogNull.setVisibility(View.VISIBLE);
        } else {
            tvVpnConntectLog.setText(log);
            ScrollViewUtil.scrollToBottom(findViewById(R.id.sv_log_scroll_view), tvVpnConntectLog);
            tvVpnLogNull.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStartOpenVpnSuccess() {
        showSuccessMsg(R.string.open_vpn_state_connected);
        notifyOpenVpnStatusRunning();
        // Clearing the animation stops its repeat callbacks, so the dialing texts no longer
        // overwrite the running status set just above.
        tvVpnStatus.clearAnimation();
    }

    @Override
    public void showStartOpenVpnFail() {
        showErrorMsg(R.string.open_vpn_state_connect_fail);
        notifyOpenVpnStatusStopped();
        tvVpnStatus.clearAnimation();
    }

    @Override
    public void showStopOpenVpnSuccess() {
        // Only clears the animation; the status text and button label are not changed here.
        showSuccessMsg(R.string.open_vpn_state_disconn);
        tvVpnStatus.clearAnimation();
    }

    @Override
    public void setDailingAnim() {
        // Fades the status text from invisible to fully visible over 500 ms and back again,
        // without end. On each repeat, animRepeatCount goes up: repeat 1 shows text 1, repeats 2
        // and 3 show text 2, repeats 4 and 5 show text 3, and repeat 6 shows text 1 and resets the
        // count. One full cycle is six half-second legs, three seconds in all.
        viewGraduallyAnim = new AlphaAnimation(0.0f, 1.0f);
        viewGraduallyAnim.setRepeatCount(Animation.INFINITE);
        viewGraduallyAnim.setRepeatMode(Animation.REVERSE);
        viewGraduallyAnim.setDuration(500);
        viewGraduallyAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvVpnStatus.setText(R.string.open_vpn_state_dialing_1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animRepeatCount++;
                switch (animRepeatCount) {
                    case 1:
                        tvVpnStatus.setText(R.string.open_vpn_state_dialing_1);
                        break;
                    case 2:
                    case 3:
                        tvVpnStatus.setText(R.string.open_vpn_state_dialing_2);
                        break;
                    case 4:
                    case 5:
                        tvVpnStatus.setText(R.string.open_vpn_state_dialing_3);
                        break;
                    case 6:
                        tvVpnStatus.setText(R.string.open_vpn_state_dialing_1);
                        animRepeatCount = 0;
                        break;
                }
            }
        });

    }

    @Override
    public void onClickRightBtn() {
        // The right button acts only while the log panel is open, and then refetches the log.
        if (isLogShowing) {
            presenter.getOpenVpnLog();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the log panel, restores the title and clears the right
        // button text by passing 0; the next back press leaves the screen.
        if (isLogShowing) {
            isLogShowing = false;
            setTitle(R.string.open_vpn_title);
            setTitleRightText(0);
            rlLogLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case FOR_RESULT_CODE_FILE_FOLDER:
                if (resultCode == Activity.RESULT_OK) {
                    JSONArray array = null;
                    try {
                        // The result carries a JSON array string under "PARAM_RESULT", and only
                        // its first entry becomes the new config path. For example,
                        // ["/sdcard/a.conf","/sdcard/b.conf"] selects /sdcard/a.conf. Malformed
                        // JSON is printed and ignored, so the old path is kept.
                        array = new JSONArray(data.getStringExtra("PARAM_RESULT"));
                        if (null != array && array.length() > 0) {
                            vpnFilePath = array.get(0).toString();
                            refreshOpenVpnPath();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }
}

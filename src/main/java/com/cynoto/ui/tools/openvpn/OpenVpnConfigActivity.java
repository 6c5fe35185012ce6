/*
 * Screen for connecting one router to an OpenVPN server: the user picks a config file, optionally
 * enters an account and password, and starts or stops the VPN through the presenter. The presenter
 * reports back through setVpnStatus, which records the status that decides what the connect button
 * does, and through diplayLogContent, which fills a log panel laid over the form. The router id
 * and file path come from the launching intent, or else from the presenter's saved account data
 * and the current router. initLocalData and onClick use the fields that initView assigns, so those
 * fields must be set before either runs.
 */
package com.cynoto.ui.tools.openvpn;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.util.ScrollViewUtil;
import com.cynoto.mvp.presenter.v1.tools.OpenVpnConfigPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.OpenVpnConfigView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.uitl.FileUtil;
import com.cynoto.support.uitl.HtmlUtil;
import com.cynoto.ui.web.WebLoader;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @description OpenVpn配置
 */
@Deprecated
public class OpenVpnConfigActivity extends BaseActivity<OpenVpnConfigPresenter> implements OpenVpnConfigView, CompoundButton.OnCheckedChangeListener {

    /**
     * Extra keys written by getCallingIntent and read back in initLocalData.
     */
    private static String PARAM_RID = "PARAM_ROUTER_RID";
    private static String PARAM_VPN_FILE_PATH = "PARAM_VPN_FILE_PATH";

    /**
     * Request code for the file picker, matched in onActivityResult.
     */
    public static final int FOR_RESULT_CODE_FILE_FOLDER = 1;

    private TextView mTvVpnStatus;
    private TextView mTvVpnFileName;
    private Button mBtnVpnChooseConfigFile;
    private EditText mEditUserVpnName;
    private EditText mEditVpnParssword;
    private TextView mTvVpnInstructions;
    private CheckBox mCheckboxSaveAccountInfo;
    private TextView mTvLookLog;
    private Button mBtnCommit;
    private RelativeLayout mRlLogLayout;//VPN连接日志布局
    private TextView mTvVpnConntectLog;
    private TextView mTvVpnLogNull;//VPN连接日志无日志记录

    /**
     * Follows the checkbox only through onCheckedChanged and starts as true; notifySaveVPNInfo
     * uses it to choose between saving and deleting the stored account.
     */
    private boolean isSaveVPNAccount = true;
    /**
     * While true, the back key closes the log panel and the title bar's right button reloads the
     * log.
     */
    private boolean logShowing = false;//VPN连接日志是否正在展示
    /**
     * Config file path that is read when connect is pressed; set from the intent, from the
     * saved-account fallback, or from the picker result.
     */
    private String vpnFilePath;

    /**
     * Starts as "stopped", so the first press of the button tries to connect until setVpnStatus
     * reports otherwise.
     */
    private String currentStatus = "stopped";

    private String rid;

    public static Intent getCallingIntent(Context context, String action, String rid, String vpnFilePath) {
        Intent intent = new Intent(context, OpenVpnConfigActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_RID, rid);
        intent.putExtra(PARAM_VPN_FILE_PATH, vpnFilePath);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_open_vpn_config;
    }

    @Override
    protected void initView() {
        setTitle(R.string.open_vpn_title);
        mTvVpnStatus = (TextView) findViewById(R.id.tv_vpn_status);
        mTvVpnFileName = (TextView) findViewById(R.id.tv_vpn_file_name);
        mBtnVpnChooseConfigFile = (Button) findViewById(R.id.btn_vpn_chose_config_file);
        mEditUserVpnName = (EditText) findViewById(R.id.edit_user_vpn_name);
        mEditVpnParssword = (EditText) findViewById(R.id.edit_vpn_parssword);
        mTvVpnInstructions = (TextView) findViewById(R.id.tv_vpn_instructions);
        HtmlUtil.setTextUnderline(mTvVpnInstructions, getString(R.string.open_vpn_who_use));
        mCheckboxSaveAccountInfo = (CheckBox) findViewById(R.id.checkbox_save_account_info);
        mTvLookLog = (TextView) findViewById(R.id.tv_look_log);
        HtmlUtil.setTextUnderline(mTvLookLog, getString(R.string.open_vpn_view_log));
        mBtnCommit = (Button) findViewById(R.id.btn_conntect);
        mRlLogLayout = (RelativeLayout) findViewById(R.id.rl_log_layout);
        mTvVpnConntectLog = (TextView) findViewById(R.id.tv_vpn_conntect_log);
        mTvVpnLogNull = (TextView) findViewById(R.id.tv_vpn_log_null);
    }

    @Override
    protected void initPresenter() {
        presenter = new OpenVpnConfigPresenter(this);
    }

    @Override
    protected void initLocalData() {
        if (getIntent() != null) {
            rid = getIntent().getStringExtra(PARAM_RID);
            vpnFilePath = getIntent().getStringExtra(PARAM_VPN_FILE_PATH);
            // If either extra is empty, both are replaced: the presenter fills the fields and file
            // name view, and the path is read back from that view. For example, rid "r1" with an
            // empty path still gives the current router's id.
            if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(vpnFilePath)) {
                presenter.autoInputOpenVpnUserInfo(mEditUserVpnName, mEditVpnParssword, mTvVpnFileName);
                rid = RouterManager.getCurrentRouterId();
                vpnFilePath = mTvVpnFileName.getText().toString();
            } else {
                // Shows the path passed in and clears the account and password fields.
                setFileName();//显示上一个界面选择的文件
            }
            presenter.initData(rid);
        }
    }

    @Override
    protected void initBaseProperty() {
        // The status arrives later through setVpnStatus.
        presenter.getVpnStatus();
    }

    @Override
    protected void initListener() {
        mBtnVpnChooseConfigFile.setOnClickListener(this);
        mTvVpnInstructions.setOnClickListener(this);
        mTvLookLog.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mCheckboxSaveAccountInfo.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_log:// 查看VPN日志，进入VPN日志界面
                {
                    // Puts the log panel over the form and turns the right button into a refresh
                    // button; onBackPressed reverses each of these steps.
                    logShowing = true;
                    setTitle(R.string.open_vpn_log_title);
                    titleBar.setRightBtnText(R.string.open_vpn_refresh_log);
                    titleBar.setRightBtnVisible();
                    mRlLogLayout.setVisibility(View.VISIBLE);
                    presenter.getVpnLog();
                    break;
                }
            case R.id.tv_vpn_instructions:// VPN使用申明，跳转web页面
                {
                    WebLoader.loadOpenVpnInstructionsPage(this);
                    break;
                }
            case R.id.btn_vpn_chose_config_file:// 选择VPN配置文件
                {
                    Navigator.openVpnFileSelectForResult(this, "", FOR_RESULT_CODE_FILE_FOLDER);
                    break;
                }
            case R.id.btn_conntect:// 开启或断开VPN
                {
                    // Any status other than "stopped", including "running", "dailing" or an
                    // unknown value, makes the button disconnect.
                    if ("stopped".equals(currentStatus)) {// 开启VPN
                        String accountName = mEditUserVpnName.getText().toString();
                        String password = mEditVpnParssword.getText().toString();
                        // The file is read again on every press, so a file that is now empty or
                        // unreadable stops the connect with the "choose config" tip.
                        String textConfig = FileUtil.readFile(vpnFilePath);
                        if (textConfig == null || textConfig.length() == 0) {//未选中配置文件
                            showErrorTip(R.string.open_vpn_choose_config);
                        } else if (!TextUtils.isEmpty(accountName) && TextUtils.isEmpty(password)) {//输入了vpn用户名，未输入vpn密码
                            showErrorTip(R.string.open_vpn_pwd_hint);
                        } else if (TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(password)) {//输入了vpn密码，未输入vpn用户名
                            showErrorTip(R.string.open_vpn_account_hint);
                        } else {
                            presenter.startVpn(textConfig, accountName, password);
                            // Saves or deletes the account right after the start request is sent,
                            // whatever its result.
                            notifySaveVPNInfo();
                        }
                    } else {// 断开VPN
                        presenter.stopVpn();
                    }
                    break;
                }
            default:
                break;
        }
    }

    private void notifySaveVPNInfo() {
        if (isSaveVPNAccount) {//保存VPN帐号信息
            presenter.saveOpenVpnUserInfo(mEditUserVpnName.getText().toString(), mEditVpnParssword.getText().toString(), vpnFilePath);
        } else {//删除保存的VPN帐号信息
            presenter.deleteOpenVpnUserInfo();
        }
    }

    @Override
    public void setVpnStatus(String status) {
        // Stored even when the status is not recognised; in that case the label and button text
        // keep their previous values.
        this.currentStatus = status;
        if ("stopped".equals(status)) {//VPN已断开
            mTvVpnStatus.setText(getString(R.string.open_vpn_state) + getString(R.string.open_vpn_state_not_run));
            mBtnCommit.setText(R.string.open_vpn_conn);
        } else if ("running".equals(status)) {//VPN运行中
            mTvVpnStatus.setText(getString(R.string.open_vpn_state) + getString(R.string.open_vpn_state_running));
            mBtnCommit.setText(R.string.open_vpn_disconn);
        } else if ("dailing".equals(status)) {//VPN拨号中
            mTvVpnStatus.setText(getString(R.string.open_vpn_state) + getString(R.string.open_vpn_state_dialing));
            mBtnCommit.setText(R.string.open_vpn_disconn);
        }
    }

    @Override
    public void diplayLogContent(String vpnLog) {
        if (!TextUtils.isEmpty(vpnLog)) {
            mTvVpnConntectLog.setText(vpnLog);
            // Scrolls to the end so the newest log lines show.
            ScrollViewUtil.scrollToBottom(findViewById(R.id.sv_log_scroll_view), mTvVpnConntectLog);
            mTvVpnLogNull.setVisibility(View.GONE);
        } else {
            // The log text from an earlier load is not cleared here, only the placeholder is shown
            // over it.
            showErrorTip(R.string.open_vpn_log_null);
            mTvVpnLogNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickRightBtn() {
        if (logShowing) {//VPN连接日志显示时
            presenter.getVpnLog();
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press closes only the log panel, and a second one leaves the screen.
        if (logShowing) {//VPN连接日志显示时
            setTitle(R.string.open_vpn_title);
            logShowing = false;
            titleBar.setRightBtnGone();
            mRlLogLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_FILE_FOLDER:// 选择VPN配置文件
                {
                    if (resultCode == RESULT_OK) {
                        try {
                            // The picker returns a JSON array of paths and only the first one is
                            // used. Malformed JSON is logged and leaves the current path as it
                            // was.
                            JSONArray mArray = new JSONArray(data.getStringExtra("PARAM_RESULT"));
                            if (mArray != null && mArray.length() > 0) {
                                vpnFilePath = mArray.get(0).toString();
                                setFileName();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            default:
                break;
        }
    }

    private void setFileName() {
        // An empty path leaves the display as it was. Otherwise the fields are cleared, since any
        // account typed so far went with the previous file.
        if (!TextUtils.isEmpty(vpnFilePath)) {
            mTvVpnFileName.setText(vpnFilePath);
            mEditUserVpnName.setText("");
            mEditVpnParssword.setText("");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only changes are recorded; the checkbox's starting checked state is not read into the
        // field.
        isSaveVPNAccount = isChecked;
    }
}

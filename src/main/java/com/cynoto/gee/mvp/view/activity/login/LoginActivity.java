/*
 * Login screen that collects an account and password, checks that neither is empty, hands them to
 * LoginPresenter, and routes onward once the presenter calls loginFinish. The launching Intent's
 * action and optional phone-number extra are read in initIntentData and read again in onNewIntent,
 * and the action later picks the destination after login. Clicks on the button, links and layouts
 * pass through one onClick switch. The presenter drives the router red dot and two configuration
 * dialogs, whose positive buttons are told apart by request code. A KeyBoardHelper listener hides
 * or shifts parts of the layout while the soft keyboard is open and restores them when it closes.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.LoginContract;
import com.cynoto.gee.mvp.presenter.LoginPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.EmailAutoCompleteTextView;
import com.cynoto.gee.mvp.view.widget.LoginEditText;
import com.cynoto.gee.util.KeyBoardHelper;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.HtmlUtil;
import com.cynoto.support.uitl.SoftInputUtil;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View,IPositiveButtonDialogListener {

    /**
     * Extra key shared by the three-argument getCallingIntent and initIntentData.
     */
    private static final String PARAM_USER_TEL = "PARAM_USER_TEL";

    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.edit_user_account)
    EmailAutoCompleteTextView editUserAccount;
    @Bind(R.id.edit_user_password)
    LoginEditText editUserPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_reset_pwd)
    TextView tvResetPwd;
    @Bind(R.id.iv_twx_manage_red_dot)
    ImageView ivTwxManageRedDot;

    @Bind(R.id.rl_twx_manage_layout)
    RelativeLayout rlTwxManageLayout;
    @Bind(R.id.tv_store)
    TextView tvStore;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    @Bind(R.id.rl_login_layout)
    RelativeLayout rlLoginLayout;
    @Bind(R.id.rl_bottom_layout)
    RelativeLayout rlBottomLayout;
    @Bind(R.id.ll_content_layout)
    LinearLayout llContentLayout;

    /**
     * Request codes 1 and 2 tag the two dialogs so onPositiveButtonClicked can tell which one was
     * confirmed.
     */
    private final int DIALOG_REQUEST_CODE_CONFIG_GO = 1;
    private final int DIALOG_REQUEST_CODE_CONFIG_STAR = 2;
    /**
     * userTel and action both come from the launching Intent; action is compared in loginFinish.
     */
    private String userTel;
    private String action;

    private KeyBoardHelper boardHelper;
    /**
     * Height of the bottom layout in pixels, measured after layout in initKeyBoardListener; it is
     * 0 until then.
     */
    private int bottomHeight;

    /**
     * Launches without a preset account; the action copied to the Intent later decides where
     * loginFinish goes.
     */
    public static Intent getCallingIntent(Context context,String action) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setAction(action);
        return intent;
    }

    public static Intent getCallingIntent(Context context,String action,String userTel) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_USER_TEL,userTel);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Also runs from onNewIntent, so a new Intent without the phone extra resets userTel to null.
     */
    @Override
    protected void initIntentData() {
        if (getIntent() != null){
            Intent intent = getIntent();
            userTel = intent.getStringExtra(PARAM_USER_TEL);
            action = intent.getAction();
            
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent!=null){
            // setIntent must come first because initIntentData reads getIntent(); initViewData
            // then writes the new phone number into the account field.
            setIntent(intent);
            initIntentData();//重新设置账号
            initViewData();
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected int statusBarTintColor() {
        return android.R.color.transparent;
    }

    @Override
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);

        String passport = ClientInfo.getLoginPassport();
        // An empty or null passport leaves the account field as the layout defines it.
        if (!TextUtils.isEmpty(passport)){
            //设置上次登录的账号
             editUserAccount.setText(passport);
            editUserAccount.clearFocus();
        }
    }

    @Override
    protected void initViewData() {
        // Underlines the two link texts; onNewIntent calls this method again, so these calls
        // repeat for each new Intent.
        HtmlUtil.setTextUnderline(tvRegister,tvRegister.getText().toString());
        HtmlUtil.setTextUnderline(tvResetPwd,tvResetPwd.getText().toString());

        //设置账号
        if (!TextUtils.isEmpty(userTel)){
            // A phone number from the Intent replaces any account text already present, including
            // a prefilled passport.
            editUserAccount.setText(userTel);
            editUserAccount.clearFocus();
        }

    }

    @Override
    protected void initPresetData() {
        presenter.getLinkWifiRouterInfo();
    }


    @Override
    protected void initListener() {
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvResetPwd.setOnClickListener(this);
        rlTwxManageLayout.setOnClickListener(this);
        tvStore.setOnClickListener(this);
        // Pressing Done on the keyboard submits the form the same way the login button does.
        editUserPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE is consumed; returning false for any other action leaves it
                // to the editor's default handling.
                boolean handled = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        SoftInputUtil.hideSoftInput(v);
                        doLogin();
                        handled = true;
                        break;
                    default:
                        break;
                }
                return handled;
            }
        });

        // Registers the keyboard listener and schedules the bottom layout measurement.
        initKeyBoardListener();

    }

    @Override
    public void onClick(View v) {
        // Each branch for a link-like view acts only when the clicked view is VISIBLE, so a hidden
        // or invisible view does nothing.
        switch (v.getId()) {
            case R.id.btn_login:
                SoftInputUtil.hideSoftInput(v);
                doLogin();
                break;
            case R.id.tv_register:
                if (v.getVisibility()== View.VISIBLE){
                    Navigator.jump2RegisterStep1(this, null);
                    AnalysisHelper.onEvent("event_login_register_click");
                }
                break;
            case R.id.tv_reset_pwd:
                if (v.getVisibility()== View.VISIBLE){
                    // The typed account is passed on only if the presenter treats it as a mobile
                    // number; otherwise null is passed and the reset flow opens without a preset
                    // number.
                    String temp = editUserAccount.getText().toString().trim();
                    if (!presenter.isMobileByAccount(temp)){
                        temp = null;
                    }
                    Navigator.jump2ResetUserPwdStep1(this, null,temp);
                    AnalysisHelper.onEvent("event_login_reset_pwd_click");
                }
                break;
            case R.id.rl_twx_manage_layout:
                if (v.getVisibility()== View.VISIBLE){
                    WebLoader.loadTwxLocal(this);
                    AnalysisHelper.onEvent("event_login_twx_click");
                }
                break;
            case R.id.tv_store:
                if (v.getVisibility()== View.VISIBLE){
                    WebLoader.loadGeeStoreAtLogin(this);
                    AnalysisHelper.onEvent("event_login_store_click");
                }
                break;
        }
    }

    @Override
    public void showStarConfigDialog(){
        // The dialog cannot be cancelled, so the user must choose configure or ignore; the
        // positive choice arrives in onPositiveButtonClicked as DIALOG_REQUEST_CODE_CONFIG_STAR.
        SimpleDialogFragment.createBuilder(LoginActivity.this)
                .setCancelable(false)
                .setTitle(R.string.detect_init_star)
                .setPositiveButtonText(R.string.config_now)
                .setNegativeButtonText(R.string.ignore)
                .setRequestCode(DIALOG_REQUEST_CODE_CONFIG_STAR)
                .show();
    }

    @Override
    public void showGeeGoConfigDialog(){
        // The dialog cannot be cancelled; its positive choice arrives in onPositiveButtonClicked
        // as DIALOG_REQUEST_CODE_CONFIG_GO and opens the network settings page.
        SimpleDialogFragment.createBuilder(LoginActivity.this)
                .setCancelable(false)
                .setTitle(R.string.detect_go_need_config)
                .setPositiveButtonText(R.string.config_go)
                .setNegativeButtonText(R.string.ignore)
                .setRequestCode(DIALOG_REQUEST_CODE_CONFIG_GO)
                .show();
    }

    @Override
    public void setRouterNeedConfig(boolean isNeedConfig) {
        // GONE rather than INVISIBLE frees the dot's space when no configuration is needed.
        ivTwxManageRedDot.setVisibility(isNeedConfig ? View.VISIBLE : View.GONE);
    }

    @Override
    public void doLogin(){
        // Both fields are trimmed, so whitespace-only input counts as empty. The account is
        // checked first, so when both are empty only the username error shows and the presenter is
        // not called.
        String account = editUserAccount.getText().toString().trim();
        String password = editUserPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)){
            showErrorMsg(R.string.username_is_invalid);
        }else if (TextUtils.isEmpty(password)){
            showErrorMsg(R.string.password_is_invalid);
        }else {
            presenter.loginByAccount(account, password);
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Any request code other than the two dialog codes is ignored.
        switch (requestCode){
            case DIALOG_REQUEST_CODE_CONFIG_GO:
                WebLoader.loadNetworkSetting(this);
                break;
            case DIALOG_REQUEST_CODE_CONFIG_STAR:
                Navigator.jump2StarRelayConfig(this,null);
                break;
        }
    }

    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void OnKeyBoardPop(int keyBoardheight) {
            // Example: with bottomHeight 300 and a keyboard of 800, the else branch sets topMargin
            // to 300 - 800 = -500 and the content slides up. With bottomHeight 900 and a keyboard
            // of 800, the bottom layout is dropped entirely instead. Before bottomHeight is
            // measured it is 0, so the margin becomes the negative keyboard height.
            if (bottomHeight > keyBoardheight) {
                //按键盘高度显示不下, 隐藏底部按钮
                rlBottomLayout.setVisibility(View.GONE);
            } else {
                // INVISIBLE keeps the bottom layout's space in its parent, unlike GONE in the
                // other branch.
                rlBottomLayout.setVisibility(View.INVISIBLE);
                int margin = bottomHeight - keyBoardheight;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llContentLayout.getLayoutParams();
                params.topMargin = margin;
                llContentLayout.setLayoutParams(params);
            }
            ivLogo.setVisibility(View.INVISIBLE);
        }

        @Override
        public void OnKeyBoardClose(int oldKeyBoardheight) {
            // Undoes whatever OnKeyBoardPop did, whichever branch it took.
            if (rlBottomLayout.getVisibility()!=View.VISIBLE){
                rlBottomLayout.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llContentLayout.getLayoutParams();
            // setLayoutParams is skipped when the margin is already 0, which avoids a needless
            // layout pass.
            if (params.topMargin != 0) {
                params.topMargin = 0;
                llContentLayout.setLayoutParams(params);
            }
            ivLogo.setVisibility(View.VISIBLE);

            //关闭键盘时收起账号下拉列表
            editUserAccount.dismissDropDown();

        }
    };

    private void initKeyBoardListener(){
        boardHelper = new KeyBoardHelper(this);
        boardHelper.onCreate();
        boardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);
        // post defers the read until after the view has been laid out, when getHeight returns the
        // real size rather than 0.
        rlBottomLayout.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = rlBottomLayout.getHeight();
            }
        });
    }

    @Override
    public void loginFinish() {
        // The two known actions forward to their screens and finish this one. Otherwise the
        // presenter's bound-mobile check chooses between launcherFinsh and the phone-binding flow,
        // and this method does not call finish in those cases.
        if ("out.notify.in".equals(action)){
            Navigator.main(this, "out.notify.in");
            finish();
        }else if("action_from_torrent".equals(action)){
            Navigator.torrentRouterChooseRetry(this,"action_from_torrent");
            finish();
        }else if (presenter.isMobileBinded()) {
            Navigator.launcherFinsh(this);
        } else {
            Navigator.jump2UserTelBindStep1(LoginActivity.this, null, "", 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the KeyBoardHelper that initKeyBoardListener created and registered.
        boardHelper.onDestory();
    }
}

/*
 * Runs the login screen. It fills the username, password and country code from the stored passport
 * and from intent extras, checks the input and hands it to LoginPresenter. Once the presenter
 * reports success through loginFinish, it routes onward by the intent action. The presenter
 * answers through the LoginView callbacks, and dialog buttons and list picks return through the
 * request-code handlers. The chosen country lives in areaCodeEntity, which starts as a resource
 * default and is replaced by passport lookups, extras or the area picker.
 */
package com.cynoto.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.LanguageEntity;
import com.cynoto.domain.model.i18n.AreaCodeEntity;
import com.cynoto.mvp.presenter.v1.user.LoginPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.user.LoginView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.dialog.iface.ISimpleDialogListener;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.HtmlUtil;
import com.cynoto.support.uitl.RegUtil;
import com.cynoto.ui.adapter.LanguageChangeAdapter;
import com.cynoto.ui.app.AreaLocalSelectActivity;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.util.AnalyAgent;
import com.cynoto.view.LoginPwdEditText;
import com.cynoto.view.dialog.ShowLanguageChangeDialog;

import java.util.List;

@Deprecated
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, ISimpleDialogListener,
        IListDialogListener {

    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.et_user_name)
    LoginPwdEditText etUserName;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_to_register)
    TextView tvToRegister;
    @Bind(R.id.cynoto_shop)
    TextView tvCynotoShop;
    @Bind(R.id.tv_show_user_language)
    TextView tvLanguage;
    @Bind(R.id.cynoto_index_local_area)
    View tvTwxLocalArea;
    @Bind(R.id.iv_tab_red_point)
    View needConfigView;
    @Bind(R.id.tv_show_user_moreaction)
    TextView moreAction;
    @Bind(R.id.ll_login_activity_selectcountry)
    LinearLayout selectArea;
    @Bind(R.id.tv_login_activity_selectcountry)
    TextView mAreaCountryData;

    /**
     * Both are created on the first showLanguageDialog call and reused afterwards.
     */
    private LanguageChangeAdapter dialogAdapter;
    private ShowLanguageChangeDialog dialog;

    /**
     * Request codes for the confirm and list dialogs; onPositiveButtonClicked and
     * onListItemSelected switch on them.
     */
    private final int DIALOG_REQUEST_CODE_CONFIG_GO = 1;
    private final int DIALOG_REQUEST_CODE_CONFIG_ROUTER = 2;
    private final int DIALOG_REQUEST_CODE_CONFIG_STAR = 3;
    private final int DIALOG_REQUEST_CODE_MORE = 4;
    /**
     * Intent action captured in initLocalData and refreshed in onNewIntent; loginFinish chooses
     * the next screen from it.
     */
    private String action;
    /**
     * Request code for the area picker activity. It shares the value 1 with the config-go dialog
     * code, which does not clash because activity results and dialog callbacks arrive through
     * different methods.
     */
    private final int FOR_RESULT_CODE_CODE_SELECT_AREA = 1;
    /**
     * Currently chosen country, read by updateUserAvatar and doLogin. initIntentDatas gives it a
     * default from string resources so those calls have an entity before any lookup.
     */
    private AreaCodeEntity areaCodeEntity;

    @Override
    protected void initIntentDatas() {
        areaCodeEntity = new AreaCodeEntity();
        areaCodeEntity.setCacode(getResources().getString(R.string.area_local_select_act_frequent_item1_cacode));
        areaCodeEntity.setCaname(getResources().getString(R.string.area_local_select_act_frequent_item1_caname));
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
    protected void onResume() {
        super.onResume();
        // Extras are re-read on every resume, so values delivered through onNewIntent's setIntent
        // fill the fields when the activity returns to the foreground. Empty or absent extras
        // leave the current field text untouched.
        String userName = getIntent().getStringExtra("user_name");
        if (!TextUtils.isEmpty(userName)) {
            etUserName.setText(userName);
        }
        String password = getIntent().getStringExtra("password");
        if (!TextUtils.isEmpty(password)) {
            etPassword.setText(password);
        }
        String cc = getIntent().getStringExtra("cc");
        if (!TextUtils.isEmpty(cc)) {
            presenter.getAreaCodeEntityByCode(cc);
        }
    }

    /**
     * Builds an explicit intent for this screen; the action set here later decides in loginFinish
     * where the user goes after logging in.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setAction(action);
        return intent;
    }

    /**
     * Also copies the bundle's extras, which is how the user_name, password and cc keys read in
     * onResume can arrive.
     */
    public static Intent getCallingIntent(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setAction(action);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets onResume and this method read the new extras and action;
        // otherwise getIntent keeps returning the intent that first started the activity.
        setIntent(intent);
        getIntent().putExtras(intent);
        action = getIntent().getAction();
        LogUtil.logNormalError("=111=LoginActivity==onNewIntent=action1=" + action);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        // Must come before any use of the annotated fields below, which stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        ivLogo.setImageResource(R.drawable.ic_share_logo_default);
        HtmlUtil.setTextUnderline(tvToRegister, tvToRegister.getText().toString());
        HtmlUtil.setTextUnderline(moreAction, moreAction.getText().toString());
        // Keeps the login button area visible above the soft keyboard by scrolling the root
        // layout.
        addLayoutListener(findViewById(R.id.root_layout), findViewById(R.id.rl_btn_login_layout));
    }

    @Override
    protected void initBaseProperty() {
        presenter.getConnRouterInfo();
    }

    @Override
    protected void initLocalData() {
        action = getIntent().getAction();
        LogUtil.logNormalError("=111=LoginActivity==initLocalData=getIntent=action=" + action);
        LogUtil.logNormalError("=111=LoginActivity==initLocalData=getTaskId=" + getTaskId());

        // A stored passport has the form name+code. For example, "user+44" gives realName "user"
        // and cacode "44". Only the first '+' splits it, and a passport without '+' is ignored.
        String passport = ClientInfo.getLoginPassport();
        if (!TextUtils.isEmpty(passport) && passport.contains("+")) {
            String realName = passport.substring(0, passport.indexOf("+"));
            String cacode = passport.substring(passport.indexOf("+") + 1);
            presenter.getAreaCodeEntityByCode(cacode);
            etUserName.setText(realName);
        }
        // Runs after the name is filled, so the avatar lookup uses the restored name and the
        // current country code.
        updateUserAvatar();
        etUserName.clearFocus();
    }

    @Override
    protected void initPresenter() {
        // The other init hooks and onResume call presenter methods, so the presenter must exist
        // before they run.
        presenter = new LoginPresenter(this);
    }

    @Override
    protected void initListener() {
        btnLogin.setOnClickListener(this);
        tvToRegister.setOnClickListener(this);
        tvCynotoShop.setOnClickListener(this);
        tvTwxLocalArea.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        findViewById(R.id.sv_login_area).setOnClickListener(this);
        // Next on the username keyboard moves focus onward; Done on the password is caught below
        // to hide the keyboard and submit.
        etUserName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftInput(v);
                    doLogin();
                    handled = true;
                }
                // Returning false for every other action leaves it to the default editor handling.
                return handled;
            }

        });
        moreAction.setOnClickListener(this);
        // Every username edit fetches the avatar again for the new name.
        etUserName.setOnTextChangedListener(new LoginPwdEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                updateUserAvatar();
            }
        });
        selectArea.setOnClickListener(this);
    }

    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Builds the same name+code passport format that initLocalData splits. For example, "user"
     * with code "44" gives "user+44". Relies on areaCodeEntity being non-null.
     */
    private void updateUserAvatar() {
        String username = etUserName.getText().toString();
        presenter.getUserAvatarByPassport(username + "+" + areaCodeEntity.getCacode());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the views that initListener gave this activity as click
        // listener.
        switch (v.getId()) {
            case R.id.btn_login: {
                doLogin();
                break;
            }
            case R.id.tv_show_user_agreement: {
                WebLoader.loadUserAgreement(this);
                break;
            }
            case R.id.sv_login_area: {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Tapping the background area hides the keyboard only while the input method is
                // active.
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            }
            case R.id.tv_show_user_language: {
                presenter.showLanguageDialog();
                break;
            }
            case R.id.ll_login_activity_selectcountry:
                Intent intent = new Intent(this, AreaLocalSelectActivity.class);
                // The picker's answer comes back in onActivityResult under this request code.
                startActivityForResult(intent, FOR_RESULT_CODE_CODE_SELECT_AREA);
                break;
            case R.id.tv_to_register:
                Navigator.register(this, null);
                break;
            case R.id.tv_show_user_moreaction:
                showMoreActionDialog();
                break;
            case R.id.cynoto_index_local_area:
                WebLoader.loadTwxLocal(this);
                break;
            case R.id.cynoto_shop:
                WebLoader.loadGeeStoreAtLogin(this);
                AnalyAgent.onEvent(this, "enter_store", "login");
                break;
            default:
                break;
        }
    }

    private void showMoreActionDialog() {
        // Item order matters: onListItemSelected treats index 0 as reset password, 1 as the other
        // login way and 2 as the user agreement.
        String[] genders = new String[]{getResources().getString(R.string.login_more_action_label_resetpsw),
                getResources().getString(R.string.login_more_action_label_otherway),
                getResources().getString(R.string.login_more_action_label_secretagree)};
        ListDialogFragment.createBuilder(this).setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel).setItems(genders).setRequestCode(DIALOG_REQUEST_CODE_MORE)
                .show();
    }

    private void doLogin() {
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String cc = mAreaCountryData.getText().toString().trim();
        // Takes the code from the displayed text, e.g. "+86" becomes "86".
        String ccCode = parseCc(cc);

        // Checks stop at the first failure, in this order: empty name, empty password, then a
        // phone-format check when the code is "86". Only input passing all three reaches
        // presenter.login. The region check reads areaCodeEntity while the sent code comes from
        // the label, so setLocalNameAndCode keeps the two in step.
        if (TextUtils.isEmpty(userName)) {
            showErrorTip(R.string.username_is_invalid);
        } else if (TextUtils.isEmpty(password)) {
            showErrorTip(R.string.password_is_invalid);
        } else if ("86".equals(areaCodeEntity.getCacode()) && !RegUtil.checkPhone(userName)) {
            showErrorTip(R.string.login_username_error_hint);
        } else {
            presenter.login(userName, password, ccCode);
        }
    }

    private String parseCc(String cc) {
        // Returns the text after the first '+'. With no '+', indexOf gives -1 and substring(0)
        // returns the whole string; null or empty input gives "".
        return cc != null && cc.length() > 0 ? cc.substring(cc.indexOf("+") + 1) : "";
    }

    private String getUsernameIfMobile() {
        String userName = etUserName.getText().toString().trim();
        // Keeps the trimmed name only when it is all digits: "13800" stays, while "ab12" or an
        // empty field gives null.
        if (!userName.matches("^[0-9]+$")) {
            userName = null;
        }
        return userName;
    }

    @Override
    public void loginFinish() {
        // Each branch matches an action set on the calling intent. The first two finish this
        // screen after navigating. Any other action, including null, goes through launcherFinsh.
        if ("out.notify.in".equals(action)) {
            Navigator.main(this, "out.notify.in");
            finish();
        } else if ("ACTION_FROM_TORRENT".equals(action)) {//外部离线url调用
            Navigator.torrentRouterChooseRetry(this, "ACTION_FROM_TORRENT");
            finish();
        } else {//启动做文章（包含外部调用和不调用）
            Navigator.launcherFinsh(this);
        }
    }

    @Override
    public void setUserAvatar(String path) {
        // A null or empty path falls back to the default avatar drawable.
        if (!TextUtils.isEmpty(path)) {
            ivLogo.setImageURI(Uri.parse(path));
        } else {
            ivLogo.setImageResource(R.drawable.login_avata_default);
        }
    }

    @Override
    public void setNeedConfig(boolean needConfig) {
        if (needConfig) {
            needConfigView.setVisibility(View.VISIBLE);
        } else {
            needConfigView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDetectStarView() {
        // Not cancelable, so the user must choose to configure or ignore; the positive choice
        // arrives in onPositiveButtonClicked with the star request code.
        SimpleDialogFragment.createBuilder(this).setCancelable(false).setTitle(R.string.detect_init_star)
                .setPositiveButtonText(R.string.config_now).setNegativeButtonText(R.string.ignore)
                .setRequestCode(DIALOG_REQUEST_CODE_CONFIG_STAR).show();
    }

    @Override
    public void showDetectRouterView() {
    }

    @Override
    public void showDetectGeeGoView() {
        SimpleDialogFragment.createBuilder(this).setCancelable(false).setTitle(R.string.detect_go_need_config)
                .setPositiveButtonText(R.string.config_go).setNegativeButtonText(R.string.ignore)
                .setRequestCode(DIALOG_REQUEST_CODE_CONFIG_GO).show();

    }

    @Override
    public void showLanguageDialog(List<LanguageEntity> datas) {
        // A null or empty list shows no dialog.
        if (datas == null || datas.size() <= 0) {
            return;
        }
        if (dialog == null) {
            dialog = new ShowLanguageChangeDialog(this, new ShowLanguageChangeDialog.OnLanguageChangedListner() {
                @Override
                public void onLanguageChanged(LanguageEntity entity) {
                    // Picking the language already in use does nothing. Otherwise the locale is
                    // switched, the dialog is closed and the screen is restarted so it is rebuilt
                    // in the new language.
                    if (!language.equals(entity.getLocale())) {
                        changeLanguage(entity.getLocale());
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        restarAct();
                    }
                }

            });
        }
        // The adapter is built from the first list only. Later calls skip the new list and just
        // refresh the current language through getLocale and setCurrentLang.
        if (dialogAdapter == null) {
            dialogAdapter = new LanguageChangeAdapter(this, datas, R.layout.item_language_change, language);
            dialog.setAdapter(dialogAdapter);
        } else {
            getLocale();
            dialogAdapter.setCurrentLang(language);
        }
        dialog.show();
    }

    @Override
    public void setLocalNameAndCode() {
        if (mAreaCountryData != null && areaCodeEntity != null) {
            // Shows the entity's area code text, which doLogin later reads back through parseCc.
            mAreaCountryData.setText(areaCodeEntity.getAreaCode());
        }
    }

    @Override
    public void notifyFindCAEntity(AreaCodeEntity entity) {
        // A null lookup result keeps the previous entity but still refreshes the displayed code.
        if (entity != null) {
            areaCodeEntity = entity;
        }
        setLocalNameAndCode();
    }

    private void restarAct() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, this instance included,
        // before the fresh LoginActivity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Maps each dialog request code to its configuration page; the star case runs on into
        // default, which does nothing more.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_CONFIG_GO:
                WebLoader.loadNetworkSetting(this);
                break;
            case DIALOG_REQUEST_CODE_CONFIG_ROUTER:
                WebLoader.loadInitializRouter(this);
                break;
            case DIALOG_REQUEST_CODE_CONFIG_STAR:
                Navigator.starRelayConfig(this, null);
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the area picker is handled. The picked text is parsed, shown and
        // used to refresh the avatar.
        if (requestCode == FOR_RESULT_CODE_CODE_SELECT_AREA && resultCode == RESULT_OK) {
            String defaultArea = (String) data.getSerializableExtra("areacode");
            areaCodeEntity = parseAreaCodeEntity(defaultArea);
            setLocalNameAndCode();
            updateUserAvatar();
        }
    }

    private AreaCodeEntity parseAreaCodeEntity(String defaultArea) {
        if (!TextUtils.isEmpty(defaultArea)) {
            // Splits on a space followed by '+', e.g. "China +86" becomes caname "China" and
            // cacode "86". Empty text, or text without that pair, returns null.
            String[] datas = defaultArea.split(" \\+");
            if (datas != null && datas.length >= 2) {
                AreaCodeEntity entity = new AreaCodeEntity();
                entity.setCaname(datas[0]);
                entity.setCacode(datas[1]);
                return entity;
            }
        }
        return null;
    }

    @Override
    public void destroyView() {
        finish();
    }

    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_MORE:
                switch (number) {
                    case 0://重置密码
                        // Passes null as the name when it is not all digits.
                        Navigator.resetPwd(this, getUsernameIfMobile(), "phone");
                        break;
                    case 1://其他登录方式
                        Navigator.startOtherTypeLogin(this, "");
                        break;
                    case 2://用户协议
                        WebLoader.loadUserAgreement(this);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    public void addLayoutListener(final View rootView, final View bottomView) {
        // The listener runs on every global layout pass of rootView, so it reacts each time the
        // keyboard opens or closes; nothing in this code removes it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // For example, a root height of 1920 with a visible bottom of 1100 leaves 820
                // hidden, so the keyboard branch runs. A bottom view at y 1000 and 150 high then
                // gives 1150 - 1100 = 50, and the root scrolls up by 50 pixels.
                Rect rect = new Rect();
                // 获取root在窗体的可视区域
                rootView.getWindowVisibleDisplayFrame(rect);
                // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = rootView.getRootView().getHeight() - rect.bottom;
                // 若不可视区域高度大于150，则键盘显示
                if (rootInvisibleHeight > 150) {
                    // 显示键盘

                    int[] location = new int[2];
                    // 获取scrollToView在窗体的坐标
                    bottomView.getLocationInWindow(location);
                    // 计算root滚动高度，使scrollToView在可见区域的底部
                    int srollHeight = (location[1] + bottomView.getHeight()) - rect.bottom;
                    // After the scroll, the bottom view's window position already includes the
                    // offset, so the next pass computes 0. Calling scrollTo with that 0 would undo
                    // the scroll, which this check prevents.
                    if (srollHeight != 0) {
                        rootView.scrollTo(0, srollHeight);
                    }
                } else {
                    // 隐藏键盘时，root滚动高度恢复
                    rootView.scrollTo(0, 0);
                }
            }
        });
    }

}

/*
 * Settings screen showing the login state, app version and update status, plus entry rows to other
 * screens. onResume refreshes the WeChat-binding badge and the version text, then starts user-info
 * and update requests as needed. Their answers come back through onRequestSuccess, onRequestFailed
 * and onRequestFinished, which update the same rows. Clicks are dispatched by view id in
 * onViewClicked. Logout goes through a confirmation dialog whose LogoutConfirmListener calls
 * logout(). The state shared across screens lives in the UserManager and AppConfig singletons,
 * which this screen reads and updates.
 */
package com.cynoto.ui.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.DialogKinds.PromptType;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.share.ShareDialog;
import com.cynoto.gee.mvp.view.activity.user.AboutActivity;
import com.cynoto.gee.mvp.view.activity.user.FeedbackActivity;
import com.cynoto.app.views.CircleImage;
import com.cynoto.app.views.CustomDialog;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.AppConfig;
import com.cynoto.model.RegistrationState;
import com.cynoto.model.HttpMethod;
import com.cynoto.model.ImageOptions;
import com.cynoto.model.UserManager;
import com.cynoto.model.http.HttpRequest;
import com.cynoto.model.api.ApiRequester;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.router.RouterManager;
import com.cynoto.presenter.navigation.DeviceNavigator;
import com.cynoto.presenter.upgradeapp.DataPresenter;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.net.ApiClient.RequestCode;
import com.cynoto.ui.FollowWeChatActivity;
import com.cynoto.ui.UpgradeAppActivity;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.gee.mvp.view.activity.tool.star.StarRelayConfigActivity.JwxRelayConfigActivity;
import com.cynoto.ui.pppoe.RetrievePPPoEAccountActivity;
import com.cynoto.ui.test.TestCenterActivity;
import com.cynoto.ui.user.ResetUserInfoActivity;
import com.cynoto.ui.user.UserLogin;
import com.cynoto.ui.user.VeryPhoneActivity;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private ImageView badgeView;
    private UINavigationView navigationView;

    /**
     * Visible until the bind-to-WeChat row has been opened once; onResume re-checks it every time.
     */
    private ImageView wechatBindBadge;
    /**
     * Shown in place of loggedOutLayout while a user is logged in; every method that touches one
     * sets the other to the opposite visibility.
     */
    private View loggedInLayout;
    private View loggedOutLayout;
    private CircleImage avatarView;
    private LinearLayout logoutButton;

    /**
     * Toggled opposite alreadyLatestView depending on whether AppConfig reports a newer version.
     */
    private Button newAppButton;
    private TextView alreadyLatestView;
    private TextView userNameView;
    private TextView versionView;

    private ViewStub debugStub;

    /**
     * Set only when a logout request comes back with an ok result code in onRequestFailed. It is
     * cleared on any other failure and in every onRequestFinished.
     */
    private boolean logoutRequested = false;

    /**
     * Relies on R.layout.tab_settings already being the content view; otherwise these lookups find
     * nothing and the later calls on the fields would fail.
     */
    @Override
    protected void initViews() {
        navigationView = (UINavigationView) findViewById(R.id.nav);
        navigationView.setBackText(getResources().getString(R.string.user_center_title));
        navigationView.setTitle(getResources().getString(R.string.setting_title));
        avatarView = (CircleImage)findViewById(R.id.cv_user_avatar);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        loggedInLayout = findViewById(R.id.ll_user_logined);
        loggedOutLayout = findViewById(R.id.ll_user_unlogin);
        logoutButton = (LinearLayout) findViewById(R.id.logout_btn);
        newAppButton = (Button) findViewById(R.id.iv_app_new);
        versionView = (TextView) findViewById(R.id.tv_version);
        alreadyLatestView = (TextView) findViewById(R.id.already_lasted);
        badgeView = (ImageView) findViewById(R.id.badge_view);
        wechatBindBadge = (ImageView) findViewById(R.id.iv_bind_device_2_wechat_new);
        debugStub = (ViewStub)findViewById(R.id.debug_container);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.tab_settings);
    }

    @Override
    protected void initData() {
    }

    /**
     * Registers this activity as the click listener for each settings row, the logout and
     * new-version buttons, the back view and feedback. Only the views listed here receive clicks
     * from this method.
     */
    @Override
    protected void bindListeners() {
        findViewById(R.id.ll_about).setOnClickListener(this);
        findViewById(R.id.ll_version).setOnClickListener(this);
        findViewById(R.id.ll_user_status).setOnClickListener(this);
        findViewById(R.id.ll_purchase).setOnClickListener(this);
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.ll_pppoe_account).setOnClickListener(this);
        findViewById(R.id.ll_jump_weixin).setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        newAppButton.setOnClickListener(this);
        navigationView.getBackView().setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
    }

    /**
     * Runs on each return to the screen, so badges and login state reflect changes made on other
     * pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getInstance().getBadgeState().isBindWechatVisited()) {
            wechatBindBadge.setVisibility(View.GONE);
        } else {
            wechatBindBadge.setVisibility(View.VISIBLE);
        }
        versionView.setText(Gl.getVersionName());
        // User info is fetched only when no avatar URL is cached; the answer is handled under
        // URL_USER_INFO_GET in onRequestSuccess.
        if (TextUtils.isEmpty(UserManager.getInstance().getAvatarUrl())){
            ApiRequester.getUserInfo(this, this);
        }
        refreshUserInfo();
        // If a newer version is already known, the button is shown without a request; otherwise
        // the server is asked, and onRequestSuccess sets both views.
        if (AppConfig.getInstance().isNewVersionFound()) {
            newAppButton.setVisibility(View.VISIBLE);
            alreadyLatestView.setVisibility(View.GONE);
        } else {
            ApiRequester.checkAppUpdate(this, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * When logged in, this also starts syncUserInfo on every call, including the call from
     * onRequestSuccess after user info is parsed. The avatar is loaded only when a URL exists.
     */
    @Override
    public void refreshUserInfo() {
        if (UserManager.getInstance().isLoggedIn()) {
            ApiRequester.syncUserInfo(this, this);
            userNameView.setText(UserManager.getInstance().getUserName());
            loggedInLayout.setVisibility(View.VISIBLE);
            loggedOutLayout.setVisibility(View.GONE);
            logoutButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(UserManager.getInstance().getAvatarUrl())) {
                ImageLoader.getInstance().displayImage(UserManager.getInstance().getAvatarUrl(), avatarView,
                        ImageOptions.avatarOptions);
            }
        } else {
            loggedInLayout.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewClicked(View view) {
        if (view == navigationView.getBackView()) {
            finish();
        }
        // One Intent is reused by whichever case runs, each setting its own target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_user_status:
                if (!UserManager.getInstance().isLoggedIn()) {
                    MobclickAgent.onEvent(this, "click_login");
                    intent.setClass(this, UserLogin.class);
                    startActivity(intent);
                } else {
                    MobclickAgent.onEvent(this, "click_setting_edit_userinfo");
                    intent.setClass(this, ResetUserInfoActivity.class);
                    // Records the entry point in the static RegistrationState.source before the
                    // edit screen starts.
                    RegistrationState.source = VeryPhoneActivity.Source.SourceIsViewInfo;
                    startActivity(intent);
                }
                break;
            case R.id.ll_version:
            case R.id.iv_app_new:
                // With a newer version found, the row and its button open the upgrade.
                if (AppConfig.getInstance().hasNewVersion()) {
                    intent.setClass(this, UpgradeAppActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_test:
                intent.setClass(this, TestCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_wifi_list:
                intent.setClass(this, JwxRelayConfigActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_scan_photo:
                // The clean and its toast happen only when a current router exists; otherwise the
                // click does nothing.
                if (null != RouterManager.getCurrent()) {
                    RouterManager.getCurrent().clean();
                    ToastUtil.show(this, "clean ok", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
                }
                break;
            case R.id.ll_share:
                ShareDialog dialog = new ShareDialog(this);
                dialog.show(null,
                        this.getString(R.string.safety_warning), R.drawable.dialog_right, false);
                break;
            case R.id.ll_blur:
                showLogoutDialog();
                break;
            case R.id.ll_alipay_test:
                DeviceNavigator.openAlipay(this, null);
                break;
            case R.id.logout_btn:
                showLogoutDialog();
                break;
            case R.id.ll_jump_weixin:
                MobclickAgent.onEvent(this, "click_bind_device_2_wechat");
                // Marking the page visited makes onResume hide wechatBindBadge from then on.
                if (!UserManager.getInstance().getBadgeState().isBindWechatVisited()) {
                    UserManager.getInstance().getBadgeState().setBindWechatVisited(true);
                }
                intent.setClass(this, BindDeviceToWechatActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_pppoe_account:
                intent.setClass(this, RetrievePPPoEAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_wechat:
                MobclickAgent.onEvent(this, "click_follow_wechatpn");
                if (!UserManager.getInstance().getBadgeState().isFollowWechatVisited()) {
                    UserManager.getInstance().getBadgeState().setFollowWechatVisited(true);
                }
                startActivity(new Intent(this, FollowWeChatActivity.class));
                break;
            case R.id.ll_purchase:
                MobclickAgent.onEvent(this, "click_perchurse");
                // The web page gets a fresh Intent and a GET request built here rather than the
                // shared intent.
                Intent purchaseIntent = new Intent();
                HttpRequest request = new HttpRequest();
                request.setMethod(HttpMethod.DEFAULT_GET);
                request.setUrl("http://shop.example/appbuyhot/5008");
                DeviceNavigator.openWebPage(this, purchaseIntent, request);
                break;
            case R.id.feedback:
                MobclickAgent.onEvent(this, "click_feedback");
                intent.setClass(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_about:
                MobclickAgent.onEvent(this, "click_about");
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The message is the logout text with the current user name appended. The dialog background is
     * taken from the root view's drawing cache. Only the listener's positive action leads to
     * logout().
     */
    private void showLogoutDialog() {
        CustomDialog.show(this,
                new CustomDialog.Builder().setListener(new LogoutConfirmListener(this))
                        .setTitle(Gl.getContext().getString(R.string.logout))
                        .setPromptType(PromptType.EXIT)
                        .setGravity(Gravity.CENTER)
                        .setMessage(getResources().getString(R.string.logout_changelog) + UserManager.getInstance().getUserName())
                        .setBackground(getRootContentView().getDrawingCache()));
    }

    /**
     * The UI switches to logged-out first. The logout request is then issued before the local user
     * data is cleared, and the data stored on the SD card is removed last.
     */
    final void logout() {
        loggedInLayout.setVisibility(View.GONE);
        loggedOutLayout.setVisibility(View.VISIBLE);
        logoutButton.setVisibility(View.GONE);
        ApiRequester.logout(this, UserManager.getInstance(), this);
        UserManager.getInstance().clear();
        UserManager.getInstance().setLoggedIn(false, UserManager.getInstance().getUid());
        DataPresenter.deleteSdcardData();
    }

    /**
     * Failures of the update check are silent. For other requests, a non-ok result shows its
     * message as an error toast, while an ok result on the logout request sets logoutRequested.
     */
    @Override
    public void onRequestFailed(ApiRequest request, ResultCode result) {
        switch (request.getRequestCode()) {
            case URL_APP_UPDATE_CHECK:
                break;
            default:
                if (result != ResultCode.ok) {
                    logoutRequested = false;
                    ToastUtil.show(this, result.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                } else {
                    if (request.getRequestCode() == RequestCode.API_OPEN_LOGOUT) {
                        logoutRequested = true;
                    }
                }
                break;
        }
    }

    /**
     * Each response is parsed into its singleton before the views are updated from it; request
     * codes not listed here are ignored.
     */
    @Override
    public void onRequestSuccess(ApiRequest request, ApiResponse response) {
        switch (request.getRequestCode()) {
            case URL_APP_UPDATE_CHECK:
                AppConfig.getInstance().parseResponse(request, response);
                if (AppConfig.getInstance().hasNewVersion()) {
                    newAppButton.setVisibility(View.VISIBLE);
                    alreadyLatestView.setVisibility(View.GONE);
                } else {
                    newAppButton.setVisibility(View.GONE);
                    alreadyLatestView.setVisibility(View.VISIBLE);
                }
                break;
            case URL_USER_INFO_GET:
                UserManager.getInstance().parseResponse(request, response);
                refreshUserInfo();
                break;
        }
    }

    /**
     * Exceptions show nothing on this screen.
     */
    @Override
    public void onRequestException(ApiRequest request, Throwable e) {
    }

    /**
     * Hides any progress indicator and resets logoutRequested after every request, whatever its
     * outcome.
     */
    @Override
    public void onRequestFinished(ApiRequest request) {
        dismissProgress();
        logoutRequested = false;
    }

    /**
     * The push switch starts or stops the push service before storing the choice. The debug-upload
     * and Gaussian switches only store their flags.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.push_switch_toogle:
                MobclickAgent.onEvent(this, "click_push_swich");
                if (isChecked) {
                    PushManager.getInstance()
                            .initialize(getApplicationContext());
                } else {
                    PushManager.getInstance().stopService(
                            getApplicationContext());
                }
                AppConfig.getInstance().setPushEnabled(isChecked);
                break;
            case R.id.sb_upload_debug:
                AppConfig.getInstance().setUploadDebug(Boolean.valueOf(isChecked));
                break;
            case R.id.sb_use_gaussian:
                AppConfig.getInstance().setUseGaussian(Boolean.valueOf(isChecked));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isActionBarVisible() {
        return true;
    }

    /** Confirming the dialog logs the user out. */
    static class LogoutConfirmListener implements com.cynoto.app.views.AlertDialogHelper.DialogActionListener {
        private final SettingActivity activity;

        LogoutConfirmListener(SettingActivity activity) {
            this.activity = activity;
        }

        /**
         * Calls the package-private logout(), which the nested class can reach because it lives in
         * the same package.
         */
        @Override
        public void positiveAction() {
            activity.logout();
        }
    }
}

/*
 * A screen for choosing one of four Wi-Fi signal strength levels for the router with a rating bar,
 * shown as an image and a description. signalLevel holds the chosen index (0 to 3), and wifiMode
 * holds the level the router reports. Submit and the save prompts act only when the two differ.
 * When logged in, the screen fetches the router's level through RouterApi.getWifiMode and sends
 * changes through RouterApi.setWifiMode; replies come back through the handleRequest callbacks.
 * When logged out, it uses a local 2.4G config, starts at level 3, and submit opens the login
 * dialog.
 */
package com.cynoto.ui.smartcontrol;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.ToastUtil;
import com.cynoto.app.compat.ToastUtil.ToastType;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.AppStatistics;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.callback.ApiCallback.ResultCode;
import com.cynoto.model.router.RouterConstants;
import com.cynoto.model.router.RouterConstants.SignalLevel;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.RequestManager.ApiRequest;
import com.cynoto.support.utils.ViewUtil;
import com.cynoto.ui.base.BaseActivity;

/**
 * 信号强度
 */
public class WifiSignalModeActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener,
        ViewSwitcher.ViewFactory, UINavigationView.NavigationListener {

    private ImageSwitcher signalView;
    private RatingBar signalBar;
    private Button submitButton;
    private TextView levelText;

    private RouterConstants wifiMode;
    /**
     * The bar spans 0..300, so progressUnit is 100 and the four levels sit at progress 0, 100, 200
     * and 300.
     */
    private int maxProgress = 300;
    private final int progressUnit = maxProgress / 3;
    /**
     * Index of the chosen level, 0..3. It is compared with
     * indexFromLevel(wifiMode.getSignalLevel()) to tell whether there is an unsaved change.
     */
    private int signalLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // wifiMode is set before super.onCreate because initViews, loadData and every click
        // handler read it without a null check.
        if (UserSession.getInstance().isLoggedIn()) {
            wifiMode = RouterManager.getDefaultRouter().getWifiConfig();
        } else {
            wifiMode = new RouterConstants(RouterConstants.WifiType.WIFI_TYPE_2dot4G);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleClick(View target) {
        switch (target.getId()) {
        case R.id.nav_left:
            if (UserSession.getInstance().isLoggedIn()) {
                // Asks to save only if the chosen level differs from the router's stored one;
                // otherwise the screen closes at once.
                if (signalLevel != indexFromLevel(wifiMode.getSignalLevel())) {
                    showSaveConfirm();
                } else {
                    finish();
                }
            } else {
                finish();
            }
            break;
        case R.id.btn_submit:
            if (UserSession.getInstance().isLoggedIn()) {
                if (signalLevel != indexFromLevel(wifiMode.getSignalLevel())) {
                    // Sends nothing when the level is unchanged. The index is turned back into a
                    // SignalLevel for the request.
                    RouterApi.setWifiMode(this, this, wifiMode, levelFromIndex(signalLevel));
                }
            } else {
                AlertDialogHelper.showLoginDialog(this);
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The confirmation is shown, but the key still goes on to super.onKeyDown either way.
            if (UserSession.getInstance().isLoggedIn() && signalLevel != indexFromLevel(wifiMode.getSignalLevel())) {
                showSaveConfirm();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showSaveConfirm() {
        AlertDialogHelper.showConfirmDialog(WifiSignalModeActivity.this, Gl.getContext().getString(R.string.confirm_to_save_sigmode),
                Gl.getContext().getString(R.string.button_ok), Gl.getContext().getString(R.string.cancel),
                new SaveConfirmListener(this));
    }

    @Override
    protected void initViews() {
        signalView = (ImageSwitcher) findViewById(R.id.is_signal);
        signalView.setFactory(this);

        int wdithHeight = ViewUtil.getScreenHeight();
        Drawable d = Gl.getContext().getResources().getDrawable(R.drawable.leve1);
        int img_w = d.getMinimumWidth();
        int img_h = d.getMinimumHeight();
        // The width keeps the image's aspect ratio at full screen height. For example, a screen
        // 1920 high with a 400x800 image gives 1920*400/800 = 960.
        int desW = (int) (1.0 * wdithHeight * img_w / img_h);
        signalView.getLayoutParams().width = desW;

        signalView.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        signalView.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));

        signalBar = (RatingBar) findViewById(R.id.seekbar);
        signalBar.setMax(maxProgress);
        // A key press moves half a level (50). onRatingChanged then rounds to the nearest level,
        // so 100+50 = 150 gives 1.5, which rounds to 2 and snaps to 200.
        signalBar.setKeyProgressIncrement(progressUnit/2);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setEnabled(false);
        levelText = (TextView) findViewById(R.id.tv_mode);
        
        UINavigationView nav = (UINavigationView) findViewById(R.id.nav);
        nav.getLeftButton().setOnClickListener(this);

        if (!UserSession.getInstance().isLoggedIn()) {
            // Logged out, the screen starts at the top level with submit enabled, so a tap leads
            // to the login dialog.
            signalLevel = 3;
            submitButton.setEnabled(true);
        } else {
            signalLevel = indexFromLevel(wifiMode.getSignalLevel());
        }
        // Places the bar on the level's step, index times 100.
        signalBar.setProgress(signalLevel * progressUnit);
        refreshSignalView();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_wifi_signal_model);
    }

    @Override
    protected void loadData() {
        // Only a logged-in user has a router to ask; logged out, the local default is kept.
        if (UserSession.getInstance().isLoggedIn())
            RouterApi.getWifiMode(this, this, wifiMode);
    }

    @Override
    protected void bindListeners() {
        signalBar.setOnRatingBarChangeListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public View makeView() {
        // Each image the switcher swaps in fills its frame, is centred, and sits on the nav
        // background colour.
        ImageView i = new ImageView(this);
        i.setBackgroundColor(Gl.getContext().getResources().getColor(R.color.nav_background_color));
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return i;
    }

    private void refreshSignalView() {
        // Indexes outside 0..3 leave the image and text unchanged.
        switch (signalLevel) {
        case 0:
            signalView.setImageResource(R.drawable.leve1);
            levelText.setText(R.string.signal_level_1_desc);
            break;
        case 1:
            signalView.setImageResource(R.drawable.leve2);
            levelText.setText(R.string.signal_level_2_desc);
            break;
        case 2:
            signalView.setImageResource(R.drawable.leve3);
            levelText.setText(R.string.signal_level_3_desc);
            break;
        case 3:
            signalView.setImageResource(R.drawable.leve4);
            levelText.setText(R.string.signal_level_4_desc);
            break;
        }
    }

    private int indexFromLevel(SignalLevel level) {
        // Maps Min, Max, Crossed and CrossedMore to 0..3 in that order; any other value gives 0.
        // levelFromIndex is the inverse.
        int index = 0;
        switch (level) {
        case Min:
            index = 0;
            break;
        case Max:
            index = 1;
            break;
        case Crossed:
            index = 2;
            break;
        case CrossedMore:
            index = 3;
            break;
        }
        return index;
    }

    private SignalLevel levelFromIndex(int index) {
        // Indexes outside 0..3 give Min.
        SignalLevel level = SignalLevel.Min;
        switch (index) {
        case 0:
            level = SignalLevel.Min;
            break;
        case 1:
            level = SignalLevel.Max;
            break;
        case 2:
            level = SignalLevel.Crossed;
            break;
        case 3:
            level = SignalLevel.CrossedMore;
            break;
        }
        return level;
    }

    @Override
    public void handleRequestStatus(ApiRequest request, ResultCode resultCode) {
        switch (request.getAction()) {
        case OPENAPI_CLIENT_ROUTER_WIFI_MODE_GET:
            if (resultCode == ResultCode.ok) {
                // An ok status means the request is under way, so a loading indicator is shown
                // until the result or error handler hides it.
                showLoading(Gl.getContext().getString(R.string.loading));
            } else {
                ToastUtil.show(this, Gl.getContext().getString(R.string.network_not_ok), 0, ToastType.ERROR);
            }
            break;
        case OPENAPI_CLIENT_ROUTER_WIFI_MODE_SET:
            if (resultCode == ResultCode.ok) {
                showLoading("正在设置");
            } else {
                ToastUtil.show(this, Gl.getContext().getString(R.string.network_not_ok), 0, ToastType.ERROR);
            }
            break;
        default:
            break;

        }

    }

    @Override
    public void handleRequestResult(ApiRequest request, ApiResponse result) {
        switch (request.getAction()) {
        case OPENAPI_CLIENT_ROUTER_WIFI_MODE_GET:
            hideLoading();
            if (result.isSuccess()) {
                // The router's reply updates wifiMode; the bar, image and statistics then follow
                // its level.
                wifiMode.parse(request, result);
                signalLevel = indexFromLevel(wifiMode.getSignalLevel());
                signalBar.setProgress(signalLevel * progressUnit);
                refreshSignalView();
                AppStatistics.recordSignalLevel(this, signalLevel);
            } else {
                ToastUtil.show(this, result.getMessage(), 0, ToastType.ERROR);
            }
            break;
        case OPENAPI_CLIENT_ROUTER_WIFI_MODE_SET:
            hideLoading();
            if (result.isSuccess()) {
                wifiMode.parse(request, result);
                // After a save, the level is read back from the bar's position and rounded to the
                // nearest step. Submit stays enabled only if that still differs from what the
                // router now reports.
                signalLevel = Math.round((float) signalBar.getProgress() * 1 / progressUnit);
                signalBar.setProgress(signalLevel * progressUnit);
                if (signalLevel != indexFromLevel(wifiMode.getSignalLevel())) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
                ToastUtil.show(this, Gl.getContext().getString(R.string.set_success), 0, ToastType.SUCCESS);
            } else {
                // On a failed save, the bar goes back to the router's stored level.
                signalLevel = indexFromLevel(wifiMode.getSignalLevel());
                signalBar.setProgress(signalLevel * progressUnit);
                ToastUtil.show(this, result.getMessage(), 0, ToastType.ERROR);
            }
            break;
        default:
            break;

        }

    }

    @Override
    public void handleRequestError(ApiRequest request, Throwable error) {
        // Both actions show the same network toast and only differ in closing the loading
        // indicator.
        ToastUtil.show(this, Gl.getContext().getString(R.string.network_not_ok), 0, ToastType.ERROR);
        switch (request.getAction()) {
        case OPENAPI_CLIENT_ROUTER_WIFI_MODE_GET:
            hideLoading();
            break;
        case OPENAPI_CLIENT_ROUTER_WIFI_MODE_SET:
            hideLoading();
            break;
        default:
            break;
        }

    }

    @Override
    public void handleRequestDone(ApiRequest request) {
        switch (request.getAction()) {
        default:
            break;
        }

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        int old = signalLevel;
        // Converts progress to the nearest level: 240 gives 2.4, which rounds to 2 and snaps back
        // to 200. The image is redrawn only when the index actually changes.
        signalLevel = Math.round((float) ratingBar.getProgress() * 1 / progressUnit);
        ratingBar.setProgress(signalLevel * progressUnit);
        if (old != signalLevel) {
            refreshSignalView();
        }
        if (signalLevel != indexFromLevel(wifiMode.getSignalLevel())) {
            submitButton.setEnabled(true);
        } else {
            // Logged out, submit is never disabled here, so it keeps leading to the login dialog.
            if (UserSession.getInstance().isLoggedIn())
                submitButton.setEnabled(false);
        }

    }

    @Override
    public void onLeftClick(UINavigationView v) {
        // Same rule as the nav_left case in handleClick.
        if (UserSession.getInstance().isLoggedIn()) {
            if (signalLevel != indexFromLevel(wifiMode.getSignalLevel())) {
                showSaveConfirm();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onRightClick(UINavigationView v) {
        
    }
}

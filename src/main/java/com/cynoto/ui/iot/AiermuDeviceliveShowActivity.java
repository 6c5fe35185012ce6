/*
 * Plays a camera's live stream, with the camera chosen by the AIERMU_DEVICE_ID and
 * AIERMU_DEVICE_NAME extras, and offers rename and unbind from a popup menu plus buttons to launch
 * an external app, list all cameras and copy the account name. Every onResume reads the stored
 * access token and, when both it and the device id are non-empty, starts FetchLiveAddressTask for
 * a play address and FetchAccountTask for the account name. onPause cancels the address task and
 * stops playback. An address that comes back empty without an error leads to a dialog that can
 * start authorization again. Server calls go through DeviceApi with this activity as the callback,
 * and orientation changes and new video sizes both resize the player through adjustVideoLayout.
 */
package com.cynoto.ui.iot;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cms.iermu.baidu.pcs.pcs;
import com.cms.iermu.baidu.pcsErr;
import com.cms.iermu.cmsUtils;
import com.cms.media.widget.ScreenResolution;
import com.cms.media.widget.VideoView;
import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.popup.SelectPopupWindow;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.AppRefresher;
import com.cynoto.model.web.WebParcel;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.DeviceApi;
import com.cynoto.presenter.iot.AccessTokenManager;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.ui.base.MvpBaseActivity;

public class AiermuDeviceliveShowActivity extends MvpBaseActivity implements ChangeNameView.OnNameChangeListener
        ,SelectPopupWindow.OnPopupItemListener, ActivityTracker.ApiCallback {

    private UINavigationView navView;
    private VideoView videoView;
    private TextView accountText;
    private LinearLayout userContainer;
    private Button operateButton;
    private TextView copyAccountButton;
    /**
     * Read from the intent extras in initData and again in onNewIntent; deviceId is what the
     * stream, rename and unbind calls address.
     */
    private String deviceId,deviceName;
    private Button allWebcamButton;
    /**
     * Refreshed from AccessTokenManager on each onResume; both background tasks read this field
     * rather than their params.
     */
    private String accessToken = null;
    /**
     * Kept so onPause can cancel the lookup that is still running.
     */
    private FetchLiveAddressTask liveAddressTask;
    /**
     * Set only when FetchAccountTask gets a user name; until then the copy button does nothing.
     */
    private String baiduAccount;
    private RelativeLayout loadingView;
    /**
     * Filled by updateScreenResolution; adjustVideoLayout reads only screenWidth.
     */
    int screenWidth;
    int screenHeight;
    private Button moreButton;
    private SelectPopupWindow popupMenu;

    private ChangeNameView renameView;
    /**
     * The name sent with the last rename request; it reaches the title only when the server
     * reports success.
     */
    private String pendingName;
    /**
     * Package launched by the operate button when it is installed.
     */
    private final String iermuPackage = "com.cms.iermu";
    /**
     * Opened in the in-app web page when that package is not installed.
     */
    private final String downloadUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.cms.iermu";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aiermu_device_live_show;
    }

    @Override
    protected void initData() {
        navView = (UINavigationView)findViewById(R.id.nav);
        moreButton = navView.getRightButton();
        moreButton.setText(R.string.more);
        moreButton.setOnClickListener(this);
        deviceId = getIntent().getStringExtra("AIERMU_DEVICE_ID");
        deviceName = getIntent().getStringExtra("AIERMU_DEVICE_NAME");
        navView = (UINavigationView)findViewById(R.id.nav);
        if (!TextUtils.isEmpty(deviceName)){
            navView.setTitle(deviceName);
        }
        videoView = (VideoView) findViewById(R.id.vv_device_live_show);
        operateButton = (Button) findViewById(R.id.btn_operater_webcam);
        allWebcamButton = (Button) findViewById(R.id.bnt_all_webcam);
        accountText = (TextView) findViewById(R.id.tv_baidu_account);
        copyAccountButton = (TextView) findViewById(R.id.btn_copy_baidu_account);
        loadingView = (RelativeLayout)findViewById(R.id.rl_camera_loading);
        loadingView.setVisibility(View.VISIBLE);
        userContainer = (LinearLayout)findViewById(R.id.ll_user_contain);
        renameView = (ChangeNameView)findViewById(R.id.my_rename_edit);
        renameView.setListener(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the id, name and title change here; the stream restarts with the new id in the
        // onResume that follows.
        deviceId = intent.getStringExtra("AIERMU_DEVICE_ID");
        deviceName = intent.getStringExtra("AIERMU_DEVICE_NAME");
        if (navView != null && !TextUtils.isEmpty(deviceName)){
            navView.setTitle(deviceName);
        }
    }

    @Override
    protected void onWindowAttached() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a token obtained while this screen was paused is used at once.
        accessToken = AccessTokenManager.getAccessToken();
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(deviceId)){
            liveAddressTask = new FetchLiveAddressTask();
            // The token and id are passed as params, but loadLiveAddress reads the activity's
            // fields instead.
            liveAddressTask.execute(accessToken,deviceId);
            new FetchAccountTask().execute();
        }
    }

    @Override
    protected void initEvents() {
        operateButton.setOnClickListener(this);
        allWebcamButton.setOnClickListener(this);
        copyAccountButton.setOnClickListener(this);
        videoView.setOnVideoSizeChangedListener(new VideoSizeListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (liveAddressTask != null){
            // A cancelled AsyncTask skips onPostExecute, so a lookup that finishes after the pause
            // does not start playback.
            liveAddressTask.cancel(false);
        }
        if (videoView != null){
            videoView.stopPlayback(true);
        }
    }

    @Override
    public void onRenameClick() {
        if (renameView != null){
            renameView.setVisibility(View.VISIBLE);
            renameView.setSureText("确定");
            renameView.setHint("");
            renameView.setLabelText(null);
            // Opens the rename panel on the current name; its confirmation comes back through
            // onConfirmWithType.
            renameView.show(deviceName, ChangeNameView.EditType.SMART_DEVICE_NAME);
        }
    }

    @Override
    public void onUnbindClick() {
        DeviceApi.unbindDevice(this, this, deviceId);
    }

    @Override
    public void onConfirmWithType(String name, ChangeNameView.EditType type) {
        // Remembered because onResponse gets only the request back, and the title must change only
        // on success.
        pendingName = name;
        DeviceApi.renameDevice(this, this, deviceId, name);
    }

    @Override
    public void onConfirm(String name) {
        renameView.setVisibility(View.GONE);
    }

    @Override
    protected void onLoggedIn() {

    }

    @Override
    public void onResponse(ApiRequest request, ResultCode result) {
        showLoading(null);
    }

    @Override
    public void onFailure(ApiRequest request, Throwable error) {

    }

    @Override
    public void onResponse(ApiRequest request, ApiResponse response) {
        // The loading view is hidden for every response, successful or not.
        hideLoading();
        if(response.isSuccess()){
            // Only these two operations react on success; any other successful operation ends here
            // with no message.
            switch (request.getOperation()){
                case OPENAPI_IOT_SET_TOP:
                    showSuccessToast("操作成功");
                    AppRefresher.refresh();
                    break;
                case OPENAPI_IOT_SET_DEV_NAME:
                    if(renameView != null){
                        renameView.hide();
                    }
                    // The local name follows pendingName as well, so a later rename panel opens on
                    // the new name.
                    deviceName = pendingName;
                    navView.setTitle(pendingName);
                    showSuccessToast("改名成功");
                    AppRefresher.refresh();
                    break;
            }
        }else{
            showErrorToast(response.getMessage());
        }
    }

    @Override
    public void onStart(ApiRequest request) {

    }

    @Override
    protected void handleClick(View v) {
        // The more button is matched by reference, apart from the id switch; its popup is built
        // once and reused.
        if (v == moreButton) {
            if (popupMenu == null) {
                popupMenu = new SelectPopupWindow(this, moreButton, this);
            }
            popupMenu.show();
        }
        switch (v.getId()){
            case R.id.btn_operater_webcam:
                {
                    // getLaunchIntentForPackage returns null when the package is not installed,
                    // which picks the download page.
                    Intent intentApp = getPackageManager().getLaunchIntentForPackage(iermuPackage);
                    if (intentApp != null) {
                        //已安装，直接启动
                        startActivity(intentApp);
                    } else {
                        //未安装，打开下载页
                        WebParcel parcel = new WebParcel();
                        parcel.setTitle("下载－爱耳目家庭摄像机");
                        parcel.setUrl(downloadUrl);
                        Navigator.openWebPage(this,parcel);
                    }
                }

                break;
            case R.id.bnt_all_webcam:
                Intent secondIntent = new Intent(this,AiermuListActivity.class);
                startActivity(secondIntent);
                break;
            case R.id.btn_copy_baidu_account:
                if (!TextUtils.isEmpty(baiduAccount)){
                    // API levels above 11 (HONEYCOMB) use android.content.ClipboardManager; level
                    // 11 itself and below use the older android.text one, and both get the account
                    // as plain text.
                    if (android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.HONEYCOMB)
                    {
                        android.content.ClipboardManager cmb = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(baiduAccount);
                    }
                    else
                    {
                        android.text.ClipboardManager  cmb = (android.text.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(baiduAccount);
                    }
                    ToastUtil.show(this, "已成功复制到剪切板", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
                }
                break;
        }
    }

    class FetchLiveAddressTask extends AsyncTask{

        /**
         * Set when the lookup throws; it separates the error toast from the no-permission dialog.
         */
        private boolean loadFailed;

        @Override
        protected Object doInBackground(Object... params) {
            return loadLiveAddress(params);
        }


        @Override
        protected void onPostExecute(Object result) {
            playLiveAddress((String)result);
        }

        @Override
        protected void onPreExecute() {
            // The loading view is hidden again only once playback starts.
            loadingView.setVisibility(View.VISIBLE);
        }

        protected String loadLiveAddress(Object... params){
            String urlPath = null;
            try {
                pcsErr pcerr = new pcsErr(-1, "");
                // Any exception leaves urlPath null and marks the load as failed.
                urlPath = pcs.getLivePlayAddr(accessToken, deviceId, pcerr);
            } catch (Exception e) {
                loadFailed = true;
                e.printStackTrace();
            }
            return urlPath;
        }
        protected void playLiveAddress(String urlPath){
            super.onPostExecute(urlPath);
            // Three outcomes: an exception gives an error toast, a null or empty address without
            // an exception opens the no-permission dialog, and any other address plays and hides
            // the loading view.
            if (loadFailed){
                showErrorToast("获取直播地址失败");
            }else if (TextUtils.isEmpty(urlPath)){
                showNoPermissionDialog();
            }else {
                if (videoView != null){
                    videoView.playVideo(urlPath,false);
                    loadingView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        // Refreshed before the layout because adjustVideoLayout works from screenWidth, which a
        // rotation changes.
        updateScreenResolution();
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		adjustVideoLayout(isLandscape);
	}
    final void updateScreenResolution() {
        final Pair<Integer, Integer> resolution = ScreenResolution.getResolution(this);
        screenWidth = resolution.first;
        screenHeight = resolution.second;
    }
    /**
     * In landscape both sides are -1, which is ViewGroup.LayoutParams.MATCH_PARENT, so the player
     * fills the screen. In portrait the size comes from screenWidth: at 1080 the base height is
     * 1080*3/4 = 810 and the width 810*16/9 = 1440, and the 3/4 scale then gives 1440*3/4 = 1080
     * wide by 810*3/4 = 607 high, so the player is as wide as the screen.
     */
    private void adjustVideoLayout(boolean isLandscape) {
        final int videoWidth = -1;
        final int videoHeight = isLandscape ? -1 : screenWidth * 3 / 4;

        final int layoutWidth = isLandscape ? videoWidth : videoHeight * 16 / 9;

        ViewGroup.LayoutParams lp;
        lp = videoView.getLayoutParams();
        lp.height = isLandscape ? videoHeight : videoHeight*3/4;
        lp.width = isLandscape ? layoutWidth : layoutWidth*3/4;
        // Editing the LayoutParams fields does not re-measure the view by itself; requestLayout
        // applies them.
        videoView.requestLayout();
    }
    // 显示没权限弹出框
    private void showNoPermissionDialog() {
        // The positive button hands off to SwitchAccountListener.
        AlertDialogHelper.showDialog(R.layout.pos_neg_dialog, this,
                "你没有权限访问这台设备\n是否切换用户？", "切换账号", "取消",
                new SwitchAccountListener(this));
    }
    /**
     * Looks up the account tied to the current access token off the main thread; an exception or a
     * null user record yields null, which leaves the account row untouched.
     */
    class FetchAccountTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] params) {
            return loadAccountName(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyAccountName((String)result);
        }
        protected String loadAccountName(Object... params){
            cmsUtils.baiduUserStruct baiduUserInfo = null;
            String userName = null;
            try {
                baiduUserInfo = pcs.getUserInfo(accessToken);
                if (baiduUserInfo != null) {
                    userName = baiduUserInfo.strUName;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return userName;
        }
        protected void applyAccountName(String userName){
            if (userName != null){
                // Storing the name here is what lets the copy button work, and the row becomes
                // visible only now.
                baiduAccount = userName;
                userContainer.setVisibility(View.VISIBLE);
                accountText.setText("百度账号："+userName);
            }
        }
    }

    /** When the stream's size is known, the player is laid out for the screen as it is turned. */
    static class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
        private final AiermuDeviceliveShowActivity activity;

        VideoSizeListener(AiermuDeviceliveShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
            // The reported width and height are not used; the size comes only from the screen and
            // the current orientation.
            activity.updateScreenResolution();
            activity.adjustVideoLayout(activity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /** Switching the account opens the camera cloud's login again. */
    static class SwitchAccountListener implements AlertDialogHelper.DialogActionListener {
        private final AiermuDeviceliveShowActivity activity;

        SwitchAccountListener(AiermuDeviceliveShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void positiveAction() {
            // Authorization starts with no device, unlike the add screen, which passes the chosen
            // kind.
            AccessTokenManager.startAuthorize(activity, null);
        }
    }
}

/*
 * Shows a live stream from one camera, and opens the camera app or its download page when the jump
 * area is tapped. The access token and device come in as Intent extras read in initViews. Each
 * onResume starts LiveAddressTask, which fetches the play address off the main thread and starts
 * playback. Each onPause stops playback, so returning to the screen fetches the address again. On
 * rotation, or when the stream size becomes known, updateScreenSize refreshes the cached screen
 * size before adjustVideoLayout resizes the player.
 */
package com.cynoto.ui.test;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cms.iermu.baidu.pcs.pcs;
import com.cms.iermu.baidu.pcsErr;
import com.cms.iermu.cmsUtils;
import com.cms.media.widget.ScreenResolution;
import com.cms.media.widget.VideoView;
import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.http.HttpRequest;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.presenter.navigation.DeviceNavigator;
import com.cynoto.ui.base.BaseActivity;

/**
 * 摄像头直播展示页面
 */
public class AiermuDeviceliveShowActivity extends BaseActivity{

    private final String downloadUrl="http://android.myapp.com/myapp/detail.htm?apkName=com.cms.iermu";
    private UINavigationView navView;
    private VideoView videoView;
    private RelativeLayout jumpLayout;
    private RelativeLayout loadingLayout;
    /**
     * Set from the "AIERMU_ACCESS_TOKEN" extra; when empty, onResume starts no task and the
     * loading view stays up.
     */
    private String accessToken=null;
    private cmsUtils.baiduDevStruct device=null;
    
    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_aiermu_device_live_show);
    }

    @Override
    protected void initViews() {
        this.accessToken=getIntent().getStringExtra("AIERMU_ACCESS_TOKEN");
        // The device arrives as a Serializable extra; its devDesc becomes the title and its devID
        // picks the stream.
        this.device=(cmsUtils.baiduDevStruct)getIntent().getSerializableExtra("AIERMU_DEVICE");
        navView=(UINavigationView)findViewById(R.id.nav);
        if(null!=this.device&&!TextUtils.isEmpty(this.device.devDesc)){
            navView.setTitle(this.device.devDesc);
        }
        videoView=(VideoView)findViewById(R.id.vv_device_live_show);
        jumpLayout=(RelativeLayout)findViewById(R.id.rl_jump_2_aiermu_app);
        loadingLayout=(RelativeLayout)findViewById(R.id.rl_camera_loading);
        // Stays visible until playLiveVideo gets a non-empty address, so a failed lookup leaves
        // the loading view showing.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        
    }

    @Override
    protected void bindListeners() {
        jumpLayout.setOnClickListener(this);
        videoView.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // All three values are required because LiveAddressTask reads accessToken and device.devID
        // directly.
        if(!TextUtils.isEmpty(this.accessToken)&&null!=this.device&&!TextUtils.isEmpty(this.device.devID)){
            new LiveAddressTask().execute(this.accessToken,this.device.devID);            
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if(null!=this.videoView){
            // Stopping here pairs with the new address fetch in onResume, so a resumed screen
            // starts a fresh stream.
            this.videoView.stopPlayback(true);
        }
    }

    @Override
    protected void release() {
        
    }

    @Override
    public void onSucceed(ApiRequest req, ApiResponse res) {
        
    }

    @Override
    public void onLoaded(ApiRequest req, ResultCode result) {
        
    }

    @Override
    public void onFailed(ApiRequest req, Throwable e) {
        
    }

    @Override
    public void onStart(ApiRequest req) {
        
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_jump_2_aiermu_app:
                PackageManager manager=getPackageManager();
                // A null intent means the package has no launchable entry, so the download page in
                // downloadUrl opens instead.
                Intent intent=manager.getLaunchIntentForPackage(aiermuPackage);
                if(null!=intent){
                    startActivity(intent);
                }else{
                    HttpRequest request = new HttpRequest();
                    request.setTitle("下载－爱耳目家庭摄像机");
                    request.setUrl(downloadUrl);
                    DeviceNavigator.open(this, request);
                }
                break;

            default:
                break;
        }
    }
    
    private boolean playing=false;
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen size must be refreshed first, because adjustVideoLayout sizes the portrait
        // player from screenWidth.
        updateScreenSize();
        
        boolean isLandscape=Configuration.ORIENTATION_LANDSCAPE==newConfig.orientation;
        adjustVideoLayout(isLandscape);
    }
    
    class LiveAddressTask extends AsyncTask<Object, Object, Object>{

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Runs on a worker thread; any exception is printed and turned into a null result.
                return pcs.getLivePlayAddr(accessToken, device.devID, new pcsErr(-1,""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Back on the main thread, so views can be touched; a null or empty address starts
            // nothing.
            playLiveVideo((String)result);
        }
        
        protected void playLiveVideo(String videoPath){
            super.onPostExecute(videoPath);
            if(!TextUtils.isEmpty(videoPath)&&null!=videoView){
                Log.e("videoPath============", videoPath);
                videoView.playVideo(videoPath, false);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }
    
    int screenWidth,screenHeight;
    final void updateScreenSize() {
        Pair<Integer, Integer> r = ScreenResolution.getResolution(this);
        screenWidth = r.first.intValue();
        screenHeight = r.second.intValue();
    }
    
    private void adjustVideoLayout(boolean isLandscape) {
        // In portrait, cw is three quarters of the screen width, and rw stretches that to sixteen
        // ninths. Both are scaled by three quarters again below. With screenWidth 1080, cw is 810
        // and rw is 1440. The height comes out as 607 and the width as 1080: the player spans the
        // screen at 16:9.
        int cw = isLandscape ? ViewGroup.LayoutParams.MATCH_PARENT : screenWidth * 3 / 4;
        int rw = (!isLandscape) ? cw * 16 / 9 : ViewGroup.LayoutParams.MATCH_PARENT;// aiermu大块是通用16:9

        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        // In landscape, cw and rw are both MATCH_PARENT, so the player fills its parent.
        lp.height = isLandscape ? cw : cw * 3 / 4;
        lp.width = isLandscape ? rw : rw * 3 / 4;
        // Changing the existing LayoutParams in place has no effect until a new layout pass is
        // requested.
        videoView.requestLayout();
        
    }

    private final String aiermuPackage="com.cms.iermu";

    /** When the stream's size is known, the player is laid out for the screen as it is turned. */
    static class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
        private final AiermuDeviceliveShowActivity activity;

        VideoSizeChangedListener(AiermuDeviceliveShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
            // The orientation is read from the current resources because this callback gets no
            // Configuration.
            activity.updateScreenSize();
            activity.adjustVideoLayout(activity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE);
        }
    }
}

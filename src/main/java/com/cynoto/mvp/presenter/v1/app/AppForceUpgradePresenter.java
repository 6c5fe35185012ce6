/*
 * Presenter for the forced-upgrade screen. loadNewApk starts UpgradeAppService for a URL, and the
 * presenter then follows the download through two local events, one carrying progress and one
 * carrying the finished APK path. Progress reaches the view only when it rises. On finish the path
 * is kept in fileUrl so that installApk can hand it to the view. Calls are meant to run as
 * loadNewApk, then the finish event, then installApk; without a recorded downloadUrl every finish
 * event is reported as a failure.
 */
package com.cynoto.mvp.presenter.v1.app;

import android.content.Intent;

import com.cynoto.domain.model.ClientInfo;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.app.IAppForceUpgradeView;
import com.cynoto.gee.app.service.UpgradeAppService;

public class AppForceUpgradePresenter extends BasePresenter< IAppForceUpgradeView >
{

    /**
     * Set only by a finish event with a non-empty path; until then installApk does nothing.
     */
    private String fileUrl;

    private String downloadUrl;
    private UpgradeAppService.Builder      downloadBuilder;
    private IAppForceUpgradeView          mContext;
    /**
     * Highest progress shown so far, reset to 0 for each new download.
     */
    private int                           proTemp=0;

    public AppForceUpgradePresenter( IAppForceUpgradeView mContext )
    {
        super( mContext );
        this.mContext = mContext;
        initStatus();
    }

    @Override
    public boolean isReceiveNotifyMessage() {
        return false;
    }



    private void initStatus()
    {
        putEventToHub( "upgrade_app_downloading_progress" );
        putEventToHub( "download_apk_finish" );
    }

    @Override
    protected void onDispatchLocalEvent( Intent intent )
    {
        if ( intent != null ){
            if ("upgrade_app_downloading_progress".equals(intent.getAction())){
                int temp = intent.getIntExtra( "progress" ,0);
                // Stale or repeated values are dropped, so the bar never moves back: after 40, a
                // later 35 or 40 is ignored.
                if (proTemp<temp){
                    proTemp = temp;
                    mContext.setDownLoadProgress( proTemp );
                }
            }else if ("download_apk_finish".equals(intent.getAction())){
                if (downloadUrl!=null){
                    // The helper returns true when the stored app file name differs from the URL's
                    // last segment, and in that case the finish event reports failure without
                    // reading the path.
                    if (isApkHasDownloaded(downloadUrl)){
                        mContext.onDownLoadFail();
                    }else {
                        fileUrl = intent.getStringExtra( "path_apk" );
                        if (fileUrl!=null&&!"".equals( fileUrl )){
                            mContext.onDownLoadSucess();
                        }else {
                            mContext.onDownLoadFail();
                        }
                    }
                }else {
                    mContext.onDownLoadFail();
                }

            }

        }
    }

    public void loadNewApk( String url )
    {
        if (url!=null&&!"".equals( url )){
            downloadUrl = url;
            proTemp = 0;
            // The service is built against the view's activity context with wifi-only turned off,
            // unlike the background download in SplashPresenter.
            UpgradeAppService.Builder.create( url )
                                    .setOnlyOnWifiWork( false )
                                    .setShowNotify( true )
                                    .setAutoUpdate( false )
                                    .build( getView().getActivityContext() );
            mContext.startDownload();
        }
    }


    public boolean isApkHasDownloaded(String url){

        String name =  ClientInfo.getAppFileName();
        // The slice keeps the slash: ".../a/app.apk" gives "/app.apk", so the stored name only
        // matches in that form. A URL with no slash makes lastIndexOf return -1, and substring
        // then throws.
        String fileName = url.substring( url.lastIndexOf( "/" ));

        return !name.equals( fileName );
    }

    public void installApk(){
        if (fileUrl!=null&&!"".equals( fileUrl )){
            mContext.installApk( fileUrl );
        }
    }


}

/*
 * Does the splash screen's startup work before the next screen opens. checkNetworkAndPrepareData
 * runs only with a connection. On Wi-Fi it first asks for router info and goes on only when the
 * router reports the net as OK or the request fails; on other networks it goes straight to
 * preparedData. That step fires five independent requests: profile check, token refresh,
 * push-token upload, upgrade check through the cache and then the server, and the main-picture ad.
 * Their subscribers fill upgadeInfo and mAdvertInfo, which launchApp reads two seconds after it is
 * called to choose between a forced-upgrade broadcast and the next screen, so answers that arrive
 * later are not used.
 */
package com.cynoto.mvp.presenter.v1.app;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.funfilter.FunctionsManager;
import com.cynoto.domain.funfilter.impl.JsonGeeFuncParserImpl;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.v1.AdvertInfoMapper;
import com.cynoto.domain.mapper.app.v1.AppUpgradeInfoMapper;
import com.cynoto.domain.mapper.app.v1.CheckProfileMapper;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.mapper.user.v1.UserResetPasswordMapper;
import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.cachetrans.AppUpgradeCacheTrans;
import com.cynoto.domain.model.funcfilter.GeeFunConfig;
import com.cynoto.domain.model.funcfilter.GeeFuncsDeploy;
import com.cynoto.domain.model.funcfilter.ProfileFileInfo;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.user.User;
import com.cynoto.iot.LocalFileManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.navigat.Navigator;
import com.cynoto.gee.app.service.UpgradeAppService;
import com.cynoto.support.uitl.NetworkUitl;
import com.cynoto.support.uitl.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

@Deprecated
public class SplashPresenter extends BasePresenter<IBaseView > {

    /**
     * Set only by CheckAppUpgradeSubscriber when the server offers a newer version code; launchApp
     * reads it.
     */
    private AppUpgadeInfo upgadeInfo;

    public SplashPresenter(IBaseView mContext) {
        super(mContext);
    }
    /**
     * Advert passed on to the next screen; it is still null if the ad request has not answered
     * when launchApp fires.
     */
    private AdvertInfo mAdvertInfo;

    public void launchApp( final Context context ){
        // The 2000 ms delay gives the requests started by preparedData time to answer; the choice
        // runs on a pool thread.
        ThreadManager.getScheduledThreadPool().schedule( new Runnable() {
            @Override
            public void run()
            {
                // A forced update replaces the normal launch: only the broadcast is sent and the
                // next screen is not opened here.
                if( upgadeInfo != null && upgadeInfo.isFouceUpdate() ){
                    LocalEvent.dispatchAppForceUpgrade(upgadeInfo);
                }else{
                    Navigator.launcherNew( context ,mAdvertInfo  );
                }
            }
        },2000,TimeUnit.MILLISECONDS);
    }

    public void checkNetworkAndPrepareData(){
        // With no view or no connection nothing is requested, and launchApp goes on with whatever
        // is already set.
        if ( getView() != null && NetworkUitl.isNetworkConnected( getView().getActivityContext() ) ){
            if (NetworkUitl.isWiFiConn( getView().getActivityContext() )){
                getRouterInfo();
            }else {
                preparedData();
            }
        }
    }

    private void preparedData(){
    checkProfile();
    checkUserToken();
    sendPushToken();
    checkAppVersion();
    checkAdvert();
    }

    private void checkProfile(){

        // Sends the current config version as a string so that the answer can point to a newer
        // profile file.
        UseCaseManager.getAppUseCaseV1().checkAppProfiles( "" + FunctionsManager.getInstance().getFunctionConfig().getConfig_version(), UserManager.getCurrentUserToken(), new CheckProfileMapper(), new CheckProfileUpgradeSubscriber() );

    }

    private void getRouterInfo(){
        UseCaseManager.getOpenapiUseCaseV1().getRouterInfo( new RouterInfoMapper(), new RouterInfoStatusSubscriber() );
    }

    public void checkAppVersion()
    {
        // Looks at the cached upgrade info first; LoadAppUpgradeSubscriber decides whether to ask
        // the server.
        loadAppUpgadeInfoByCache();
    }

    public void getAppVersionInfo()
    {
        String appVersion = String.valueOf( GeeApplication.appVersionCode );
        UseCaseManager.getmUseCaseV1().checkAppUpgrade( appVersion, new AppUpgradeInfoMapper(), new CheckAppUpgradeSubscriber() );
    }

    public void checkAdvert()
    {
        UseCaseManager.getmUseCaseV1().getMainPicAd( new AdvertInfoMapper(), new AdvertSubscriber() );
    }

    private void loadAppUpgadeInfoByCache(){
        ClientDataManager.loadCache( null, new AppUpgradeCacheTrans(), new LoadAppUpgradeSubscriber() );
    }

    public void sendPushToken()
    {
        String pushToken = ClientInfo.getPushToken();
        String token = UserManager.getCurrentUserToken();
        // The upload needs both a push token and a user token; if either is empty, nothing is
        // sent.
        if( !TextUtils.isEmpty( pushToken ) && !TextUtils.isEmpty( token ) )
        {
            String versionCode = "" + GeeApplication.appVersionCode;
            UseCaseManager.getAppUseCaseV1().setPushToken( versionCode, pushToken, token, null, new BasePresenter.ActionSubscriber( false, false ) );
        }
    }

    private void loadNewApk( String url )
    {
        if (getView()!=null){
            // Wi-Fi only, with a notification and no auto-install: a background fetch used for
            // upgrades that are not forced.
            UpgradeAppService.Builder.create( url )
                                    .setOnlyOnWifiWork( true )
                                    .setShowNotify( true )
                                    .setAutoUpdate( false )
                                    .build( getView().getActivityContext() );
        }

    }

    public void checkUserToken(){

        // Expiry is read from the current user before the login check, and an exchange needs both
        // the login and the expiry flag.
        boolean willExpired = UserManager.getCurrentUser().isTokenWillExpired();
        if ( UserManager.sharedInstance().hasLogin() && willExpired ){
            exchangeToken();
        }
    }

    private void exchangeToken(){
        String token = UserManager.getCurrentUserToken();
        // ExchangeTokenSubscriber stores the new token when a User comes back.
        UseCaseManager.getUserUseCaseV1().exchangeUserToken( token, new UserResetPasswordMapper(), new ExchangeTokenSubscriber() );
    }

    public class CheckProfileUpgradeSubscriber extends BaseSubscriber<ProfileFileInfo> {
        @Override
        public void onNext( ProfileFileInfo fileInfo ){
            // Both a file location and its MD5 are needed before a profile download starts.
            if(fileInfo!=null&&!TextUtils.isEmpty(fileInfo.getFile())&&!TextUtils.isEmpty(fileInfo.getMd5())){
                downLoadNewProfile(fileInfo.getFile(),fileInfo.getMd5());
            }

        }
    }

    private void downLoadNewProfile(String s, String md5) {
        // Only completion is acted on; the start, progress, file-ok and error callbacks are left
        // empty.
        LocalFileManager.downLoadProfile( s, md5, new LocalFileManager.ILocalIotCheckListener()
        {
            @Override
            public void onLocalIotFileOk() {

            }

            @Override
            public void onLocalIotFileError() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void refreshDownloadProgress( int progress ) {

            }

            @Override
            public void onCompleteDownload() {
                parseNewProfile();
            }
        });
    }

    private void parseNewProfile(){

        String fileUrl = GeeApplication.getAppContext().getFilesDir().getAbsolutePath() + "config/" + "profile.json";
        File file = new File(fileUrl);
        if(file==null){
            return;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized by available() and filled by one read call, then decoded as
            // UTF-8.
            int len = fis.available();
            byte[] buffer = new byte[len];
            fis.read(buffer);
            String json = new String(buffer, "UTF-8");
            if(!TextUtils.isEmpty(json)){
                JsonGeeFuncParserImpl parser = new JsonGeeFuncParserImpl();
                GeeFuncsDeploy deploy = parser.parseRemoteFuncDeploy( json );
                if(deploy!=null){
                    GeeFunConfig configInfo = deploy.getConfigInfos();
                    // The config is replaced only when the parsed deploy holds config info, and it
                    // is stamped with the running app's version code.
                    if (configInfo!=null){
                        FunctionsManager.getInstance().setFunctionsConfig(deploy,""+ GeeApplication.getInstance().appVersionCode);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (fis!=null){
                try
                {
                    fis.close();
                } catch ( IOException e )
                {
                    fis = null;
                }
            }
        }
    }

    public class AdvertSubscriber extends BaseSubscriber< AdvertInfo >{
        @Override
        public void onNext( AdvertInfo model )
        {
             mAdvertInfo = model;
        }
    }

    public class ExchangeTokenSubscriber extends BaseSubscriber< User >{

        @Override
        public void onNext( User apiAction )
        {
            if (apiAction!=null){
                UserManager.sharedInstance().upgradeCurrentUserToken( apiAction );
            }
        }
    }

    public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig> {

        public RouterInfoStatusSubscriber() {
            super(false, false);
        }
        @Override
        public void onError( Throwable e ){
            // A router-info failure still lets startup continue with the normal data preparation.
            preparedData();

        }
        @Override
        public void onNext( SystemConfig model ){
            RouterManager.sharedInstance().setSystemConfig( model );
            // The config is stored even when it is null or not OK, but preparation goes on only
            // when the router says the net is OK; otherwise none of the five requests is sent.
            if( model != null && model.isNetOk() ){
                preparedData();
            }
        }
    }

    public class LoadAppUpgradeSubscriber extends BaseSubscriber< AppUpgadeInfo > {
        @Override
        public void onError(Throwable e){
            //TODO:暂时不做本地处理
        }

        @Override
        public void onNext( AppUpgadeInfo appUpgadeInfo ){
            // A missing cache entry and cached info that says an update is needed both lead to a
            // server check.
            if (appUpgadeInfo == null || appUpgadeInfo.isAppNeedUpdate()){
                getAppVersionInfo();
            }
        }
    }

    public class CheckAppUpgradeSubscriber extends BaseSubscriber< AppUpgadeInfo >{

        @Override
        public void onError(Throwable e){

        }

        @Override
        public void onNext( AppUpgadeInfo appUpgadeInfo ){
            // Server info is kept only if it flags an update and its version code beats the
            // running one, e.g. 12 against 11; a code of 11 or less leaves upgadeInfo unset.
            if( appUpgadeInfo != null && appUpgadeInfo.isAppNeedUpdate() && appUpgadeInfo.getVersionCode()>GeeApplication.appVersionCode){
                upgadeInfo = appUpgadeInfo;
                // Forced updates are not downloaded here; launchApp broadcasts them instead.
                if( appUpgadeInfo.isAppNeedUpdate() && !appUpgadeInfo.isFouceUpdate() ) {
                    if( !TextUtils.isEmpty( appUpgadeInfo.getDownloadUrl() ) )
                    {
                        // only download when the stored apk file name differs from the new one
                        String name =  ClientInfo.getAppFileName();
                        String downloadUrl = appUpgadeInfo.getDownloadUrl();
                        // The slash stays in the slice: ".../v12/app.apk" gives "/app.apk", and
                        // that is compared with the stored name.
                        String fileName = downloadUrl.substring( downloadUrl.lastIndexOf( "/" ));
                        if (!name.equals( fileName )){
                            loadNewApk( appUpgadeInfo.getDownloadUrl() );
                        }
                    }
                }
            }
        }
    }
}

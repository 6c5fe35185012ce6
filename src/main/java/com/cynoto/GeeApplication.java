/*
 * Sets up the app's process-wide modules in a fixed order when the process starts, and holds what
 * they share afterwards: the single instance, a main-thread Handler, the version code and name,
 * and the Dagger component. onCreate stores the instance first, so code run by the later init
 * calls can reach getInstance and getAppContext. It reads the package version before handing it to
 * ApiConnection, and it builds the injector last. changeLanguage applies a new Locale to the
 * resources and to the API request language, then broadcasts the change.
 */
package com.cynoto;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.cynoto.data.net.request.HWFApiConnection;
import com.cynoto.data.repository.ApiDataRepository;
import com.cynoto.data.repository.OpenApiDataRepository;
import com.cynoto.domain.DomainManager;
import com.cynoto.domain.cache.CacheDataRepository;
import com.cynoto.domain.funfilter.FunctionsManager;
import com.cynoto.domain.funfilter.impl.JsonGeeFuncParserImpl;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.gee.app.ApiConnection;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.app.service.GeePushReceiveIntentService;
import com.cynoto.gee.di.component.ApplicationComponent;
import com.cynoto.gee.di.component.DaggerApplicationComponent;
import com.cynoto.gee.di.module.ApplicationModule;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.util.RouterToolConfig;
import com.cynoto.support.parallaxbacklayout.ParallaxHelper;
import com.cynoto.support.uitl.ToastUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;

import java.util.Locale;

/**
 * 应用入口：初始化各模块，持有应用级注入组件。
 */
public class GeeApplication extends Application {

    /** 功能配置（assets下）的文件名 */
    private static final String FUNCTIONS_DEPLOY_ASSET = "functions_deploy.json";

    /**
     * Set at the start of onCreate; until then getInstance returns null and getAppContext throws a
     * NullPointerException.
     */
    private static GeeApplication instance;

    /**
     * Built by initializeInjector at the very end of onCreate, so getApplicationComponent returns
     * null to any caller during the earlier init steps.
     */
    private ApplicationComponent applicationComponent;
    private Handler handler;
    /** 版本号、版本名：旧版页面直接读取这两个静态字段 */
    public static int appVersionCode;
    public static String appVersionName = "";

    public static GeeApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        // Runs before ApiConnection.init below, which takes the code and name read here.
        initVersionInfo();
        // 最先初始化，后面的模块抛出的错误也能记录
        AnalysisHelper.initAnalyst(this);
        DomainManager.init(this);
        UseCaseManager.shareInstance().setCacheRepository(new CacheDataRepository());
        // 旧版页面（E2）经 UseCaseManager 请求接口：数据层的连接与仓库
        HWFApiConnection.init(this);
        UseCaseManager.shareInstance().setApiRepository(new ApiDataRepository());
        UseCaseManager.shareInstance().setOpenApiRepository(new OpenApiDataRepository());
        // getAppVersionCode gives the code as text, for example "0" when the package lookup
        // failed.
        ApiConnection.init(this, getAppVersionCode(), appVersionName);
        ToastUtil.init(this);
        FunctionsManager.getInstance().init(this, new JsonGeeFuncParserImpl(this, FUNCTIONS_DEPLOY_ASSET));
        RouterToolConfig.initialize(this);
        Fresco.initialize(this);
        initPush();
        registerActivityLifecycleCallbacks(ParallaxHelper.getInstance());
        initializeInjector();
    }

    /**
     * On NameNotFoundException both fields keep their defaults, code 0 and name "". A null
     * versionName is also turned into "", so appVersionName is never null after this runs.
     */
    private void initVersionInfo() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersionCode = packageInfo.versionCode;
            appVersionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initPush() {
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GeePushReceiveIntentService.class);
    }

    private void initializeInjector() {
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getAppVersionCode() {
        return String.valueOf(appVersionCode);
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    /**
     * 切换App语言：更新资源配置及接口请求语言，并通知各页面（主页面会重启）。
     */
    public void changeLanguage(Locale language) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.locale = language;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        // Locale.toString joins its parts with underscores, so a locale printed as zh_CN becomes
        // "zh-CN" for the request language.
        ApiConnection.setRequestApiLanguage(language.toString().replace("_", "-"));
        // Sent only after the resources and the request language are updated, so pages that reload
        // on this broadcast already get the new locale.
        LocalBroadcast.dispatchLanguageChanged();
    }
}

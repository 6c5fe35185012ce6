/*
 * Shows one router plugin's details and lets the user open or install it on a router. initViews
 * takes the plugin either by position from PluginManager's cloud or beta list or from a serialized
 * extra, and takes the target router from the "rid" extra or the current router. requestDetail
 * then fetches details, and onRequestResult fills in the icon, author, version, third-party label
 * and HTML description. A tap on the operate area opens an installed plugin, installs at once when
 * there is no auth info, or first goes through Authorize2InstallPluginActivity, whose OK result
 * starts the install. Install progress comes back through the PluginInstallListener callbacks, and
 * once the install request succeeds the screen polls the plugin's status.
 */
package com.cynoto.ui.plugin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.AppRefresher;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.PluginInfo;
import com.cynoto.model.router.PluginInfo.PluginInstallListener;
import com.cynoto.model.router.PluginManager;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.ui.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

public class PluginInfoActivity extends BaseActivity implements ApiCallback, PluginInstallListener {

    /**
     * Request code handed to Navigator.openPlugin. onActivityResult can use this field as a case
     * label because a final int field with a constant initializer is a constant expression.
     */
    public final int requestInstall = 2211;
    
    /**
     * Request code for the authorization screen; only an OK result from it leads to installPlugin.
     */
    private final int requestAuthorize = 2222;
    
    /**
     * Shared by every callback below. It is set only in initViews, then changed in place by
     * parseDetail and setInstalled.
     */
    private PluginInfo plugin;

    /**
     * Router that plugin.install targets.
     */
    private Router routerInfo;
    
    private boolean hasLoaded = false;
    
    private UINavigationView navigationView;
    
    private ImageView iconView;
    
    private TextView versionView;
    
    private TextView authorView;
   
    private TextView thirdPartyLabel;
    
    private WebView descriptionView;
    
    public static String EMPTY_STRING = "";
    
    private TextView operateButton;
    
    private LinearLayout operateLayout;
    
    private String updateUrl = "https://app.router.example/mobile.php?m=app&a=update";
    
    /**
     * Icon options: cached in memory and on disk, the default big icon when the URI is empty, and
     * RGB_565 decoding, which takes 2 bytes per pixel instead of 4.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
            .showImageForEmptyUri(R.drawable.default_plugin_big_icon)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    
    @Override
    protected void initViews() {
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            if ("NOTIFI_MESSAGE".equals(from)) {
                //表示这个插件是通过消息框的信息跳转过来的
                this.setFromNotification(true);
            }
        }
        iconView = (ImageView) findViewById(R.id.big_info_icon);
        thirdPartyLabel = (TextView) findViewById(R.id.third_party_label);
        authorView = (TextView) findViewById(R.id.plugin_author);
        versionView = (TextView) findViewById(R.id.plugin_version);
        descriptionView = (WebView) findViewById(R.id.plugin_info_description);
        operateButton = (TextView) findViewById(R.id.operate_plugin);
        operateLayout = (LinearLayout) findViewById(R.id.info_operate);
        navigationView = (UINavigationView) findViewById(R.id.nav);
        
        if (getIntent() != null) {
            // The default of -1 means the plugin comes as a serialized extra. A position of 0 or
            // more must be within the list named by "where". Any other "where" value leaves plugin
            // null, so the setup block below is skipped.
            int position = getIntent().getIntExtra("position", -1);
            String where = getIntent().getStringExtra("where");
            if (position >=0) {
                if ("CloudPluginActivity".equals(where)) {
                    plugin = PluginManager.getInstance().getCloudPlugins().get(position);
                } else if ("BetaPluginActivity".equals(where)) {
                    plugin = PluginManager.getInstance().getBetaPlugins().get(position);
                }
            } else {
                plugin = (PluginInfo) getIntent().getSerializableExtra("plugin");
            }
           
            // rid comes as a string and is parsed to an int, so a non-numeric value throws
            // NumberFormatException. When it is missing or empty, the current router is used.
            String rid = getIntent().getStringExtra("rid");
            if (!TextUtils.isEmpty(rid)) {
                routerInfo = RouterManager.getInstance().getRouter(Integer.parseInt(rid));
            } else {
                routerInfo = RouterManager.getInstance().getCurrentRouter();
            }
        }
        if (plugin != null) {
            MobclickAgent.onEvent(this, "overview_plugin_info", plugin.getId());
            if (!TextUtils.isEmpty(plugin.getName())) {
                navigationView.setTitle(plugin.getName());
            }
            
            // This sets the button text for the state at launch; onInstallStarted and
            // onInstallFinished change it later.
            if (plugin.isInstalled()) {
                operateButton.setText(getResources().getString(R.string.open));
            } else {
                operateButton.setText(getResources().getString(R.string.install));
            }
            if (!TextUtils.isEmpty(plugin.getDescription())) {
                // With a null base URL, WebView loads the HTML under about:blank, so relative
                // links in the description have nothing to resolve against.
                String baseUrl = null;
                String data = plugin.getDescription();
                String mime = "text/html";
                String encoding = "utf-8";
                String historyUrl = null;
                descriptionView.loadDataWithBaseURL(baseUrl, data, mime, encoding, historyUrl);
            }
            WebSettings setting = descriptionView.getSettings();
            setting.setDefaultTextEncodingName("utf-8");;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_plugin_info);
    }

    @Override
    protected void requestDetail() {
        // Passes this activity as both context and callback, so the reply arrives in
        // onRequestResult under OPENAPP_PLUGIN_DETAIL_GET. It reads plugin, so initViews has to
        // have run first.
        RouterApi.getPluginDetail(this, this, plugin);
    }

    @Override
    protected void bindListeners() {
        navigationView.getLeftButton().setOnClickListener(new NavClickListener(this));
        // The operate area's clicks reach onViewClick, which matches them by the info_operate id.
        operateLayout.setOnClickListener(this);
        
    }

    @Override
    protected void releaseResources() {
        
        
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.info_operate:
            // An installed plugin opens with requestInstall so that its result returns here. An
            // uninstalled plugin with empty auth info installs at once; otherwise the
            // authorization screen comes first.
            if (plugin.isInstalled()) {
                MobclickAgent.onEvent(this, "overview_plugin_info", plugin.getId());
                Navigator.openPlugin(this, requestInstall, plugin, null, false);  
            } else {
                if (TextUtils.isEmpty(plugin.getAuthInfo())) {
                    installPlugin();
                } else {
                    Intent intent = new Intent(this, Authorize2InstallPluginActivity.class);
                    intent.putExtra("pluginInfo", plugin);
                    startActivityForResult(intent, requestAuthorize);
                }
            }
            break;
        }
    }

    private void installPlugin() {
        // The activity is passed twice to install: as ApiCallback for the install request and as
        // PluginInstallListener for the start and finish events.
        MobclickAgent.onEvent(this, "install_plugin", plugin.getId());
        plugin.install(this, this, routerInfo);  
    }
    
    @Override
    public void onRequestStateChanged(ApiRequest request, ResultCode code) {
        // The loading indicator is shown here only for the detail request. A state other than ok
        // shows its message for any action, and onRequestFinished hides the indicator.
        if (code == ResultCode.ok) {
            switch (request.getAction()) {
           
            case OPENAPP_PLUGIN_DETAIL_GET:
                showLoading(getResources().getString(R.string.loading));
                break;
            default:
                break;
            }
        } else {
            ToastUtil.show(this, code.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
        }    
    }

    @Override
    public void onRequestResult(ApiRequest request, ApiResponse response) {
        
        switch (request.getAction()) {
        case OPENAPP_PLUGIN_DETAIL_GET:
            if (!response.isSuccess()) {
                ToastUtil.showWithCode(this, response.code, response.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
            } else if (plugin != null) {                
               // parseDetail writes the reply into plugin, and every view below reads its value
               // back from plugin.
               plugin.parseDetail(request, response);
               if (!TextUtils.isEmpty(plugin.getIconUrl())) {
                   ImageLoader.getInstance().displayImage(plugin.getIconUrl(), iconView, imageOptions);
               }
               
               // String concatenation turns a null author or version into the text "null" instead
               // of passing null to setText.
               authorView.setText("" + plugin.getAuthor());
               versionView.setText("" + plugin.getVersion());
               if (plugin.isThirdParty()) {
                 thirdPartyLabel.setVisibility(View.VISIBLE);  
               } else {
                 thirdPartyLabel.setVisibility(View.GONE);  
               }
               
               if (!TextUtils.isEmpty(plugin.getDescription())) {
                   descriptionView.loadDataWithBaseURL(null, plugin.getDescription(), "text/html", "UTF-8", null);
               }
               
            }
            break;
        // An accepted install request starts the status polling handled in the next case.
        case OPENAPP_INTSALL_PLUGIN:
            if (!response.isSuccess()) {
                ToastUtil.showWithCode(this, response.code, response.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
            } else {
                RouterApi.checkPluginStatus(this, this, plugin);
            }
            break;
            
        // Each successful status check sends another one until a check fails, the plugin is
        // installed or the screen closes.
        case OPENAPP_PLUGIN_STATUS_CHECK:
            if (!response.isSuccess()) {
                ToastUtil.showWithCode(this, response.code, response.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
            } else if (!plugin.isInstalled() && !isFinishing()) {
                RouterApi.checkPluginStatus(this, this, plugin);
            }
            break;    
        default:
            break;
        }
        
    }

    @Override
    public void onRequestError(ApiRequest request, Throwable e) {
        
        
    }

    /**
     * Runs after each request and closes the loading indicator opened in onRequestStateChanged or
     * onInstallStarted.
     */
    @Override
    public void onRequestFinished(ApiRequest request) {
        hideLoading();
        
    }
    
    @Override
    public void onInstallStarted(boolean successed, String message) {
        if (successed) {
            showLoading(getResources().getString(R.string.installing));
            operateButton.setText(getResources().getString(R.string.btn_installing));
        } else {
            // The failure toast carries -1 as its code because this callback gives a message but
            // no code.
            ToastUtil.showWithCode(this, -1, message, Toast.LENGTH_SHORT, ToastType.ERROR);
        }
    }

    @Override
    public void onInstallProgress(boolean successed, String message) {
        
        
    }

    @Override
    public void onInstallFinished(boolean successed, boolean cancelState, String message) {
        hideLoading();
        // Marking the plugin installed ends the status polling at its next reply, and the operate
        // button now opens the plugin.
        if (successed) {
            ToastUtil.show(this, "安装成功", Toast.LENGTH_SHORT, ToastType.SUCCESS);
            operateButton.setText(getResources().getString(R.string.open));
            plugin.setInstalled(true);
            AppRefresher.refresh();
        } else {
            ToastUtil.showWithCode(this, -1, message, Toast.LENGTH_SHORT, ToastType.ERROR);
        }
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        // When the opened plugin screen returns OK, this screen also returns OK to its caller and
        // closes.
        case requestInstall:
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
            break;
        case requestAuthorize:
            // Any result other than OK leaves the plugin uninstalled and shows no message.
            if (resultCode == RESULT_OK) {
                installPlugin();
            }
            break;    
        default:
            break;

        }
    }
    

    /**
     * Back closes the screen.
     */
    static class NavClickListener implements View.OnClickListener {

        private final PluginInfoActivity activity;

        NavClickListener(PluginInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}

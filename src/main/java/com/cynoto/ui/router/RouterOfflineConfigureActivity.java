/*
 * Settings screen for the current router while it is offline. It shows the router's display name
 * with an offline mark, its model and ROM, and its MAC, which a tap copies to the clipboard. The
 * network setting and diagnosis entries record the wanted screen in currentTab and call
 * checkRemoteControl, which requests router info when on Wi-Fi. onResponse compares the MAC in
 * that answer with this router's, opening the recorded screen on a match and a Wi-Fi hint
 * otherwise. Owners also get an unbind entry; after confirmation it sends the unbind request, and
 * success clears the current router and closes.
 */
package com.cynoto.ui.router;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.DialogKinds;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.ClientBase;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.net.ApiClient.OpenApi;
import com.cynoto.support.utils.NetworkUtil;
import com.cynoto.ui.base.BaseActivity;

/**
 * Description:路由器离线状态配置界面
 */
public class RouterOfflineConfigureActivity extends BaseActivity implements ActivityTracker.ApiCallback {

    private UINavigationView navigationView;
    private RelativeLayout unbindLayout;    //解绑
    private TextView routerMacView;

    private Router router;
    private String routerName;
    private String routerDisplayName;
    private String routerMac;
    private RelativeLayout networkSettingLayout; //网络设置
    private RelativeLayout networkDiagnoseLayout; //网络诊断
    private TextView routerInfoView;    // 路由器详细信息
    /**
     * Set just before each router-info request and read when its answer arrives; while it is still
     * empty, neither screen would be opened.
     */
    private String currentTab = "";

    /**
     * These are the two values currentTab can take; onResponse compares against them to pick the
     * screen to open.
     */
    private final String networkInfoTab = "networkInfo";   // 网络设置标签
    private final String diagnoseTab = "diagnose";   // 网络诊断

    @Override
    protected void initData() {

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_router_offline_configure);
    }

    @Override
    protected void bindViews() {
        navigationView = (UINavigationView) findViewById(R.id.nav);
        unbindLayout = (RelativeLayout) findViewById(R.id.unbind_router);
        routerMacView = (TextView) findViewById(R.id.current_router_mac);
        routerInfoView = (TextView) findViewById(R.id.current_rom_info);
        router = RouterManager.getInstance().getCurrentRouter();
        if (router == null) {
            finish();
            // Returning here keeps the rest of the setup from touching the null router.
            return;
        }
        routerDisplayName = router.getRemark();
        routerName = router.getName();
        // Picks the label in the order remark, then name, then the fallback text. Remark "Home"
        // gives "Home"; an empty remark with name "R1" gives "R1"; both empty give the fallback.
        if (!TextUtils.isEmpty(router.getRemark())) {
            // 显示备注
            routerDisplayName = router.getRemark();

        } else if (TextUtils.isEmpty(routerDisplayName) && !TextUtils.isEmpty(routerName)) {
            routerDisplayName = routerName;
        } else {
            routerDisplayName = "未知";
        }

        // The title always carries the offline suffix after the chosen label.
        navigationView.setTitle(routerDisplayName + "[离线]");

        networkSettingLayout = (RelativeLayout) findViewById(R.id.network_seting);
        networkDiagnoseLayout = (RelativeLayout) findViewById(R.id.network_diagnose);

        routerMac = router.getMac();
        // Without a ROM version the line shows the model alone; otherwise it shows model and
        // version joined by " - ".
        if (TextUtils.isEmpty(router.getRomVersion())) {
            routerInfoView.setText(router.getModel());
        } else {
            routerInfoView.setText(router.getModel() + " - " + router.getRomVersion());
        }

        // When the router reports no MAC, the MAC line is left as the layout has it.
        if (!TextUtils.isEmpty(routerMac)) {
            routerMacView.setText(ClientBase.formatMac(routerMac));
        }

        // Only the router's owner may unbind, so the entry is hidden for everyone else.
        if (!UserSession.getInstance().isRouterOwner()) {
            unbindLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {
        // The back button has its own listener that only finishes; every other clickable view goes
        // through handleClick.
        navigationView.getLeftButton().setOnClickListener(new BackClickListener(this));
        unbindLayout.setOnClickListener(this);
        networkSettingLayout.setOnClickListener(this);
        networkDiagnoseLayout.setOnClickListener(this);
        findViewById(R.id.mac_info).setOnClickListener(this);
    }

    @Override
    protected void handleClick(View clickedView) {

        switch (clickedView.getId()) {
            //复制路由器Mac地址
            case R.id.mac_info:

                // API levels above 11 use android.content.ClipboardManager, older ones the
                // android.text variant. Both receive the MAC exactly as Router returns it, not the
                // formatted text shown on screen.
                if(Build.VERSION.SDK_INT > 11){
                    ClipboardManager cmb =  (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(router.getMac());
                    }else {
                 android.text.ClipboardManager cmb = (android.text.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(router.getMac());
                }

                ToastUtil.show(this, "已成功复制到剪切板", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);

                break;

            case R.id.unbind_router:
                showUnbindDialog();
                break;

            //网络设置
            case R.id.network_seting:
                // The tab is recorded first because the outcome arrives later in onResponse, which
                // reads it to pick the screen.
                currentTab = networkInfoTab;
                checkRemoteControl();
                break;

            //网络诊断
            case R.id.network_diagnose:
                currentTab = diagnoseTab;
                checkRemoteControl();
                break;
        }
    }

    private void showUnbindDialog() {
        // The dialog's button hands over to UnbindClickListener, which sends the unbind request.
        // The root layout's drawing cache is passed as the dialog background.
        AlertDialogHelper.show(
                this,
                new AlertDialogHelper.DialogBuilder()
                        .setButtonText("解除绑定").setOnButtonClickListener(new UnbindClickListener(this))
                        .setKind(DialogKinds.DialogKind.UNBIND_ROUTER)
                        .setGravity(Gravity.CENTER)
                        .setMessage("确定将路由器和星云账号解绑？<br/> 解绑后就不能用手机远程管理啦~")
                        .setBackgroundBitmap(getRootLayout().getDrawingCache()));
    }

    @Override
    public void onStatusChanged(OpenApi.ApiRequest request, ResultCode resultCode) {

        if (resultCode == ResultCode.ok) {
            switch (request.getAction()) {

                // 解绑账号
                case OPANAPP_ROUTER_UNBIND:
                    // The entry is disabled so it cannot be tapped again while the unbind is in
                    // flight. A failed answer or a request error enables it again.
                    unbindLayout.setEnabled(false);
                    showProgressDialog(null);
                    break;

                // 查看路由器信息
                case OPENAPI_ROUTER_INFO_GET:
                    showProgressDialog(null);
                    break;
            }
        } else {
            // Any non-ok status is reported at once, and the unbind entry is left as it was.
            ToastUtil.show(this, resultCode.getDescription(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        }
    }

    @Override
    public void onResponse(OpenApi.ApiRequest request, ApiResponse response) {
        switch (request.getAction()) {

            case OPANAPP_ROUTER_UNBIND:
                if (response.isResultOk()) {
                    ToastUtil.show(this, Gl.getContext().getString(R.string.unbind_success), Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
                    // Clearing the current router means screens that read RouterManager no longer
                    // find this one; the screen then closes.
                    RouterManager.getInstance().setCurrentRouter((Router) null);
                    finish();
                } else {
                    ToastUtil.show(this, Gl.getContext().getString(R.string.unbind_fail), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                    // Enabled again so the user can retry the unbind.
                    unbindLayout.setEnabled(true);
                }

                break;

            case OPENAPI_ROUTER_INFO_GET:
                if (response.isSuccess()) {
                    try {
                        // Reads app_data.mac, defaulting to empty, and drops the colons from both
                        // sides before a case-insensitive compare. For example,
                        // "AA:BB:CC:00:11:22" matches a stored "aabbcc001122".
                        String mac = response.json.getJSONObject("app_data").optString("mac", "");
                        mac = mac.replace(":", "");
                        // A match opens the screen recorded in currentTab, but only while the
                        // activity is not finishing.
                        if (routerMac != null &&mac.equalsIgnoreCase(routerMac.replace(":","")) && !isFinishing()) {
                            if(diagnoseTab.equals(currentTab)){
                                Navigator.openNetworkDiagnose(this);
                            }else if(networkInfoTab.equals(currentTab)){
                                Navigator.openNetworkSetting(this);
                            }
                        } else {
                            // Any mismatch, including an empty MAC in the answer, is treated as
                            // not being on this router's Wi-Fi.
                            showWifiHint();
                        }
                    } catch (Exception e) {
                        showWifiHint();
                        e.printStackTrace();
                    }
                } else {
                    showWifiHint();
                }

                break;
        }

    }

    @Override
    public void onRequestError(OpenApi.ApiRequest request, Throwable error) {
        // Only a failed unbind is handled here: it shows the network error toast by code with
        // empty text and enables the entry again. A failed router-info request gets no message in
        // this method.
        switch (request.getAction()) {

            case OPANAPP_ROUTER_UNBIND:

                ToastUtil.showWithCode(
                        this,
                        ApiResponse.ResponseMsgType.NetworkNotOk.getMsgCode(),
                        "", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                unbindLayout.setEnabled(true);

                break;
        }
    }

    @Override
    public void onRequestFinished(OpenApi.ApiRequest request) {
        dismissProgressDialog();
    }

    /**
     * 检查是否连接在当前路由器的WiFi下
     */
    public void checkRemoteControl() {
        //        检测是否是wifi模式
        if (NetworkUtil.isWifi(this)) {
//            获取路由器信息
            RouterApi.getRouterInfo(this, this);

        } else {
            // Without Wi-Fi no router-info request is sent, and a toast says remote control is not
            // supported.
            ToastUtil.showWithCode(this, -1,
                    getResources().getString(R.string.not_support_remote_control), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        }
    }

    public void showWifiHint(){
        // Passes no background bitmap, unlike the unbind dialog.
        AlertDialogHelper.show(
                this,
                new AlertDialogHelper.DialogBuilder()
                        .setButtonText("知道了").setOnButtonClickListener(new KnownClickListener(this))
                        .setKind(DialogKinds.DialogKind.PROMPT_LINK_CURENT)
                        .setGravity(Gravity.CENTER)
                        .setMessage("请连接到当前路由器的WiFi")
                        .setBackgroundBitmap(null));
    }

    /**
     * The navigation's back button closes the screen.
     */
    static class BackClickListener implements View.OnClickListener {
        private final RouterOfflineConfigureActivity activity;

        BackClickListener(RouterOfflineConfigureActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * The unbind dialog's button: asks the cloud to unbind the router; the answer comes to the
     * activity.
     */
    static class UnbindClickListener implements AlertDialogHelper.DialogActionListener {
        private final RouterOfflineConfigureActivity activity;

        UnbindClickListener(RouterOfflineConfigureActivity activity) {
            this.activity = activity;
        }

        @Override
        public void positiveAction() {
            // The activity serves as both context and callback, so the unbind status and answer
            // arrive in its onStatusChanged and onResponse.
            RouterApi.unbindRouter(activity, activity);
        }
    }

    /**
     * The Wi-Fi hint's button: the dialog closes by itself and the screen stays as it is.
     */
    static class KnownClickListener implements AlertDialogHelper.DialogActionListener {
        /**
         * The activity argument is not kept, and the listener holds no state.
         */
        KnownClickListener(RouterOfflineConfigureActivity activity) {
        }
    }
}

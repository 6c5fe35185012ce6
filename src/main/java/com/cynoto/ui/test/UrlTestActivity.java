/*
 * Provides a manual test screen that fires one router or account API request, chosen by an action
 * enum passed in the launching Intent, and shows the reply. onCreate reads the "title" and "tag"
 * extras and copies the action into a static field on the nested fragment. When the fragment's
 * button is clicked, onClick matches that action to a RouterApi call or to the generic
 * ActivityTracker request. The fragment receives every callback, showing and logging results and
 * passing some responses into the shared RouterManager state. Some actions read state an earlier
 * request left behind, so the order of tests matters: the speed-test result needs a prior
 * successful speed-test start, and the device-based calls need a loaded device list.
 */
package com.cynoto.ui.test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.UserSession;
import com.cynoto.model.router.ApRouter;
import com.cynoto.model.router.ClientBase;
import com.cynoto.model.router.PluginInfo;
import com.cynoto.model.router.RouterConstants;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.SleepSchedule;
import com.cynoto.model.download.DownloadTask;
import com.cynoto.support.log.Logger;
import com.cynoto.thirdparty.crypto.AesHelper;

import java.net.MalformedURLException;
import java.util.Random;

import org.json.JSONException;

public class UrlTestActivity extends FragmentActivity {


    /**
     * Action read from the Intent's "tag" extra. If the extra is absent it is null, which matches
     * no branch in onClick, so the click falls through to the generic request.
     */
    public ApiRequest.ApiAction requestTag;

    /**
     * Title taken from the Intent's "title" extra and shown as the activity title.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_test);
        // The fragment is added only on first creation. After a configuration change the fragment
        // manager restores the existing fragment, and adding it again would place a second copy in
        // the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new UrlTestFragment()).commit();
        }

        title = getIntent().getStringExtra("title");
        setTitle(title);

        // The fragment is built with no arguments and reads its action from a static field at
        // click time. The copy is made here, after the asynchronous commit, yet is still in place
        // before any click. Being static, the field holds the action of the most recently created
        // activity.
        requestTag = (ApiRequest.ApiAction) getIntent().getSerializableExtra("tag");
        UrlTestFragment.currentType = requestTag;

    }


    /**
     * Returns true without inflating any items, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * A public static nested class with the implicit no-argument constructor, which lets the
     * framework recreate it. It acts as both the button's click listener and the API callback for
     * every request it sends.
     */
    @SuppressLint("ValidFragment")
	public static class UrlTestFragment extends Fragment implements View.OnClickListener, ActivityTracker.ApiCallback {
        /**
         * Set in onCreateView and overwritten with the response data by each successful request.
         */
        TextView resultView;
        /**
         * Shared by all instances of the fragment. Written only by the activity's onCreate.
         */
        public static ApiRequest.ApiAction currentType;

        /**
         * Inflates the layout, keeps the result view and routes the test button's clicks to this
         * fragment.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_url_test, container, false);
            resultView = (TextView)rootView.findViewById(R.id.tv_result);
            rootView.findViewById(R.id.btn_test).setOnClickListener(this);
            return rootView;
        }

        /**
         * Branches compare enum constants by reference, and the first match wins, so a later
         * branch for the same constant never runs. Branches with an empty body send nothing.
         * Actions not listed go to the generic ActivityTracker request, the only branch that uses
         * the helper created here on each click.
         */
        @Override
        public void onClick(View v) {
            AesHelper aesHelper = new AesHelper();
            if(currentType == ApiRequest.ApiAction.URL_USER_LOGIN){
                
            }else if(currentType == ApiRequest.ApiAction.URL_USER_LOGIN_BY_PHONE){
                RouterApi.loginByPhone(getActivity(), this, "13000000000", "12345678");
            }else if(currentType == ApiRequest.ApiAction.OPENAPP_USER_VERYCODE_SEND){
                RouterApi.sendVerifyCode(getActivity(), this, "13000000000", RouterApi.VerifyCodeType.REG);
            }else if(currentType == ApiRequest.ApiAction.URL_USER_PROFILE_EDIT){
                RouterApi.editProfile(getActivity(), this, "testing", UserSession.Gender.GENDER_FEMALE);
            }else if(currentType == ApiRequest.ApiAction.URL_APP_UPDATE_CHECK){
                RouterApi.checkAppUpdate(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.URL_ROUTER_UPGRADE_CHECK){
                // Uses the static current-router accessor, while other branches use
                // getInstance().getActiveRouter().
                RouterApi.checkRouterUpgrade(getActivity(), this, RouterManager.getCurrentRouter());
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLINET_LED_STATUS_SET_OFF){
                RouterApi.setLedStatus(getActivity(), this, false);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLINET_LED_STATUS_SET_ON){
                RouterApi.setLedStatus(getActivity(), this, true);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLINET_LED_STATUS_GET){
                RouterApi.getLedStatus(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLIENT_WIFI_24G_SWITCH_GET){
            	
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLIENT_WIFI_24G_SWITCH_SET){
                // Turns the switch off for the active router's own wifi type.
                RouterApi.setWifiSwitch(getActivity(), this, RouterManager.getInstance().getActiveRouter().getWifiType(), false);
            }else if(currentType == ApiRequest.ApiAction.OPENAPP_PLUGIN_INSTALLED_LIST_GET){
                RouterApi.getInstalledPlugins(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPP_PLUGIN_RECOMMEND_LIST_GET){
                RouterApi.getRecommendedPlugins(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPP_PLUGIN_LAB_LIST_GET){
                RouterApi.getLabPlugins(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPP_PLUGIN_CUSTOM_LIST_GET){
                RouterApi.getCustomPlugins(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPP_PLUGIN_NUM_OF_INSTALLED_GET){
                RouterApi.getInstalledPluginCount(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPP_PLUGIN_CATEGORY_GET){
                RouterApi.getPluginCategories(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPP_PLUGIN_DETAIL_GET){
                // Only the id is filled in. The detail request is built from this otherwise empty
                // plugin object.
                PluginInfo plugin = new PluginInfo();
                plugin.setId("13");
                RouterApi.getPluginDetail(getActivity(), this, plugin);
            }else if(currentType == ApiRequest.ApiAction.OPANAPP_ROUTER_UNBIND){
                RouterApi.unbindRouter(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.URL_ROUTER_NAME_SET){
                RouterApi.setRouterName(getActivity(), this, "测试名字");
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_START_SPEED_TEST){
                RouterApi.startSpeedTest(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.API_EXAM_SPEEDTEST_RESULT_GET){
                // actId is null until onSuccess stores the "actid" from a successful
                // OPENAPI_START_SPEED_TEST reply, so that test has to run first in the same
                // process.
                RouterApi.getSpeedTestResult(getActivity(), this, actId);
            }else if(currentType == ApiRequest.ApiAction.API_REPORT_NP){
                RouterApi.reportNp(getActivity(), this, "test", "testnp");
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_ROUTER_VERSION_INFO_GET){
                RouterApi.getRouterVersionInfo(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLINET_DEVICE_LIST_GET){
                RouterApi.getDeviceList(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLIENT_DEVICE_DETAIL_GET){
                // Uses the first device in the active router's device list, so the list must
                // already hold a device. The device-list branch of onSuccess fills it through
                // handleResponse.
                RouterApi.getDeviceDetail(getActivity(), this, RouterManager.getInstance().getActiveRouter(), RouterManager.getInstance().getActiveRouter().getDeviceList().getDevices().get(0));
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLIENT_TRAFFIC_BY_MAC_GET){
                RouterApi.getTrafficByMac(getActivity(), this, RouterManager.getInstance().getActiveRouter(), RouterManager.getInstance().getActiveRouter().getDeviceList().getDevices().get(0));
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_NETWORK_BLOCKED_LIST_GET){
                RouterApi.getBlockedList(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_RENAME_DEVICE){
                // Declared as the ClientBase type but created as a RouterDevice. Only its MAC is
                // read back and passed to the rename call, together with the active router and the
                // new name.
                ClientBase device = new RouterDevice();
                device.setMac("1234232232");
                RouterApi.renameDevice(getActivity(), this, device.getMac(), RouterManager.getInstance().getActiveRouter(), "test");
            }else if(currentType == ApiRequest.ApiAction.API_OPEN_BIND_SET){
                RouterApi.openBind(getActivity(), this, RouterManager.getCurrentRouter());
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_WIFI_CHANNEL_GET){
                RouterApi.getWifiChannel(getActivity(), this, RouterManager.getCurrentRouter().getWifiType());
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_WIFI_CHANNEL_SET){
                // Sets channel 4 for the current router's wifi type.
                RouterApi.setWifiChannel(getActivity(), this, RouterManager.getCurrentRouter().getWifiType(), 4);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_WIFI_CHANNEL_RANK_GET){
                RouterApi.getWifiChannelRank(getActivity(), this, RouterManager.getCurrentRouter().getWifiType());
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_ROUTER_REBOOT){
                RouterApi.rebootRouter(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLIENT_ROUTER_WIFI_MODE_SET){
            	// Uses the Crossed signal level for the current router's wifi type.
            	RouterApi.setWifiMode(getActivity(), this, RouterManager.getCurrentRouter().getWifiType(), RouterConstants.SignalLevel.Crossed);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLIENT_ROUTER_WIFI_MODE_GET){
            	RouterApi.getWifiMode(getActivity(), this, RouterManager.getCurrentRouter().getWifiType());
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLIENT_ROUTER_CROSS_MODE_SET){
            	RouterApi.setCrossMode(getActivity(), this, false);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLIENT_ROUTER_CROSS_STATUS_GET){
            	RouterApi.getCrossStatus(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLIENT_WIFI_24G_SLEEP_GET){
            	RouterApi.getWifiSleep(getActivity(), this, RouterManager.getInstance().getActiveRouter().getWifiType());
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLIENT_WIFI_24G_SLEEP_SET){
            	// Builds an enabled window from 23:20 to 9:00, so the start time is later than the
            	// end time and the window runs across midnight. The schedule is sent for the fixed
            	// 2.4G type, not the router's own type.
            	SleepSchedule data = new SleepSchedule();
            	data.setEnabled(true);
            	data.setEndHour(9);
            	data.setEndMinute(0);
            	data.setStartHour(23);
            	data.setStartMinute(20);
            	
            	RouterApi.setWifiSleep(getActivity(), this, RouterConstants.WifiType.WIFI_TYPE_2dot4G, data);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLINET_QOS_GET){
            	
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLINET_QOS_SET){
            	
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLINET_QOS_UNSET){
            	
            }else if(currentType == ApiRequest.ApiAction.API_MESSAGE_VIEW_GET){
            	RouterApi.getMessageView(getActivity(), this, "11366399");
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_ROUTER_INFO_GET){
            	RouterApi.getRouterInfo(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_STORAGE_DEVICE_ACCESS_PERMISSION_SET){
            	// Picks the permission value at random on each click. Like the other device-based
            	// calls, it needs at least one device already in the active router's list.
            	RouterApi.setStorageAccessPermission(getActivity(), this, RouterManager.getInstance().getActiveRouter(), RouterManager.getInstance().getActiveRouter().getDeviceList().getDevices().get(0), new Random().nextBoolean());
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_STORAGE_DEVICE_ACCESS_PERMISSION_GET){
            	RouterApi.getStorageAccessPermission(getActivity(), this, RouterManager.getInstance().getActiveRouter(), RouterManager.getInstance().getActiveRouter().getDeviceList().getDevices().get(0));
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_ROUTER_PASSWORD_SET){
            	RouterApi.setRouterPassword(getActivity(), this, "admin", "123456");
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_ROUTER_VERSION_INFO_GET){
            	RouterApi.getRouterVersionInfo(getActivity(), this);
            }else if(currentType == ApiRequest.ApiAction.OPENAPP_ROUTER_BINDUSER_GET){
            	// Looks up the bound user by the active router's id.
            	RouterApi.getBindUser(getActivity(), this, RouterManager.getInstance().getActiveRouter().getRouterId());
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_DEVICE_RPT_BIND_TO_ROUTER){
                // The repeater object carries only a MAC. The unbind branch below builds the same
                // object.
                ApRouter apRouter = new ApRouter();
                apRouter.setMac("D4EE0718C215");
            	RouterApi.bindRepeater(getActivity(), this, apRouter);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_DEVICE_RPT_UNBIND_FROM_ROUTER){
                ApRouter apRouter = new ApRouter();
                apRouter.setMac("D4EE0718C215");
            	RouterApi.unbindRepeater(getActivity(), this, apRouter);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_DOWNLOAD_ADD_TASK){
                // The task has an empty URL and file name, and autoStart is false.
                DownloadTask task = new DownloadTask();
                task.setUrl("");
                task.setFileName("");
                task.setAutoStart(false);	
            	RouterApi.addDownloadTask(getActivity(), this, task);
            }else if(currentType == ApiRequest.ApiAction.OPENAPI_CLIENT_REQUEST){
                
            }else{
            	// every other action goes through the generic request
            	ActivityTracker.request(getActivity(), currentType, aesHelper, this);
            }
        }
        /**
         * Static, so the id outlives this fragment instance and is shared by all of them. It is
         * written only in onSuccess.
         */
        private static String actId;

        /**
         * Shows and logs every reply first. Only four actions then change shared state: the router
         * list, the bind info, the active router's device list and the stored speed-test id.
         */
        @Override
        public void onSuccess(ApiRequest.Request apiRequest, ApiResponse apiResponse) {
            // Assumes data is non-null. It is also read as a JSON object further down, where
            // getString can throw JSONException.
            resultView.setText(apiResponse.data.toString());
            
            Logger.log("UrlTestActivity",  "" + apiRequest);
            Logger.log("UrlTestActivity",  apiResponse.data.toString());
            Logger.log("UrlTestActivity",  apiRequest.getUri().toString());

            if(apiRequest.getAction() == ApiRequest.ApiAction.URL_USER_LOGIN){
                
            }else if(apiRequest.getAction() == ApiRequest.ApiAction.URL_USER_LOGIN_BY_PHONE){
                
            }else if(apiRequest.getAction() == ApiRequest.ApiAction.URL_ROUTER_LIST_GET){
                RouterManager.getInstance().updateRouterList(apiResponse.data);
            }else if(apiRequest.getAction() == ApiRequest.ApiAction.API_OPEN_BIND_SET){
                RouterManager.getInstance().updateBindInfo(apiResponse.data);
            }else if(apiRequest.getAction() == ApiRequest.ApiAction.OPENAPI_CLINET_DEVICE_LIST_GET){
                // The active router's device list parses this reply itself. The device-based test
                // branches later use it.
                RouterManager.getInstance().getActiveRouter().getDeviceList().handleResponse(apiRequest, apiResponse);
            }else if(apiRequest.getAction() == ApiRequest.ApiAction.OPENAPI_START_SPEED_TEST){
                // Stores the id only when the reply reports success. If "actid" is missing, the
                // JSONException is printed and actId keeps whatever value it had before.
                if(apiResponse.isSuccess()){
                    try {
                        actId = apiResponse.data.getString("actid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Only logs, and updates neither the result view nor any shared state.
         */
        @Override
        public void onFailure(ApiRequest.Request apiRequest, 
                Throwable error) {
            Logger.log("UrlTestActivity", "" + apiRequest);

            try {
                // A null error is logged as an empty string. Any exception thrown while logging is
                // ignored, so the URI logging below still runs.
                Logger.log("UrlTestActivity",  error==null ? "" : error.getMessage());
            } catch (Exception e) {
            }
            
            try {
                // Turns the request URI into a URL for the log. A MalformedURLException is printed
                // and not rethrown.
                Logger.log("UrlTestActivity", apiRequest.getUri().toURL().toString());
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onFinish(ApiRequest.Request apiRequest) {
            // Shown as a short normal toast when each request finishes, in addition to the success
            // or failure callback.
            ToastUtil.show(getActivity(), "请求结束", Toast.LENGTH_SHORT, ToastUtil.ToastType.NORMAL);
        }

        @Override
        public void onStateChanged(ApiRequest.Request apiRequest, ActivityTracker.ApiCallback.ResultCode resultCode) {
            // The ok code shows a short normal toast telling the user to wait. Any other code
            // shows its own message as a short error toast.
            if(resultCode == ActivityTracker.ApiCallback.ResultCode.ok){
                ToastUtil.show(getActivity(), "正在请求，请稍后", Toast.LENGTH_SHORT, ToastUtil.ToastType.NORMAL);
            }else{
                ToastUtil.show(getActivity(), resultCode.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
            }
        }
    }

}

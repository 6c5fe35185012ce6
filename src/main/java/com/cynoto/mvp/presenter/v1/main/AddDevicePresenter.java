/*
 * Builds the add-device menu from an XML resource and, when an entry is chosen, dispatches on its
 * action id. Each branch checks the current router's model, mode and online state, then shows an
 * error tip or opens a screen or web page, and logs an analytics event. The router entry runs
 * asynchronously. A router-info request's subscriber caches the SystemConfig in RouterManager and
 * passes it to addRouterDevice. That method may issue a bind-status request, whose subscriber
 * either shows who bound the router or opens the bind-router page.
 */
package com.cynoto.mvp.presenter.v1.main;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.mvp.model.AddDevice;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.navigat.Navigator;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.util.AnalyAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 增加设备返回结果处理
 */
@Deprecated
public class AddDevicePresenter extends BasePresenter<IBaseView>{
    /**
     * Filled lazily by getAddDevices and reset to null in onDestroy, so the XML is parsed again on
     * the first call after destruction.
     */
    private List<AddDevice> addModels;

    public AddDevicePresenter(IBaseView mContext) {
        super(mContext);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        addModels = null;
    }

    public List<AddDevice> getAddDevices(){
        // Parsing runs only while the field is null; if parsing throws, the entries completed so
        // far stay in the list and later calls return it as is.
        if(addModels == null) getAddDeviceModels();
        return addModels;
    }

    private void  getAddDeviceModels(){
        // The list is assigned before parsing starts, so an exception still leaves every item that
        // reached its end tag.
        addModels = new ArrayList<AddDevice>();
        AddDevice addDevice = null;
        XmlResourceParser xmlResourceParser = null;
        try {
            xmlResourceParser = GeeApplication.getAppContext().getResources().getXml(R.xml.add_device);
            xmlResourceParser.getProperty("");
            int eventType = xmlResourceParser.getEventType();
            // Pull-parser loop: an item start tag creates a fresh AddDevice, the action_id, name
            // and icon child tags fill it, and the item end tag appends it. For example,
            // <item><action_id>1004</action_id><name>x</name></item> yields one entry whose action
            // id is "1004" and whose icon is unset.
            while(eventType != XmlResourceParser.END_DOCUMENT){
                // getName returns null for non-tag events such as text, which is why the
                // comparisons below call equals on the literal.
                String tagName = xmlResourceParser.getName();
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if("item".equals(tagName)){
                            addDevice = new AddDevice();
                        }else if("action_id".equals(tagName)){
                            // nextText reads the element's text and moves past its end tag, so
                            // that end tag never reaches the switch below.
                            addDevice.setAciotnId(xmlResourceParser.nextText());
                        }else if("name".equals(tagName)){
                            addDevice.setName(xmlResourceParser.nextText());
                        }else if("icon".equals(tagName)){
                            addDevice.setIcon(xmlResourceParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if("item".equals(tagName)){
                            addModels.add(addDevice);
                        }
                        break;
                }
                eventType = xmlResourceParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether parsing finished or threw, so the resource parser is always closed.
            if (xmlResourceParser != null) {
                xmlResourceParser.close();
            }
        }
    }



    /**
     * Each branch matches the entry's action id against one fixed code and ends with the
     * add_device_at_top_title event; only the label differs (router, iot, rpt, wps). An id that
     * matches none of them does nothing.
     */
    public void addDeviceAction(AddDevice addDevice){
        if("1001".equals(addDevice.getAciotnId())){
            // Asynchronous: RouterInfoStatusSubscriber handles the outcome, and the analytics
            // event below is sent without waiting for it.
            getConnRouterInfo();
            if(getView() != null){
                AnalyAgent.onEvent(getView().getActivityContext(), "add_device_at_top_title", "router");
            }
        }else if("1002".equals(addDevice.getAciotnId())){
            // With no current router, a tip appears only when RouterManager reports the user owns
            // no device; otherwise only the analytics event is sent.
            Router router = RouterManager.getCurrentRouter();
            if(router != null) {
                // Checks run in order and the first match wins: model tips, then AP mode, then
                // offline. An offline router of one of those models therefore gets the model tip.
                // Only a router that passes every check opens the smart-home screen.
                if(DeviceModel.isGeeGo(router.getDeviceModel())){
                    showErrorTip(R.string.add_router_device_error_tip6);
                }else if(DeviceModel.isStar(router.getDeviceModel())){
                    showErrorTip(R.string.add_router_device_error_tip5);
                }else if(DeviceModel.isGeeOne(router.getDeviceModel())){
                    showErrorTip(R.string.add_router_device_error_tip4);
                }else if(router.isAp()){
                    showErrorTip(R.string.add_router_device_error_tip3);
                }else if(!router.isOnline()){
                    showErrorTip(R.string.message_router_not_online);
                }else if(getView() != null){
                    Navigator.addSmartHome(getView().getActivityContext(),null);
                }
            }else if(RouterManager.sharedInstance().isNotOwnDevice()){
                //当前没有路由，未绑定设备
                showErrorTip(R.string.user_no_own_router);
            }
            if(getView() != null){
                AnalyAgent.onEvent(getView().getActivityContext(), "add_device_at_top_title", "iot");
            }
        }else if("1003".equals(addDevice.getAciotnId())){
            Router router = RouterManager.getCurrentRouter();
            // Unlike the other branches, having no current router is not an error here: the
            // introduction page loads directly.
            if(router != null){
                if(router.isAp()){
                    showErrorTip(R.string.add_router_device_error_tip3);
                }else if(router != null && !router.isOnline()){
                    showErrorTip(R.string.message_router_not_online);
                }else if(getView() != null){
                    WebLoader.loadStarIntroduce(getView().getActivityContext());
                }
            }else if(getView() != null){
                WebLoader.loadStarIntroduce(getView().getActivityContext());
            }

            if(getView() != null){
                AnalyAgent.onEvent(getView().getActivityContext(), "add_device_at_top_title", "rpt");
            }
        }else if("1004".equals(addDevice.getAciotnId())){
            Router router = RouterManager.getCurrentRouter();
            if(router != null){
                // Repeater mode is checked before AP mode and online state, so an offline repeater
                // shows the repeater tip.
                if(router.isRpt()){
                    showErrorTip(R.string.add_router_device_error_tip2);
                }else if(router.isAp()){
                    showErrorTip(R.string.add_router_device_error_tip3);
                }else if(!router.isOnline()){
                    showErrorTip(R.string.message_router_not_online);
                }else if(getView() != null){
                    Navigator.wifiPortectedSetup(getView().getActivityContext(),null);
                }
            }else if(RouterManager.sharedInstance().isNotOwnDevice()){
                //当前没有路由，未绑定设备
                showErrorTip(R.string.user_no_own_router);
            }
            if(getView() != null){
                AnalyAgent.onEvent(getView().getActivityContext(), "add_device_at_top_title", "wps");
            }
        }
    }

    /**
     * Reached from RouterInfoStatusSubscriber.onNext. A config in repeater mode is rejected. An
     * unaccepted config opens the initialization page. An accepted config with working network
     * moves on to the bind check by MAC; without working network it shows a network error tip.
     */
    private void addRouterDevice(SystemConfig config){
        if(!config.isRpt()){
            if(config.isAccepted()){
                if(config.isNetOk()){
                    //绑定状态检测
                    checkRouterBindStatus(config.getMac());
                }else{
                    showErrorTip(R.string.network_error);
                }
            }else{
                if(getView() != null){
                    WebLoader.loadInitializRouter(getView().getActivityContext());
                }
            }
        }else{
            showErrorTip(R.string.add_router_device_error_tip);
        }
    }

    /**
     * Only a repeater that is not yet bound proceeds to the relay configuration screen; every
     * other config gets tip1.
     */
    private void addStarDevice(SystemConfig config){
        if(config.isUnbindRpt()){
            if(getView() != null){
                Navigator.starRelayConfig(getView().getActivityContext(), null);
            }
        }else{
            showErrorTip(R.string.add_router_device_error_tip1);
        }
    }
    /**
     * 获取路由器信息
     */
    public void getConnRouterInfo(){
        UseCaseManager.getOpenapiUseCaseV1().getRouterInfo(new RouterInfoMapper(),
                new RouterInfoStatusSubscriber());
    }
    /**
     * Receives the router-info result started by getConnRouterInfo.
     */
    public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig> {

        public RouterInfoStatusSubscriber(){
            super(true,true);
        }

        @Override
        public void onError(Throwable throwable){
            dismissLoading();
            // Clears the cached config so no earlier SystemConfig stays in RouterManager after a
            // failed fetch.
            RouterManager.sharedInstance().setSystemConfig(null);
            showErrorTip(R.string.add_router_device_error_tip);
        }

        @Override
        public void onNext(SystemConfig model){
            // A null config or a detached view leaves the cache untouched and shows nothing.
            if(model != null && getView() != null){
                RouterManager.sharedInstance().setSystemConfig(model);
                addRouterDevice(model);
            }
        }
    }

    private void checkRouterBindStatus(final String mac){
        UseCaseManager.getOpenapiUseCaseV1().routerBindedInfo(UserManager.getCurrentUserToken(), mac,
                null, new BindRouterSubscriber());
    }

    /**
     * Receives the bind-status result for the MAC passed to checkRouterBindStatus.
     */
    public class BindRouterSubscriber extends BaseSubscriber<JSONObject> {

        public BindRouterSubscriber(){
            super(true,true);
        }

        @Override
        public void onError(Throwable throwable){
            super.onError(throwable);
        }

        @Override
        public void onNext(JSONObject model){
            if(model != null){
                JSONObject trans_data = model.optJSONObject("trans_data");
                // is_bind defaults to 0 when absent, so only an explicit 1 counts as bound.
                boolean isBind = trans_data.optInt("is_bind",0) == 1;
                if(isBind){
                    JSONObject userinfo = trans_data.optJSONObject("userinfo");
                    String  username = userinfo.optString("username");
                    String  uid = userinfo.optString("uid");
                    // The binder's uid chooses the message. For the current user, the self text
                    // fills the binded_by_somebody template. For another user, their name fills
                    // it, or binded_by_other is shown when the name is empty.
                    if(uid.equals(UserManager.getCurrentUserId())){
                        showErrorTip(String.format(getString(R.string.binded_by_somebody),getString(R.string.binded_by_self)));
                    }else{
                        if(TextUtils.isEmpty(username)){
                            showErrorTip(R.string.binded_by_other);
                        }else{
                            showErrorTip(String.format(getString(R.string.binded_by_somebody),username));
                        }
                    }
                }else if(getView() != null){
                    // An unbound router opens the bind page so the current user can bind it.
                    WebLoader.bindRouter(getView().getActivityContext());
                }
            }

        }
    }

}

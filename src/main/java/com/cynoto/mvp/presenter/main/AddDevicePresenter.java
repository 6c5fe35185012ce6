/*
 * Builds a lazily cached list of add-device entries from an XML resource and runs the action tied
 * to each entry's action id. Action 1001 starts a chain of calls: it fetches the connected
 * router's info through RouterInfoStatusSubscriber, which stores it and calls addRouterDevice,
 * which may query binding status through BindRouterSubscriber, which finally opens the bind page
 * or shows who owns the router. Actions 1002 to 1004 check the current router from RouterManager,
 * then show an error tip or open a screen. Every branch of addDeviceAction also logs an analytics
 * event with a per-action label.
 */
package com.cynoto.mvp.presenter.main;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.cynoto.GeeApp;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.openapi.RouterInfoMapper;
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

@Deprecated
public class AddDevicePresenter extends BasePresenter<IBaseView> {

	/**
	 * Entry cache, null until the first getAddDevices call and reset to null by onDestroy, so the
	 * next access parses the resource again.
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

	/**
	 * Parses only when the cache is null. After a parse that failed partway, the list is non-null,
	 * so the entries read before the failure are returned and the parse is not retried.
	 */
	public List<AddDevice> getAddDevices() {
		if (addModels == null) {
			getAddDeviceModels();
		}
		return addModels;
	}

    /**
     * 从xml资源中加载添加设备列表
     */
    private void getAddDeviceModels() {
        // The list is assigned before parsing starts, so entries added before an exception stay in
        // the cache.
        addModels = new ArrayList<AddDevice>();
        AddDevice addDevice = null;
        XmlResourceParser parser = null;
        try {
            parser = GeeApp.getAppContext().getResources().getXml(R.xml.add_device);
            parser.getProperty("");
            int event = parser.getEventType();
            // Pull-parsing loop. A start tag named item creates a new entry, the action_id, name
            // and icon tags fill it, and the end tag of item appends it. For example, an item
            // holding action_id 1001 yields one entry whose action id is "1001".
            while (event != XmlResourceParser.END_DOCUMENT) {
                // getName returns null for events that are not tags. Calling equals on the string
                // literals handles that case.
                String e = parser.getName();
                switch (event) {
                    case XmlResourceParser.START_DOCUMENT:
                        break;
                    case XmlResourceParser.START_TAG:
                        if ("item".equals(e)) {
                            addDevice = new AddDevice();
                        } else if ("action_id".equals(e)) {
                            // nextText reads the element's text and leaves the parser on that
                            // element's end tag. The next() at the loop end then moves past it, so
                            // the END_TAG case only needs to match item.
                            addDevice.setAciotnId(parser.nextText());
                        } else if ("name".equals(e)) {
                            addDevice.setName(parser.nextText());
                        }else if ("icon".equals(e)) {
                            addDevice.setIcon(parser.nextText());
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        if ("item".equals(e)) {
                            addModels.add(addDevice);
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Parse errors are only printed, and the caller receives whatever entries were read.
            e.printStackTrace();
        } finally {
            // The parser is closed on both the success and failure paths.
            if (parser != null) {
                parser.close();
            }
        }
    }

    // 按动作id处理添加设备
    public void addDeviceAction(AddDevice device) {
        // Router add: the router-info result arrives later through RouterInfoStatusSubscriber,
        // while the analytics event is logged right away.
        if ("1001".equals(device.getAciotnId())) {
            getConnRouterInfo();
            if (getView() != null) {
                AnalyAgent.onEvent(getView().getActivityContext(), "add_device_at_top_title", "router");
            }
        } else if ("1002".equals(device.getAciotnId())) {
            // Smart-home add. The checks run in this order: unsupported model, AP mode, offline,
            // then navigation. When there is no current router, an error is shown only if
            // isNotOwnDevice is true; otherwise nothing is shown, but the event is still logged.
            Router router = RouterManager.getCurrentRouter();
            if (router != null) {
            	if (DeviceModel.isGeeGo(router.getDeviceModel())) {
            		showErrorTip("极路由go不支持添加智能设备");
				} else if (DeviceModel.isStar(router.getDeviceModel())) {
            		showErrorTip("极卫星不支持添加智能设备");
				} else if (DeviceModel.isGeeOne(router.getDeviceModel())) {
            		showErrorTip("极1不支持添加智能设备");
				} else if(router.isAp()){
                    showErrorTip("AP模式下不能进行添加");
                } else if (!router.isOnline()) {
            		showErrorTip(R.string.message_router_not_online);
				} else if (getView() != null) {
            		Navigator.addSmartHome(getView().getActivityContext(), null);
            	}
            } else if(RouterManager.sharedInstance().isNotOwnDevice()){
            	showErrorTip(R.string.user_no_own_router);
            }
            if (getView() != null) {
                AnalyAgent.onEvent(getView().getActivityContext(), "add_device_at_top_title", "iot");
            }
        } else if ("1003".equals(device.getAciotnId())) {
            // With no current router, the introduction page opens directly. With a router, AP mode
            // or being offline blocks it.
            Router router = RouterManager.getCurrentRouter();
            if (router != null) {
                if(router.isAp()){
                    showErrorTip("AP模式下不能进行添加");
                } else if(router != null && !router.isOnline()) {
            		showErrorTip(R.string.message_router_not_online);
				} else if (getView() != null) {
    				WebLoader.loadStarIntroduce(getView().getActivityContext());
    			}
        	}else {
        		if (getView() != null) {
    				WebLoader.loadStarIntroduce(getView().getActivityContext());
    			}
			}

            if (getView() != null) {
                AnalyAgent.onEvent(getView().getActivityContext(), "add_device_at_top_title", "rpt");
            }
        } else if ("1004".equals(device.getAciotnId())) {
            // WPS entry. Repeater mode is rejected before the AP and online checks.
            Router router = RouterManager.getCurrentRouter();
            if (router != null) {
            	if (router.isRpt()) {
            		showErrorTip("极卫星暂不支持WPS");
				} else if(router.isAp()){
                    showErrorTip("AP模式下不能进行添加");
                } else if (!router.isOnline()) {
            		showErrorTip(R.string.message_router_not_online);
				} else if (getView() != null) {
                    Navigator.wifiPortectedSetup(getView().getActivityContext(), null);
                }
            }else if(RouterManager.sharedInstance().isNotOwnDevice()){
            	showErrorTip(R.string.user_no_own_router);
            }
            if (getView() != null) {
                AnalyAgent.onEvent(getView().getActivityContext(), "add_device_at_top_title", "wps");
            }
        }
    }


    /**
     * 添加路由器
     *
     * @param systemConfig
     */
    private void addRouterDevice(SystemConfig systemConfig) {
        // A repeater gets an error tip. A router that is not accepted opens the initialization
        // page. An accepted router without network shows a network error. Only an accepted,
        // networked router goes on to the binding check by MAC.
        if (!systemConfig.isRpt()) {
            if (systemConfig.isAccepted()) {
                if (systemConfig.isNetOk()) {
                    checkRouterBindStatus(systemConfig.getMac());
                } else {
                    showErrorTip(R.string.network_error);
                }
            } else {
                if (getView() != null) {
                    WebLoader.loadInitializRouter(getView().getActivityContext());
                }
            }
        } else  {
            showErrorTip("请连接到极路由进行添加");
        }
    }

    /**
     * 添加极卫星设备
     *
     * @param systemConfig
     */
    private void addStarDevice(SystemConfig systemConfig) {
        // Opens the relay configuration screen only for an unbound repeater; any other config gets
        // a hint tip.
        if (systemConfig.isUnbindRpt()) {
            if (getView() != null) {
                Navigator.starRelayConfig(getView().getActivityContext(), null);
            }
        } else {
            showErrorTip("将WiFi链接到未初始化的极卫星");
        }
    }



    /********************************************** 网络接口 ************************************************************/
    /**
     * 加载当前连接路由器信息
     */
    public void getConnRouterInfo() {
        // RouterInfoMapper turns the response into the SystemConfig delivered to the subscriber.
        UseCaseManager.getOpenapiUseCase().getRouterInfo(new RouterInfoMapper(),
                new RouterInfoStatusSubscriber());
    }
    /**
     * 路由器详细信息
     *
     */
    public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig> {

        public RouterInfoStatusSubscriber() {
            super(true, true);
        }

        @Override
        public void onError(Throwable e) {
            // On failure, the loading indicator is dismissed and the shared system config is
            // cleared, so RouterManager no longer holds the previous router's config.
            dismissLoading();
            // 清空路由器信息
            RouterManager.sharedInstance().setSystemConfig(null);
            showErrorTip("请连接到极路由进行添加");
        }

        @Override
        public void onNext(SystemConfig systemConfig) {

            // The config is stored before addRouterDevice uses it. Nothing is done once the view
            // is gone.
            if (systemConfig != null && getView() != null) {
                RouterManager.sharedInstance().setSystemConfig(systemConfig);
                addRouterDevice(systemConfig);
            }
        }
    }


    /**
     * 查询路由器是否已经绑定
     *  @param mac
     */
    private void checkRouterBindStatus(String mac) {
        // Asks the server whether the router with this MAC is bound, using the current user's
        // token. BindRouterSubscriber handles the reply.
        UseCaseManager.getOpenapiUseCase().routerBindedInfo(
                UserManager.getCurrentUserToken(), mac, null,
                new BindRouterSubscriber());
    }
    /**
     * 绑定路由器
     *
     */
    public class BindRouterSubscriber extends BaseSubscriber<JSONObject> {

        public BindRouterSubscriber() {
            super(true, true);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(JSONObject jsonObject) {
            if (jsonObject != null) {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                // is_bind equal to 1 means bound. A missing or other value counts as unbound and
                // leads to the bind page.
                boolean isBind = dataObj.optInt("is_bind", 0) == 1;
                if (isBind) {
                    JSONObject user = dataObj.optJSONObject("userinfo");
                    String userName = user.optString("username");
                    String uid = user.optString("uid");
                    // Three outcomes: when the uid matches the current user, the message is
                    // formatted with the word for "self"; when the username is empty, a generic
                    // message is shown; otherwise the message is formatted with the owner's
                    // username.
                    if (uid.equals(UserManager.getCurrentUserId())) { // 绑定路由器是自己
                        showErrorTip(String.format(getString(R.string.binded_by_somebody), "自己"));
                    }else if(TextUtils.isEmpty(userName)){
                        showErrorTip(R.string.binded_by_other);
                    } else {
                    	 showErrorTip(String.format(getString(R.string.binded_by_somebody), userName));
					}
                } else {
                    // An unbound router opens the web bind flow, provided the view still exists.
                    if (getView() != null) {
                        WebLoader.bindRouter(getView().getActivityContext());
                    }
                }

            }
        }
    }




}

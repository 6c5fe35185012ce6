/*
 * Drives the router tool shortcut panel. It loads the chosen quick tools from a local cache and
 * then from StApi, and reads the Wi-Fi and LED state of the current router through RomApi. It also
 * sends router commands: reboot, Wi-Fi and LED switching, partial reset and full reset. Every
 * request is registered with addSubscription, and its result returns through onActionSuccess or
 * onActionError, keyed by an action code. The tool list, the switch states and the last loaded
 * router ID are shared between these callbacks. When the router is in repeater mode, initData and
 * onResume only report the type and load nothing.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.v1.CheckIsHasWifiOpenedMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterStatusInfoMapper;
import com.cynoto.domain.mapper.openapi.v1.QuickToolPluginsMapper;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.domain.model.SlectedQuickPluginsEntity;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.RouterInfo;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.TabToolShortcutFragContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.util.RouterToolConfig;

import java.util.List;

import javax.inject.Inject;

@PerFragment
public class TabToolShortcutFragPresenter extends BasePresenter<TabToolShortcutFragContract.View> implements TabToolShortcutFragContract.Presenter {
    /**
     * Each request is tagged with one of these codes so onActionSuccess and onActionError can tell
     * the results apart, so every value must stay unique within this presenter.
     */
    private static final int ACTION_CODE_GET_SHORTCUT_TOOL = 1;
    private static final int ACTION_CODE_GET_WIFI_STATUS = 2;
    private static final int ACTION_CODE_GET_LED_STATUS = 3;

    private static final int ACTION_CODE_REBOOT_ROUTER = 4;

    private static final int ACTION_CODE_OPEN_WIFI = 5;
    private static final int ACTION_CODE_CLOSE_WIFI = 6;
    private static final int ACTION_CODE_OPEN_LED = 7;
    private static final int ACTION_CODE_CLOSE_LED = 8;

    private static final int ACTION_CODE_RECOVERY_NETWORK = 9;

    private static final int ACTION_CODE_SET_NETWORK = 16;

    private static final int ACTION_CODE_RESET_ROUTER = 17;

    private String token;
	/**
	 * Becomes true in initData. Until then broadcast events are ignored, because token has not yet
	 * been read.
	 */
	private boolean isInited = false;
    /**
     * Cached switch states, both assumed on until a status request answers. isLedOpened decides
     * which way changeLedSwitchState toggles.
     */
    private boolean isWifiOpened = true;
    private boolean isLedOpened = true;

    /**
     * Tool list last built from the cache or the server. It stays null until one of them has
     * answered, and it is re-sent to the view after each status update.
     */
    private List<RouterTool> dataList;
    private String lastRid;		// 上次的路由器ID

    @Inject
    TabToolShortcutFragPresenter() {
        // Registers the three broadcast actions this presenter listens for. onReceiveEvent must
        // compare against exactly the same strings.
        putEvent2Hub("action_on_quick_tools_update");
        putEvent2Hub("action_on_wifi_open_closed_change");
        putEvent2Hub("action_on_led_status_change");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
    	if (intent != null) {
    		String action = intent.getAction();
    		// Events that arrive before initData are dropped rather than queued.
    		if (isInited) {
				if ("action_on_quick_tools_update".equals(action)) {		// 工具快捷列表更新了
					refreshToolList();
				} else if ("action_on_wifi_open_closed_change".equals(action)) {
					getWifiStatus();
				} else if ("action_on_led_status_change".equals(action)) {
					getLedStatus();
				}
			}
    	}
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The view is told the router type on every resume, even when nothing is reloaded.
		if (view != null) {
			view.notifyCurrentRouterType(RouterManager.isRpt());
		}
		if (!RouterManager.isRpt()) {
			String currentRid = RouterManager.getCurrentRouterId();
			// Reloads only when the router ID differs from the one last passed to refreshToolList.
			// For example, lastRid "r1" with current "r2" triggers a full reload, while equal IDs
			// keep the existing data.
			if (TextUtils.isEmpty(lastRid) || !lastRid.equals(currentRid)) {
				initViewWithCache();
				refreshToolList();
				checkToolStatus();
			}
		}
	}

	@Override
	public void initData() {
		// token must be read before refreshToolList, which sends it with the quick tool request.
		token = UserManager.getCurrentUserToken();
		isInited = true;
		if (view != null) {
			view.notifyCurrentRouterType(RouterManager.isRpt());
		}
		if (!RouterManager.isRpt()) {
			// Loads the cache first so the view shows the saved selection at once; the server list
			// and the switch states replace it when they arrive.
			initViewWithCache();
			refreshToolList();
			checkToolStatus();
		}
	}

	private void initViewWithCache() {
		ClientDataManager.loadSlectedQuickPlugins(new LoadPluginsEntitySubscribe());
	}

	@Override
	public void refreshToolList() {
		String rid = RouterManager.getCurrentRouterId();
		// lastRid is updated when the request is sent, not when it succeeds, so onResume does not
		// retry a failed request for the same router.
		lastRid = rid;
		addSubscription(stApi.getQuickToolPlugins(token, rid, new QuickToolPluginsMapper(),
				new TActionSubscriber<SlectedQuickPluginsEntity>(ACTION_CODE_GET_SHORTCUT_TOOL, false, false)));
	}

	@Override
	public List<String> getSelectToolMarkIdList() {
		// The result depends on dataList having been loaded by the cache or the server.
		return RouterToolConfig.getMarkIdList(dataList);
	}

	@Override
	public void checkToolStatus() {
		getWifiStatus();
		getLedStatus();
	}

	@Override
	public boolean isWifiOpened() {
		return isWifiOpened;
	}

	@Override
	public void getWifiStatus() {
		String rid = RouterManager.getCurrentRouterId();
		addSubscription(romApi.checkIsHasWifiOpened(rid, new CheckIsHasWifiOpenedMapper(RouterManager.getCurrentRouterId()),
				new TActionSubscriber<Boolean>(ACTION_CODE_GET_WIFI_STATUS, false, false)));	// 获取所有ssid开启状态
	}

	@Override
	public void getLedStatus() {
		String rid = RouterManager.getCurrentRouterId();
		// The LED state is taken from the general router status reply and read in the
		// GET_LED_STATUS branch.
		addSubscription(romApi.getRouterStatus(rid, new RouterStatusInfoMapper(rid),
				new TActionSubscriber<RouterInfo>(ACTION_CODE_GET_LED_STATUS, false, false)));
	}

	@Override
	public void rebootRouter() {
		String rid = RouterManager.getCurrentRouterId();
		addSubscription(romApi.rebootRouter(rid, null, new ActionSubscriber(ACTION_CODE_REBOOT_ROUTER, true, true)));
	}

	@Override
	public void changeWifiSwitchState(boolean isOpen) {
		String rid = RouterManager.getCurrentRouterId();
		if (isOpen) {
			addSubscription(romApi.openAllWifi(rid, null, new ActionSubscriber(ACTION_CODE_OPEN_WIFI, true, true)));
		} else {
			addSubscription(romApi.closeAllWifi(rid, null, new ActionSubscriber(ACTION_CODE_CLOSE_WIFI, true, true)));
		}
	}

	@Override
	public void changeLedSwitchState() {
		String rid = RouterManager.getCurrentRouterId();
		// Requests the opposite of the cached LED state and picks the matching action code. If
		// isLedOpened is true, it sends false with ACTION_CODE_CLOSE_LED.
		addSubscription(romApi.setLedStatus(rid, !isLedOpened, null,
				new ActionSubscriber(!isLedOpened ? ACTION_CODE_OPEN_LED : ACTION_CODE_CLOSE_LED, true, true)));
	}

	@Override
	public void recoveryNetwork() {
		String rid = RouterManager.getCurrentRouterId();
		addSubscription(romApi.resetRouerPart(rid, null, new ActionSubscriber(ACTION_CODE_RECOVERY_NETWORK, true, true)));
	}

	@Override
	public void setNetwork() {
		// Fetches router system info; on success, onActionSuccess decides whether network settings
		// can open.
		addSubscription(stApi.getRouterInfo(new RouterInfoMapper(),
				new TActionSubscriber<SystemConfig>(ACTION_CODE_SET_NETWORK, true, false)));
	}

	@Override
	public void resetRouter() {
		String rid = RouterManager.getCurrentRouterId();
		addSubscription(romApi.resetRouter(rid, null, new ActionSubscriber(ACTION_CODE_RESET_ROUTER, true, true)));
	}

	@Override
	protected void onActionError(int actionCode, Throwable error) {
		if (view != null) {
			// Only the network settings request shows an error. Failures of the other actions are
			// not reported to the view.
			switch (actionCode) {
				case ACTION_CODE_SET_NETWORK:
					view.showErrorMsg(R.string.tip_conn_current_router);
					break;
			}
		}
	}

	@Override
    protected <T> void onActionSuccess(int actionCode, T response) {
    	if (view != null) {
    		switch (actionCode) {
				case ACTION_CODE_GET_SHORTCUT_TOOL: {
					SlectedQuickPluginsEntity slectedEntity = (SlectedQuickPluginsEntity) response;
					// A missing entity or empty tool info falls back to RouterToolConfig's data
					// for a null mark list. The entity is saved to the cache as received, even
					// when it is null.
					if (slectedEntity != null && !TextUtils.isEmpty(slectedEntity.getTool_info())) {
						dataList = RouterToolConfig.getRouterToolShortcutData(slectedEntity.getMarkIds());
					} else {
						dataList = RouterToolConfig.getRouterToolShortcutData(null);
					}
					ClientDataManager.saveSlectedQuickPlugins(slectedEntity);
					view.notifyGettedToolList(dataList);
					break;
				}
				case ACTION_CODE_GET_WIFI_STATUS: {
					// Stores the reply both in the field and in RouterToolConfig, then re-sends
					// dataList so the view redraws the list with the new state.
					isWifiOpened = (Boolean) response;
					RouterToolConfig.setShortcutWifiStatus(isWifiOpened);
					view.notifyGettedToolList(dataList);
					break;
				}
				case ACTION_CODE_GET_LED_STATUS: {
					RouterInfo routerInfo = (RouterInfo) response;
					// A null status leaves the LED state and the view unchanged.
					if (routerInfo != null) {
						isLedOpened = routerInfo.isLedStatus();
						RouterToolConfig.setShortcutLedStatus(isLedOpened);
						view.notifyGettedToolList(dataList);
					}
					break;
				}
				case ACTION_CODE_REBOOT_ROUTER: {
					// Records the reboot for the current router in RouterActiveConfig before
					// broadcasting the status change.
					RouterActiveConfig.startRouterReboot(RouterManager.getCurrentRouterId());
					notifyRouterStatusChange();
					break;
				}
				case ACTION_CODE_OPEN_WIFI: {
					// After a switch command succeeds, the state is read back from the router
					// rather than assumed, which also updates the cached flag.
					getWifiStatus();
					view.notifyWifiOpened();
					break;
				}
				case ACTION_CODE_CLOSE_WIFI: {
					getWifiStatus();
					view.notifyWifiClosed();
					break;
				}
				case ACTION_CODE_OPEN_LED: {
					getLedStatus();
					view.notifyLedOpened();
					break;
				}
				case ACTION_CODE_CLOSE_LED: {
					getLedStatus();
					view.notifyLedClosed();
					break;
				}
				case ACTION_CODE_RECOVERY_NETWORK: {
					RouterActiveConfig.startRouterRecoveryNetwork(RouterManager.getCurrentRouterId());
					notifyRouterStatusChange();
					break;
				}
				case ACTION_CODE_SET_NETWORK: {
					SystemConfig systemConfig = (SystemConfig) response;
					// The config is stored even when it is null. The view opens network settings
					// only when RouterManager reports a direct link; otherwise it shows the same
					// message as a failed request.
					RouterManager.sharedInstance().setSystemConfig(systemConfig);
					if (systemConfig != null) {
						if (RouterManager.sharedInstance().isDirectLinked()) {
							view.loadNetWorkSetting();
						} else {
							view.showErrorMsg(R.string.tip_conn_current_router);
						}
					}
					break;
				}
				case ACTION_CODE_RESET_ROUTER: {
					RouterActiveConfig.startRouterReset(RouterManager.getCurrentRouterId());
					notifyRouterStatusChange();
					break;
				}
    		}
    	}
    }

    private void notifyRouterStatusChange() {
    	// 发送本地广播，通知其它页面：当前路由器状态变化了
		LocalBroadcast.dispatchRouterStatusChanged();
    }

	/** 获取本地快捷插件列表 */
	public class LoadPluginsEntitySubscribe extends BaseSubscriber<SlectedQuickPluginsEntity> {

		public LoadPluginsEntitySubscribe() {
			super(false, false);
		}

		@Override
		public void onNext(SlectedQuickPluginsEntity slectedEntity) {
			if (slectedEntity != null && !TextUtils.isEmpty(slectedEntity.getTool_info())) {
				dataList = RouterToolConfig.getRouterToolShortcutData(slectedEntity.getMarkIds());
			} else {
				dataList = RouterToolConfig.getRouterToolShortcutData(null);
			}
			if (view != null) {
				view.notifyGettedToolList(dataList);
			}
		}
	}

}

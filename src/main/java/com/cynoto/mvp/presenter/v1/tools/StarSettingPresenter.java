/*
 * Backs the settings screen of a star device. It loads status, super SSID, operator info and ROM
 * upgrade info into the view, and sends rename, LED, unbind, ROM upgrade and reboot commands for
 * the current router. Each command carries an action code through ActionSubscriber.
 * onActionSuccess applies the local follow-up: alias update, router removal, upgrade or reboot
 * state, LocalEvent broadcast, closing the view. onActionFailed only reverts the LED switch. The
 * reading subscribers forward non-null results to the view while it is attached.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.app.v1.RomUpgradeInfoMaper;
import com.cynoto.domain.mapper.clientapi.v1.StarConfigMapper;
import com.cynoto.domain.mapper.clientapi.v1.StarSuperSsidMapper;
import com.cynoto.domain.model.cachetrans.router.RomInfoCacheTrans;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.StarConfig;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.StarSettingView;
import com.cynoto.navigat.LocalEvent;

import org.json.JSONObject;

public class StarSettingPresenter extends BasePresenter<StarSettingView> {

	/**
	 * Name sent by changeName, kept until the rename succeeds so it can be stored as the router
	 * alias; a second rename sent before the first answers overwrites it.
	 */
	private String tmpStarName;

	private final int ACTION_SET_NAME = 1;
	private final int ACTION_SET_LED = 2;
	private final int ACTION_UNBIND = 3;
	private final int ACTION_UPGRADE_ROM = 4;
	private final int ACTION_REBOOT = 5;
	
	public StarSettingPresenter(StarSettingView mContext) {
		super(mContext);
	}
	
	/**
	 * Sends two independent requests with separate subscribers, so the view receives status and
	 * super SSID separately.
	 */
	public void getStarStatus(){
		String rid = RouterManager.getCurrentRouterId();
		UseCaseManager.getClientApiUseCaseV1().getStarStatus(rid, new StarConfigMapper(), new RouterStatusSubscriber());
		UseCaseManager.getClientApiUseCaseV1().getStarSuperSsid(rid, new StarSuperSsidMapper(), new StarSuperSsidSubscriber());
	}
	
	public void getOperatorInfo() {
		String rid = RouterManager.getCurrentRouterId();
		UseCaseManager.getAppUseCaseV1().getNetPresenter(UserManager.getCurrentUserToken(), rid, new NpInfoMapper(rid), new OpratorStatusSubscriber());
	}
	
	public void setLedState(boolean actition){
		UseCaseManager.getClientApiUseCaseV1().setLedStatus(RouterManager.getCurrentRouterId(),actition,null,new ActionSubscriber(ACTION_SET_LED, true, true));
	}

	public void changeName(String tmpName) {
		tmpStarName = tmpName;
		UseCaseManager.getAppUseCaseV1().setRouterName(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), tmpName, null, 
				new ActionSubscriber(ACTION_SET_NAME, true, true));
	}
	
	public void checkRomInfo() {
		String routerId = RouterManager.getCurrentRouterId();
		UseCaseManager.getAppUseCaseV1().checkRomUpgrade(UserManager.getCurrentUserToken(), routerId,
				null, null, new RomUpgradeInfoMaper(routerId),
				new RomInfoSubscriber());
	}
	
	/**
	 * Reuses RomInfoSubscriber, so cached and freshly checked ROM info are handled alike and shown
	 * only when an upgrade is needed.
	 */
	public void getRomInfoByCache() {
		ClientDataManager.loadCache(RouterManager.getCurrentRouterId(), new RomInfoCacheTrans(), new RomInfoSubscriber());
	}
	
	public void upgradeRom() {
		UseCaseManager.getAppUseCaseV1().upgradeRom(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), null, null, null, new ActionSubscriber(ACTION_UPGRADE_ROM, true, true));
	}

	@Override
	protected void onActionFailed(int action) {
		if (getView() == null) {
			return;
		}

		// Only a failed LED change is handled, by telling the view to restore its LED switch;
		// other failures get no extra handling here.
		switch (action) {
		case ACTION_SET_LED:
			getView().setLedStatusBack();
			break;

		}
	}

	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		// With no view attached, none of the follow-ups below run, including the alias update and
		// the removal of an unbound router.
		if (getView() == null) {
			return;
		}

		switch (action) {

		case ACTION_SET_NAME:
			if (RouterManager.getCurrentRouter()!=null) {
				RouterManager.getCurrentRouter().setAliasName(tmpStarName);
			}
			getView().notifyRenameSuccess(tmpStarName);
			showSuccessTip(R.string.set_success);
			break;

		case ACTION_UNBIND:
			// Removes the router locally and broadcasts the unbind before closing the screen, so
			// other screens drop it.
			RouterManager.sharedInstance().removeCurentRouter();
			LocalEvent.dispatchRouterUnbinded();
			getView().destroyView();
			break;

		// Upgrade and reboot both mark the router's state in RouterActiveConfig, broadcast a
		// status change with no payload, and close the screen.
		case ACTION_UPGRADE_ROM:
			RouterActiveConfig.startRouterUpgrade(RouterManager.getCurrentRouterId());
			LocalEvent.dispatchRouterStatusChange(null);
			getView().destroyView();
			break;

		case ACTION_REBOOT:
			RouterActiveConfig.startRouterReboot(RouterManager.getCurrentRouterId());
			LocalEvent.dispatchRouterStatusChange(null);
			getView().destroyView();
			break;

		}
	}

	public void unbind() {
		UseCaseManager.getOpenapiUseCaseV1().unbindRouter(
				UserManager.getCurrentUserToken(),
				RouterManager.getCurrentRouterId(), null,
				new ActionSubscriber(ACTION_UNBIND, true, true));
	}

	public void reboot() {
		// Reboot is skipped when no current router is set; the router's MAC goes through
		// Device.addColon before sending.
		if (RouterManager.getCurrentRouter()!=null) {
			String rptMac = Device.addColon(RouterManager.getCurrentRouter().getMac());
			UseCaseManager.getClientApiUseCaseV1().rebootApOrRpt(rptMac, null,new ActionSubscriber(
					ACTION_REBOOT, true, true));
		}
		
	}
	
	public class RomInfoSubscriber extends BaseSubscriber<GeeRomInfo>{

		public RomInfoSubscriber() {
			super();
		}
		
		@Override
		public void onNext(GeeRomInfo model) {
			// ROM info that needs no upgrade is dropped without telling the view.
			if (model!=null && model.isNeedUpgrade() && getView()!=null) {
				getView().showRomUpgradeInfo(model);
			}
		}
		
	}
	
	public class OpratorStatusSubscriber extends BaseSubscriber<Operator>{

		public OpratorStatusSubscriber() {
			super();
		}
		
		@Override
		public void onNext(Operator model) {
			if (model!=null && getView()!=null) {
				getView().updateOperatorInfo(model);
			}
		}
	}
	
	public class StarSuperSsidSubscriber extends BaseSubscriber<String>{

		public StarSuperSsidSubscriber() {
			super(true, true);
		}
		
		@Override
		public void onNext(String superSsid) {
			if (getView() != null) {
				getView().updateStarSuperSsid(superSsid);
			}
		}
	}
	
	public class RouterStatusSubscriber extends BaseSubscriber<StarConfig>{

		public RouterStatusSubscriber() {
			super(true, true);
		}
		
		@Override
		public void onNext(StarConfig model) {
			if (model!=null && getView()!=null) {
				getView().updateStarStatusInfo(model);
			}
		}
		
	}

}

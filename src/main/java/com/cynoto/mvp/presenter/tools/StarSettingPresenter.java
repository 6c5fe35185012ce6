/*
 * Drives the router settings screen for the current router. It reads router status, LED state,
 * operator info and ROM upgrade info, the last from the network or from cache. Rename, LED,
 * upgrade, unbind and reboot requests each go through an ActionSubscriber tagged with an action
 * code, and onActionSuccess and onActionFailed react by that code. tmpStarName carries the
 * requested name from changeName to the success handler. A successful unbind, upgrade or reboot
 * updates the shared router model, broadcasts an event and closes the view.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.GeeApp;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.app.RomUpgradeInfoMaper;
import com.cynoto.domain.mapper.clientapi.StarConfigMapper;
import com.cynoto.domain.model.cachetrans.router.RomInfoCacheTrans;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.manager.ClientDataManager;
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
	 * Action codes matched in onActionSuccess; of these, only ACTION_SET_LED also has a case in
	 * onActionFailed.
	 */
	private final int ACTION_SET_NAME = 1;
	private final int ACTION_SET_LED = 2;
	private final int ACTION_UNBIND = 3;
	private final int ACTION_UPGRADE_ROM = 4;
	private final int ACTION_REBOOT = 5;
	/**设置新昵称**/
	private String tmpStarName;

	public StarSettingPresenter(StarSettingView mContext) {
		super(mContext);
	}
	
	public void getStarStatus(){
	    // The same rid goes to the request and to StarConfigMapper, so the mapped result belongs
	    // to the router that was asked.
	    String rid = RouterManager.getCurrentRouterId();
		UseCaseManager.getClientApiUseCase().getRouterStatus(
				rid, 
				new StarConfigMapper(rid), 
				new RouterStatusSubscriber());
	}
	
	public void getStarLedStatus(){
	    String rid =  RouterManager.getCurrentRouterId();
		// No mapper is given, so LedStatusSubscriber parses the raw JSONObject itself.
		UseCaseManager.getClientApiUseCase().getStarLedStatus(
				rid,
				null,
				new LedStatusSubscriber());
	}
	
	/**获取运营商信息**/
	public void getOperatorInfo(){
	    String rid = RouterManager.getCurrentRouterId();
	    // The app version code is sent as a string, built by concatenation with an empty string.
	    UseCaseManager.getAppUseCase().getRouterNpInfo("" + GeeApp.appVersionCode, UserManager.getCurrentUserToken(), rid, new NpInfoMapper(rid), new OpratorStatusSubscriber());
	}
	
	/**
	 * actition is the LED state being requested; if the request fails, onActionFailed asks the
	 * view to put the switch back.
	 */
	public void setLedState(boolean actition) {
		UseCaseManager.getClientApiUseCase().setStarLedStatus(
		        RouterManager.getCurrentRouterId(),
				actition, 
				null, 
				new ActionSubscriber(ACTION_SET_LED , true , true));
	}
	
	/**
	 * 修改星球路由器备注名
	 * @param newNickName 星球路由器新的备注名
	 */
	public void changeName(String newNickName){
		/**记录星球新昵称**/
		tmpStarName = newNickName;
		// tmpStarName is set before the request because the success callback receives only the
		// response. If a second rename starts before the first finishes, the field holds the later
		// name.
		UseCaseManager.getAppUseCase().setRouterName(
				UserManager.getCurrentUserToken(), 
				RouterManager.getCurrentRouterId(), 
				newNickName, 
				null, 
				new ActionSubscriber(ACTION_SET_NAME , true , true));
	}
	
	public void checkRomInfo(){
	    String routerId = RouterManager.getCurrentRouterId();
		// Shares RomInfoSubscriber with getRomInfoByCache, so fresh and cached ROM info reach the
		// view the same way.
		UseCaseManager.getAppUseCase().checkRomUpgrade(
				UserManager.getCurrentUserToken(), 
				routerId ,
				new RomUpgradeInfoMaper(routerId), 
				new RomInfoSubscriber());
	}
	
	/**加载路由器缓存的固件信息**/
	public void getRomInfoByCache(){
	    // Cached ROM info for the current router; the view is shown it only when it reports that
	    // an upgrade is needed.
	    ClientDataManager.loadCache(
	            RouterManager.getCurrentRouterId(),
                new RomInfoCacheTrans(),
                new RomInfoSubscriber());
	}
	
	public void upgradeRom(){
		UseCaseManager.getAppUseCase().upgradeRom(
				UserManager.getCurrentUserToken(), 
				RouterManager.getCurrentRouterId(), 
				null, 
				new ActionSubscriber(ACTION_UPGRADE_ROM , true , true));
	}
	
	@Override
	protected void onActionFailed(int action) {
		/**请求失败时，开关恢复原始状态**/
		if (getView() != null) {
			// Only the LED switch has a rollback; other failed actions do nothing here.
			switch (action) {
			case ACTION_SET_LED:
				getView().setLedStatusBack();
				break;
			}
		}
	}
	
	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		// When the view is gone, the whole switch is skipped, so router-model changes such as the
		// new alias or removal are not applied either.
		if (getView() != null) {
			switch (action) {
			case ACTION_SET_NAME:
				/**星球昵称修改成功**/
				if (RouterManager.getCurrentRouter() != null){
					// Updating the shared router model lets other screens show the new alias
					// without reloading.
					RouterManager.getCurrentRouter().setAliasName(tmpStarName);
				}
				/**刷新界面**/
				getView().notifyRenameSuccess(tmpStarName);
				/**提示用户**/
				showSuccessTip(R.string.set_success);
				break;
			case ACTION_UNBIND:
				/**解绑成功**/
				RouterManager.sharedInstance().removeCurentRouter();
				LocalEvent.dispatchRouterUnbinded();
				getView().destroyView();
				break;
			case ACTION_UPGRADE_ROM:
				if (RouterManager.getCurrentRouter() != null) {
					// Marks the router as upgrading before the status-change event, so listeners
					// read the new state.
					RouterManager.getCurrentRouter().setUpgrading();
				}
				LocalEvent.dispatchRouterStatusChange(null);
				getView().destroyView();
				break;
			case ACTION_REBOOT:
				if (RouterManager.getCurrentRouter() != null) {
					RouterManager.getCurrentRouter().setRebooting();
				}
				LocalEvent.dispatchRouterStatusChange(null);
				getView().destroyView();
				break;
			}
		}
	}
	
	public class RouterStatusSubscriber extends BasePresenter<StarSettingView>.BaseSubscriber<StarConfig> {

		public RouterStatusSubscriber() {
			super(true,true);
		}

		@Override
		public void onNext(StarConfig model) {
			if (model != null && getView() != null) {
				getView().updateStarStatusInfo(model);
			}
		}
	}
	
	public class LedStatusSubscriber extends BasePresenter<StarSettingView>.BaseSubscriber<JSONObject> {

		public LedStatusSubscriber() {
			super();
		}

		@Override
		public void onNext(JSONObject jsonObj) {
			if (jsonObj != null && getView() != null) {
				JSONObject appData = jsonObj.optJSONObject("app_data");
				if (appData != null) {
					// A status of 1 means on. Any other value, or a missing key (optInt gives 0),
					// means off.
					boolean status = appData.optInt("status") == 1;
					getView().updateLedStatus(status);
				}
			}
		}
	}
	
	public class OpratorStatusSubscriber extends BasePresenter<StarSettingView>.BaseSubscriber<Operator> {

		public OpratorStatusSubscriber() {
			super();
		}

		@Override
		public void onNext(Operator model) {
			if (model != null && getView() != null) {
				getView().updateOperatorInfo(model);
			}
		}
	}
	
	public class RomInfoSubscriber extends BasePresenter<StarSettingView>.BaseSubscriber<GeeRomInfo> {

		public RomInfoSubscriber() {
			super();
		}

		@Override
		public void onNext(GeeRomInfo model) {
			// Upgrade info is shown only when an upgrade is needed; otherwise the view is left
			// unchanged.
			if (model != null && model.isNeedUpgrade() 
					&&getView() != null) {
				getView().showRomUpgradeInfo(model);
			}
		}
	}
	
	/**解绑**/
	public void unbind(){
		UseCaseManager.getOpenapiUseCase().unbindRouter( 
				UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), 
				null, new ActionSubscriber(ACTION_UNBIND , true , true));
	}
	
	/**重启**/
	public void reboot(){
	    // With no current router, reboot sends nothing and the view gets no callback.
	    if (RouterManager.getCurrentRouter() != null){
	        // The current router's MAC, passed through Device.addColon, is the reboot target.
	        String rptMac = Device.addColon(RouterManager.getCurrentRouter().getMac());
	        UseCaseManager.getClientApiUseCase().rebootApOrRpt(
	                RouterManager.getCurrentRouterId(), 
	                rptMac, 
	                null, 
	                new ActionSubscriber(ACTION_REBOOT , true , true));
	    }
	}
}

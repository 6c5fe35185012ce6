/*
 * Runs the router security checks of an exam: stranger joins, wireless password, admin password,
 * custom DNS, star link, network shield, blacklisted joins and special channels. check stores the
 * item id and sends one asynchronous request, and skips the items that need wireless when it is
 * off. Each subscriber's onNext calls checkFinish with true when no problem is found, or calls
 * apiError on a null response. The stranger-join response fills two MAC lists that the blacklist
 * check reads later, and the fetched blacklist is cached, so a run should begin with
 * initTmpVariables. optimize opens the page that fixes an item, or resets DNS in place.
 */
package com.cynoto.mvp.presenter.tools.exam;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.BlacklistMapper;
import com.cynoto.domain.mapper.clientapi.v1.RptDeviceMapper;
import com.cynoto.domain.mapper.clientapi.WiFiInfoMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.tools.Blacklist;
import com.cynoto.domain.surport.LogUitl;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.MacUtil;
import com.cynoto.ui.web.WebLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 安全隐患检测：
 *         1、陌生人连接设备
 *         2、无线密码
 *         3、登录密码
 *         4、自定义DNS
 *         5、星店卫士
 *         6、网络安全强化
 *         7、黑名单
 *         8、特殊信道（12、13）
 */
public class ExamSafetyPresenter extends ExamBasePresenter implements IExamAction {

    /**
     * Set by both check and optimize. BlacklistSubscriber reads it to choose a comparison, because
     * the stranger-join and blacklist checks both fetch the same blacklist.
     */
    private int currentCheckId;
    
    /**
     * MACs whose unknown-join attempt count reached WEEKLY_ATTEMPT_CONN_TIMES. It stays null until
     * one qualifies. The parser only appends, so only initTmpVariables empties it.
     */
    private ArrayList<String> joinMacs;

    /**
     * Last blacklist returned by getBlacklist, kept so checkBacklist can reuse it instead of
     * requesting it again.
     */
    private Blacklist blackList;

    /**
     * MACs with at least WEEKLY_BACKLIST_CONN_TIMES blacklisted-join attempts. Only the
     * stranger-join parse fills it, so if that check has not run since the last reset, the
     * blacklist check passes at once.
     */
    private ArrayList<String> joinMacsBacklist;

    public ExamSafetyPresenter(IBaseView view, OnItemExamCallback callback) {
        super(view, callback);
    }

    @Override
    public void check(ExamItem item){
        // Stored before the dispatch so the shared BlacklistSubscriber knows which item its
        // response belongs to.
        currentCheckId = item.getItemId();
        switch (item.getItemId()) {
            case IExamAction.ITEM_UNKNOW_JOIN:
            	checkStrangerJoin();
                break;
            case IExamAction.ITEM_WIFI_PWD:
            	// Items that need wireless are marked ignored when the item reports wifi closed.
            	// Unknown joins, admin password and DNS run either way.
            	if(item.isWifiClosed()){
            		checkIgnore(true);
            	}else{
            		checkWifiPassword();
            	}
                break;
            case IExamAction.ITEM_ADMIN_PWD:
            		checkAdmainPassword();
                break;
            case IExamAction.ITEM_DNS:
            		checkDefinedDNS();
                break;
            case IExamAction.ITEM_STAR:
            	if(item.isWifiClosed()){
            		checkIgnore(true);
            	}else{
            		checkStarLinked();
            	}
                break;
            case IExamAction.ITEM_NET_SHIELD:
            	 if(item.isWifiClosed()){
            		 checkIgnore(true);
            	 }else{
            		 checkNetworkShield();
            	 }
                break;
            case IExamAction.ITEM_BLACKLIST:
            	if(item.isWifiClosed()){
            		checkIgnore(true);
            	}else{
            		checkBacklist();
            	}
                break;
            case IExamAction.ITEM_SPECIAL_SIGNAL:
            	if(item.isWifiClosed()){
            		checkIgnore(true);
            	}else{
            		chekSpecilSignal();
            	}
                break;
            // An unknown id sends no request, so no result is ever reported for it.
            default:
                break;
        }
    }


    @Override
    public void optimize(ExamItem item) {
    	// Without a view nothing happens, and currentCheckId is not updated either.
    	if(getView()!=null){
            currentCheckId = item.getItemId();
    		switch (item.getItemId()) {
	            case IExamAction.ITEM_UNKNOW_JOIN:
                    // Success is reported as soon as the page is opened, not when the user
                    // finishes the change there.
                    WebLoader.strangerProtect(getView().getActivityContext());
	            	optimzieFinish(IExamAction.ITEM_UNKNOW_JOIN);
	                break;
	            case IExamAction.ITEM_WIFI_PWD:
	            	Navigator.wifiInfo(getView().getActivityContext(),null);
	                optimzieFinish(IExamAction.ITEM_WIFI_PWD);
	                break;
	            case IExamAction.ITEM_ADMIN_PWD:
                    Navigator.modifyAdminPassword(getView().getActivityContext(),null);
	                optimzieFinish(IExamAction.ITEM_ADMIN_PWD);
	                break;
	            case IExamAction.ITEM_DNS:
	            	// DNS is the only item fixed without leaving the screen. optimzieFinish comes
	            	// later from SetDNSSubscriber, after the router replies.
	            	setDefaultDns();
	                break;
	            case IExamAction.ITEM_STAR:
	            	WebLoader.loadGeeStoreStar(getView().getActivityContext());
	            	optimzieFinish(IExamAction.ITEM_STAR);
	                break;
	            case IExamAction.ITEM_NET_SHIELD:
                    WebLoader.loadProtectNetwork(getView().getActivityContext());
	        	    optimzieFinish(IExamAction.ITEM_NET_SHIELD);
	                break;
	            case IExamAction.ITEM_BLACKLIST:
                    Navigator.blackList(getView().getActivityContext(),null);
	        	    optimzieFinish(IExamAction.ITEM_BLACKLIST);
	                break;
	            case IExamAction.ITEM_SPECIAL_SIGNAL:
                    Navigator.wifiChannel(getView().getActivityContext(), null,false);
	                optimzieFinish(IExamAction.ITEM_SPECIAL_SIGNAL);
	                break;
	            default:
	                break;
	        }
    	}
    }


    @Override
    public void initTmpVariables() {
    	// Clears the cached state so the next run fetches the blacklist again and the parsers
    	// start from empty lists instead of adding to the old ones.
    	joinMacs = null;
    	joinMacsBacklist=null;
    	blackList = null;
    }

    /**
     * A MAC needs a count of 30 or more in the unknown-join data to be treated as a stranger. A
     * count of 30 counts, 29 does not.
     */
    private final int WEEKLY_ATTEMPT_CONN_TIMES = 30;//一周尝试连接自己的WiFi次数
    
    /**
     * A blacklisted MAC needs 3 or more attempts to fail the blacklist item.
     */
    private final int WEEKLY_BACKLIST_CONN_TIMES = 3;//一周尝试连接黑名单设备次数
    
    private void checkStrangerJoin() {
    	// Asks for the device connection warnings with the user token and current router id.
    	// StrangerJoinSubscriber parses them.
    	UseCaseManager.getAppUseCase().getConnDeviceInfo(UserManager.getCurrentUserToken(),RouterManager.getCurrentRouterId(),null,new StrangerJoinSubscriber());
    }
    
    public class StrangerJoinSubscriber extends ExamBaseSubscriber<JSONObject> {
        public StrangerJoinSubscriber() {
            super();
        }

        @Override
        public void onNext(JSONObject model) {
            if (model != null) {
                // Parsing fills both joinMacs and joinMacsBacklist. If any stranger qualifies, the
                // blacklist is fetched, and because currentCheckId is still ITEM_UNKNOW_JOIN,
                // BlacklistSubscriber finishes this check by comparing the strangers against it.
                onParseDataOfStrangerConn(model);
                if (joinMacs!=null&&joinMacs.size()>0) {
                    getBlackList();
                } else {
                    checkFinish(true);
                }
            } else {
                apiError();
            }
        }
    }
    
    private void getBlackList() {
        
    	// The reply goes to BlacklistSubscriber, which caches it and routes it by currentCheckId.
    	UseCaseManager.getClientApiUseCase().getBlacklist(RouterManager.getCurrentRouterId(),new BlacklistMapper(),new BlacklistSubscriber());
    }
    
    private void checkWifiPassword() {
    	String rid = RouterManager.getCurrentRouterId();
    	UseCaseManager.getClientApiUseCase().getWiFiInfo(rid,new WiFiInfoMapper(rid),new WiFiInfoSubscriber());
    }

    public class WiFiInfoSubscriber extends ExamBaseSubscriber<ArrayList<WifiInfo>> {
        public WiFiInfoSubscriber() {
            super();
        }

        @Override
        public void onNext(ArrayList<WifiInfo> wiFiInfos) {
            if (wiFiInfos != null) {
                // Fails if any enabled network has no encryption. Disabled networks are skipped,
                // and an empty list passes. For example, a disabled open 2.4G network plus an
                // encrypted 5G network passes.
                boolean notSetPwd = false;
                WifiInfo wifiInfo;
                for(int i=0;i<wiFiInfos.size();i++){
                	 wifiInfo = wiFiInfos.get(i);
                	 if(wifiInfo.isDisabled())continue;
                	 if(wifiInfo.isNotEncryption()){
                		 notSetPwd = true;
                	 }
                }
                checkFinish(!notSetPwd);
            } else {
                apiError();
            }
        }
    }
    
    private void checkAdmainPassword() {
    	UseCaseManager.getClientApiUseCase().getAdmainPasswordInfo(RouterManager.getCurrentRouterId(),null,new AdmainPasswordInfoSubscriber());
    }
    
    public class AdmainPasswordInfoSubscriber extends ExamBaseSubscriber<JSONObject> {
        public AdmainPasswordInfoSubscriber() {
            super();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            LogUitl.e("AdmainPasswordInfoSubscriber:"+e.getMessage());
        }

        @Override
        public void onNext(JSONObject model) {
            // Logs the whole response at error level.
            LogUitl.e("AdmainPasswordInfoSubscriber:"+model);
            if (model != null) {
            	boolean isSysPasswordDefault = false;//是否默认密码
                JSONObject appData = model.optJSONObject("app_data");
                if (appData != null) {
                	// A response without app_data passes, but app_data without sys_pwd_default
                	// falls back to 1 and so fails as a default password.
                	isSysPasswordDefault = appData.optInt("sys_pwd_default",1)==1?true:false;
                }
                checkFinish(!isSysPasswordDefault);
            } else {
                apiError();
            }
        }
    }
    
    private void checkDefinedDNS() {
    	UseCaseManager.getClientApiUseCase().getWanConfig(RouterManager.getCurrentRouterId(),null,new WanConfigSubscriber());
    }
    
    public class WanConfigSubscriber extends ExamBaseSubscriber<JSONObject> {
        public WanConfigSubscriber() {
            super();
        }

        @Override
        public void onNext(JSONObject model) {
            if (model != null) {
            	boolean activeRideDns = false;//0代表广播DNS ；1代表自定义DNS
                JSONObject appData = model.optJSONObject("app_data");
                // Only active_override_dns equal to 1 fails. A missing app_data or key passes.
                activeRideDns = appData != null && (appData.optInt("active_override_dns",0)==1);
                if(!activeRideDns){
                	  checkFinish(true);
                }else{
                	 checkFinish(false);
                }
            } else {
                apiError();
            }
        }
    }
    
    private void checkStarLinked() {
    	// Asks for today's device connection history, with the date as yyyyMMdd. RptDeviceMapper
    	// turns it into the Boolean that ConnDeviceSubscriber reports unchanged.
    	UseCaseManager.getClientApiUseCase().
    	connDeviceHistory(RouterManager.getCurrentRouterId(),
    			DateUtil.getToday_yyyyMMdd(),
    			false,
    			new RptDeviceMapper(),
    			new ConnDeviceSubscriber()
    			);
    }
    
    private void checkNetworkShield() {
    	UseCaseManager.getClientApiUseCase().getShieldState(RouterManager.getCurrentRouterId(),null,new ShieldStateSubscriber());
    }
    
    public class ShieldStateSubscriber extends ExamBaseSubscriber<JSONObject> {
        public ShieldStateSubscriber() {
            super();
        }

        /**
         * The result is enable == 1. A missing enable key counts as 0.
         */
        @Override
        public void onNext(JSONObject model) {
            if (model != null) {
            	boolean shieldOpen = false;//1代表已开启网络安全强化
                JSONObject appData = model.optJSONObject("app_data");
                // A response without app_data also counts as shield off.
                shieldOpen = appData != null && appData.optInt("enable",0)==1;
                checkFinish(shieldOpen);
            } else {
                apiError();
            }
        }
    }
    
    private void checkBacklist() {
    	// Sends no request when no blacklisted MAC reached the threshold. If the stranger-join
    	// check already cached the blacklist, it is compared directly.
    	if(joinMacsBacklist!=null&&joinMacsBacklist.size()!=0){
    		if(blackList==null){
    			getBlackList();
    		}else{
    			onHandleBlocklistInStranger(blackList);
    		}
		}else{
			checkFinish(true);
		}
    }
    
    private void chekSpecilSignal() {
    	UseCaseManager.getClientApiUseCase().getWifiChannel(RouterManager.getCurrentRouterId(),false,null,new WiFiChannelSubscriber());
    }
    
    public class WiFiChannelSubscriber extends ExamBaseSubscriber<JSONObject> {
        public WiFiChannelSubscriber() {
            super();
        }

        @Override
        public void onNext(JSONObject model) {
            if (model != null) {
            	JSONObject jsonObject = model.optJSONObject("app_data");
            	// A missing app_data or channel_autoreal reads as 0, which passes.
            	int autChannel = jsonObject != null ? jsonObject.optInt("channel_autoreal",0) : 0;//channel_autoreal 实际使用的信道
            	if(autChannel == 12||autChannel == 13){//12,13为特殊信道，如果为特殊信道 直接显示红色，
            		checkFinish(false);
            	}else{
            		checkFinish(true);
            	}
            } else {
                apiError();
            }
        }
    }
    
    private void setDefaultDns() {
        UseCaseManager.getClientApiUseCase().setDefaultDns(RouterManager.getCurrentRouterId(),null, new SetDNSSubscriber());
    }
    
    /**
     * Unlike the check subscribers, this one backs an optimize action. It reports through a
     * success tip and optimzieFinish, and does nothing when the model is null or the view is gone.
     */
    public class SetDNSSubscriber extends BasePresenter<IBaseView>.ActionSubscriber {

        public SetDNSSubscriber() {
            super(true,true);
        }

        @Override
        public void onNext(JSONObject model) {
            if (model != null&&getView()!=null) {
                getView().showSuccessTip(R.string.set_success);
            	optimzieFinish(IExamAction.ITEM_DNS);
            }
        }
    }

    private class BlacklistSubscriber extends ExamBaseSubscriber<Blacklist> {

        @Override
        public void onNext(Blacklist blacklist) {
        	
            // Cached before routing so a later blacklist check in the same run can skip the
            // request.
            blackList = blacklist;
            // Reached through the stranger-join check, it compares joinMacs. Any other item, which
            // in practice is ITEM_BLACKLIST through checkBacklist, compares joinMacsBacklist.
            if(currentCheckId == IExamAction.ITEM_UNKNOW_JOIN){
            	onHandleBlockedlistOutStranger(blacklist);
            }else{
            	onHandleBlocklistInStranger(blacklist);
            }
        }
    }
    
    private class ConnDeviceSubscriber extends ExamBaseSubscriber<Boolean> {

        @Override
        public void onNext(Boolean hasRpt) {
           // The Boolean from RptDeviceMapper decides pass or fail directly.
           checkFinish(hasRpt);
        }
    }

    /**
     * Precondition: joinMacsBacklist is non-null, which holds because only checkBacklist's guarded
     * path reaches this. Fails if any blacklisted MAC matches a frequent blacklisted join,
     * ignoring colons and case. An empty blacklist passes.
     */
    private void onHandleBlocklistInStranger(Blacklist blacklist) {
        List<ConnDevice> connectedDevices = blacklist.getBlackDevices();
        if (connectedDevices != null && connectedDevices.size() != 0) {
            boolean isInBlockedList = false;
            for (int i=0;i<connectedDevices.size();i++) {
                String backlistMacString = connectedDevices.get(i).getMac();
                for (int j=0;j<joinMacsBacklist.size();j++) {
                    if (MacUtil.macAEqualsMacB(joinMacsBacklist.get(j), backlistMacString)) {
                        isInBlockedList = true;
                        break;
                    }
                }
                // Stops the outer loop as soon as one match is found.
                if (isInBlockedList) break;
            }
           checkFinish(!isInBlockedList);
        } else {
            checkFinish(true);
        }
    }

    /**
     * Passes only when every frequent stranger is already on the blacklist. For example, strangers
     * A and B against blacklist [A] leave B unmatched, so the check fails. An empty or null
     * blacklist fails because joinMacs is non-empty when this runs. Null blacklist entries are
     * skipped.
     */
    private void onHandleBlockedlistOutStranger(Blacklist blacklist) {
        List<ConnDevice> connectedDevices = blacklist.getBlackDevices();
        if (connectedDevices != null && connectedDevices.size() != 0) {
            boolean isOutOfBlockedList = false;
            for (int i=0;i<joinMacs.size();i++) {
                boolean isMatched = false;
                for (ConnDevice device : connectedDevices) {
                    if(device==null) continue;
                    if (MacUtil.macAEqualsMacB(joinMacs.get(i),device.getMac())) {
                        isMatched = true;
                        break;
                    }
                }
                if (!isMatched) {
                    isOutOfBlockedList = true;
                    break;
                }
            }
            if (isOutOfBlockedList) {
            	checkFinish(false);
            } else {
               checkFinish(true);
            }
        } else {
        	checkFinish(false);
        }
    }
    
    private void onParseDataOfStrangerConn(JSONObject responseParser) {
    	// Both warning sets are read from the one data object, through deviceInfo's nested path.
    	JSONObject dataJSONObject = responseParser.optJSONObject("data");
		parserUnknownJoin(deviceInfo(dataJSONObject, "unknown_join_waring"));
		parserBlackJoin(deviceInfo(dataJSONObject, "black_join_waring"));
	}

	/**
	 * A missing warning or data object gives null, which the parsers skip.
	 */
	private JSONObject deviceInfo(JSONObject data, String warning) {
		JSONObject warningObject = data.optJSONObject(warning);
		JSONObject warningData = warningObject != null ? warningObject.optJSONObject("data") : null;
		// The result is device_info, an object keyed by MAC whose values are attempt counts.
		return warningData != null ? warningData.optJSONObject("device_info") : null;
	}
    
    private void parserUnknownJoin(JSONObject unknownDeviceInfo) {
		if(unknownDeviceInfo!=null){
			Iterator<String> keys = unknownDeviceInfo.keys();
			if(keys!=null){
				while(keys.hasNext()){
					String key = keys.next();
					// optInt falls back to 0 for values that aren't numbers. For example, a key
					// with 31 is added and a key with 5 is not.
					if(unknownDeviceInfo.optInt(key,0)>=WEEKLY_ATTEMPT_CONN_TIMES){
						if(joinMacs==null)joinMacs = new ArrayList<>();
							joinMacs.add(key);
					}
				}
			}
		}
	}

	private void parserBlackJoin(JSONObject blackJoinDeviceInfo) {
		if(blackJoinDeviceInfo!=null){
			Iterator<String> keys = blackJoinDeviceInfo.keys();
			if(keys!=null){
				while(keys.hasNext()){
					String key = keys.next();
					// Same selection as parserUnknownJoin, but with the lower threshold. A key
					// with 3 is added and a key with 2 is not.
					if(blackJoinDeviceInfo.optInt(key,0)>=WEEKLY_BACKLIST_CONN_TIMES){
						if(joinMacsBacklist==null)joinMacsBacklist = new ArrayList<>();
							joinMacsBacklist.add(key);
					}
				}
			}
		}
	}
}

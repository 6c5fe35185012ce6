/*
 * Shows the result of a one-key router check as either a normal summary panel or an error panel,
 * chosen by the WAN state code carried in the launching intent. itemType holds that code and is
 * read by refreshViewShow, to pick the visible panel, and by initPresetData, which asks the
 * presenter for Wi-Fi, device-count and guest-network data only in the normal state. The presenter
 * answers through the notify* callbacks, which write band rows into the normal panel. The
 * band-specific notify*Router methods all go through fillViewDatas, where a null band info hides
 * that row. Clicks on either panel lead to customer service, router configuration or a fresh
 * check.
 */
package com.cynoto.gee.mvp.view.activity.occhecking;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.ConnectDeviceCount;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.tools.GuestNetwork;
import com.cynoto.gee.mvp.contract.InitRouterCheckingContract;
import com.cynoto.gee.mvp.presenter.InitRouterCheckingPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.RouterCheckingErrorTitle;
import com.cynoto.gee.mvp.view.widget.RouterCheckingNomalTitle;

public class InitRouterCheckingActivity extends BaseActivity<InitRouterCheckingPresenter> implements InitRouterCheckingContract.View{

    /**
     * State codes: 0 is the normal state, while 1, 2 and 3 are error kinds that are also passed to
     * the error panel's setViewType.
     */
    public static final int PPPOE_ERROR_STATUS = 2;
    public static final int UNKOWN_ERROR_STATUS = 3;
    public static final int NORMAL_STATUS = 0;
    public static final int DNS_ERROR_STATUS = 1;
	/**
	 * Intent extra key for the state code; initIntentData falls back to NORMAL_STATUS when the
	 * extra is absent.
	 */
	private static String PARAM_WAN_NET_STATE_CODE = "PARAM_WAN_NET_STATE_CODE";
    @Bind(R.id.rcnt_normal_view)
    RouterCheckingNomalTitle rcntNormalView;
    @Bind(R.id.rcet_error_view)
    RouterCheckingErrorTitle rcetErrorView;
    private boolean isDirectConnect = false;
    /**
     * Current state code; it starts as NORMAL_STATUS, so without an intent the normal panel is
     * chosen.
     */
    private int itemType = NORMAL_STATUS;

	/**
	 * Builds the launch intent with the action as given and the state code as an int extra. For
	 * example, passing DNS_ERROR_STATUS (1) makes refreshViewShow show the error panel in its DNS
	 * form.
	 */
	public static Intent getCallingIntent(Context context,String action, int wanNetStateCode) {
		Intent intent = new Intent(context, InitRouterCheckingActivity.class);
		intent.putExtra(PARAM_WAN_NET_STATE_CODE, wanNetStateCode);
		intent.setAction(action);
		return intent;
	}

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

	@Override
	protected void initIntentData() {
		if (getIntent() != null){
			Intent intent = getIntent();
            itemType = intent.getIntExtra(PARAM_WAN_NET_STATE_CODE, NORMAL_STATUS);
		}
	}
	
	/**
	 * Changes the state after launch and redraws at once. It does not rerun initPresetData, so
	 * switching to NORMAL_STATUS this way fetches no Wi-Fi or device data.
	 */
	public void setItemType(int type){
		itemType = type;
		refreshViewShow();
	}

    /**
     * Codes outside 0 to 3 match no case, so visibility is left as it was. For an error code the
     * panel is shown first and then told which error to show; for example, 2 gives the PPPoE form.
     */
    private void refreshViewShow() {
        switch (itemType) {
        case NORMAL_STATUS:
            showItemView(rcntNormalView);
            break;
        case PPPOE_ERROR_STATUS:
        case DNS_ERROR_STATUS:
        case UNKOWN_ERROR_STATUS:
            showItemView(rcetErrorView);
            rcetErrorView.setViewType(itemType);
            break;
        }
    }

    /**
     * Both panels are hidden before the given views are shown, so only the passed views end up
     * visible.
     */
    private void showItemView(View... view) {
        resetAllViews();
        for (View v : view) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private void resetAllViews() {
        rcetErrorView.setVisibility(View.GONE);
        rcntNormalView.setVisibility(View.GONE);
    }

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_init_router_checking;
	}

	@Override
	protected void initViewData() {
		setTitle(R.string.router_one_key_checking_title);
		refreshViewShow();
        // Both panels get the router's alias as their title even though only one is visible, so a
        // later setItemType switch shows a filled title.
        setBaseDatas(RouterManager.getCurrentRouter());
	}

    /**
     * A null current router leaves both titles untouched.
     */
    private void setBaseDatas(Router r) {
        if(r != null){
            setNormalViewDatas(r);
            setErrorViewDatas(r);
        }
    }

	private void setErrorViewDatas(Router r) {
        if(rcetErrorView != null){
        	rcetErrorView.setMainTitleText(r.getAliasName());
        }
		
	}

	private void setNormalViewDatas(Router r) {
		if(rcntNormalView != null){
			rcntNormalView.setMainTitleText(r.getAliasName());
		}
	}

    /**
     * On the error panel, the service text and image open customer service and the submit button
     * does nothing. The DNS and PPPoE fix buttons both go through the presenter's router-config
     * route.
     */
    @Override
    protected void initListener() {
        if(rcetErrorView != null){
            rcetErrorView.setOnTitleViewClickedLinster(new RouterCheckingErrorTitle.OnTitleViewClickLinster() {
                @Override
                public void onRightTopTextClicked() {
                   jump2Service();
                }

				@Override
				public void onRightTopImageClicked() {
					jump2Service();
				}

                @Override
                public void onSubmitButtonClicked() {

                }
            });

            rcetErrorView.setDnsSetClickLinstner(new RouterCheckingErrorTitle.OnDNSSetClickLinstner() {
                @Override
                public void onClick() {
                    jump2RouterConfig();
                }
            });

            rcetErrorView.setPPPoeSetClickLinstner(new RouterCheckingErrorTitle.OnPPPoESetClickLinstner() {
                @Override
                public void onClick() {
                    jump2RouterConfig();
                }
            });
        }

        // On the normal panel, submit starts a fresh router check with an empty argument, and the
        // guest-network close control asks the presenter to close the guest network.
        if(rcntNormalView != null){
        	rcntNormalView.setOnTitleViewClickedLinster(new RouterCheckingNomalTitle.OnTitleViewClickLinster() {
                @Override
                public void onRightTopTextClicked() {
                   jump2Service();
                }
				@Override
				public void onRightTopImageClicked() {
					jump2Service();
				}

                @Override
                public void onSubmitButtonClicked() {
					Navigator.jump2RouterChecking(InitRouterCheckingActivity.this,"");
                }
            });
        	
        	rcntNormalView.setOnGuestNetWorkCloseClickLisntner(new RouterCheckingNomalTitle.OnGuestNetWorkCloseClickLinstner() {
				@Override
				public void onClick() {
					presenter.closeGuestNetWork();
				}
			});
        }
    }

    private void jump2RouterConfig(){
        presenter.jump2RouterConfig();
    }


    /**
     * Opens customer service with a null second argument.
     */
    private void jump2Service(){
        Navigator.jump2CustomService(this, null);
    }

	/**
	 * Only the normal state fetches data here; the three error cases and any other code do
	 * nothing.
	 */
	@Override
	protected void initPresetData() {
		switch (itemType) {
		case NORMAL_STATUS:
			presenter.getWiFiStatus();
			presenter.getDeviceCount();
			presenter.getGuestNetWorkStatus();
			break;
		case PPPOE_ERROR_STATUS:
			break;
		case UNKOWN_ERROR_STATUS:
			break;
		case DNS_ERROR_STATUS:
			break;
		default:
			break;
		}
	}
	/**
	 * Contract callback that opens the network-setting page through WebLoader.
	 */
	@Override
	public void jump2RouterSetting() {
		WebLoader.loadNetworkSetting(this);
		
	}

	/**
	 * Shows a single merged 2.4/5 GHz row and hides the separate rows. A disabled network is shown
	 * as closed and a hidden one as hidden, both unopened and unencrypted. Otherwise the row is
	 * opened and its lock follows isNotEncryption.
	 */
	@Override
	public void notify24g5gMerged(WifiInfo wifiInfo) {
		rcntNormalView.isSupported24g(false);
		rcntNormalView.isSupported5g(false);
		rcntNormalView.isSupported24g5g(true);
		rcntNormalView.set24g5gName(wifiInfo.getSsid());
		if(wifiInfo.isDisabled()){    	
			rcntNormalView.set24g5gopend(false);
			rcntNormalView.setM24g5gEncryped(false);
			rcntNormalView.show24g5gCloseStatus(true);
			rcntNormalView.set24g5gClosedDescription(R.string.router_one_key_checking_normal_item_hasclosed);
		}else{
			if(wifiInfo.isHidden()){
				rcntNormalView.set24g5gopend(false);
				rcntNormalView.setM24g5gEncryped(false);
				rcntNormalView.show24g5gCloseStatus(true);
				rcntNormalView.set24g5gClosedDescription(R.string.router_one_key_checking_normal_item_hashidden);
			}else{
				if(wifiInfo.isDisabled()){
					rcntNormalView.set24g5gopend(false);
				}else{
					rcntNormalView.set24g5gopend(true);
				}
				if(wifiInfo.isNotEncryption()){
					rcntNormalView.setM24g5gEncryped(false);
				}else{
					rcntNormalView.setM24g5gEncryped(true);
				}
			}
		} 
	}

	/**
	 * Same rules as notify24g5gMerged, applied to the 2.4 GHz row alone, with the 5 GHz and merged
	 * rows hidden.
	 */
	@Override
	public void notify24gSupported(WifiInfo wifiInfo) {
		rcntNormalView.isSupported24g5g(false);
		rcntNormalView.isSupported5g(false);
		rcntNormalView.isSupported24g(true);
		rcntNormalView.set24gName(wifiInfo.getSsid());
		if(wifiInfo.isDisabled()){  
			rcntNormalView.set24Gopend(false);
			rcntNormalView.set24gEncryped(false);
			rcntNormalView.show24gCloseStatus(true);
			rcntNormalView.set24gClosedDescription(R.string.router_one_key_checking_normal_item_hasclosed);
		}else{
			if(wifiInfo.isHidden()){
				rcntNormalView.set24Gopend(false);
				rcntNormalView.set24gEncryped(false);
				rcntNormalView.show24gCloseStatus(true);
				rcntNormalView.set24gClosedDescription(R.string.router_one_key_checking_normal_item_hashidden);
			}else{
				if(wifiInfo.isDisabled()){
					rcntNormalView.set24Gopend(false);
				}else{
					rcntNormalView.set24Gopend(true);
				}
				if(wifiInfo.isNotEncryption()){
					rcntNormalView.set24gEncryped(false);
				}else{
					rcntNormalView.set24gEncryped(true);
				}
			}
		}
	}

	/**
	 * Same rules again, applied to the 5 GHz row alone, with the 2.4 GHz and merged rows hidden.
	 */
	@Override
	public void notify5gSupported(WifiInfo wifiInfo) {
		rcntNormalView.isSupported24g5g(false);
		rcntNormalView.isSupported24g(false);
		rcntNormalView.isSupported5g(true);
		rcntNormalView.set5gName(wifiInfo.getSsid());
		if(wifiInfo.isDisabled()){  
			rcntNormalView.set5gopend(false);
			rcntNormalView.set5gEncryped(false);
			rcntNormalView.show5gCloseStatus(true);
			rcntNormalView.set5gClosedDescription(R.string.router_one_key_checking_normal_item_hasclosed);
		}else{
			if(wifiInfo.isHidden()){
				rcntNormalView.set5gopend(false);
				rcntNormalView.set5gEncryped(false);
				rcntNormalView.show5gCloseStatus(true);
				rcntNormalView.set5gClosedDescription(R.string.router_one_key_checking_normal_item_hashidden);
			}else{
				if(wifiInfo.isDisabled()){
					rcntNormalView.set5gopend(false);
				}else{
					rcntNormalView.set5gopend(true);
				}
				if(wifiInfo.isNotEncryption()){
					rcntNormalView.set5gEncryped(false);
				}else{
					rcntNormalView.set5gEncryped(true);
				}
			}
		} 
	}
	
	/**
	 * Shows separate 2.4 and 5 GHz rows and hides the merged one. Each band is judged on its own,
	 * 5 GHz first. For example, a disabled 5 GHz with a visible 2.4 GHz shows 5 GHz as closed and
	 * 2.4 GHz as opened.
	 */
	@Override
	public void notify24g5gSupported(WifiInfo wifiInfo24g,WifiInfo wifiInfo5g) {
		rcntNormalView.isSupported24g5g(false);
		rcntNormalView.isSupported24g(true);
		rcntNormalView.isSupported5g(true);
		rcntNormalView.set5gName(wifiInfo5g.getSsid());
		if(wifiInfo5g.isDisabled()){	
			rcntNormalView.set5gopend(false);
			rcntNormalView.set5gEncryped(false);
			rcntNormalView.show5gCloseStatus(true);
			rcntNormalView.set5gClosedDescription(R.string.router_one_key_checking_normal_item_hasclosed);
		}else{
			if(wifiInfo5g.isHidden()){
				rcntNormalView.set5gopend(false);
				rcntNormalView.set5gEncryped(false);
				rcntNormalView.show5gCloseStatus(true);
				rcntNormalView.set5gClosedDescription(R.string.router_one_key_checking_normal_item_hashidden);
			}else{
				if(wifiInfo5g.isDisabled()){
					rcntNormalView.set5gopend(false);
				}else{
					rcntNormalView.set5gopend(true);
				}
				if(wifiInfo5g.isNotEncryption()){
					rcntNormalView.set5gEncryped(false);
				}else{
					rcntNormalView.set5gEncryped(true);
				}
			}
		}
		rcntNormalView.set24gName(wifiInfo24g.getSsid());
		if(wifiInfo24g.isDisabled()){		
			rcntNormalView.set24Gopend(false);
			rcntNormalView.set24gEncryped(false);
			rcntNormalView.show24gCloseStatus(true);
			rcntNormalView.set24gClosedDescription(R.string.router_one_key_checking_normal_item_hasclosed);
		}else{
			if(wifiInfo24g.isHidden()){
				rcntNormalView.set24Gopend(false);
				rcntNormalView.set24gEncryped(false);
				rcntNormalView.show24gCloseStatus(true);
				rcntNormalView.set24gClosedDescription(R.string.router_one_key_checking_normal_item_hashidden);
			}else{
				if(wifiInfo24g.isDisabled()){
					rcntNormalView.set24Gopend(false);
				}else{
					rcntNormalView.set24Gopend(true);
				}
				if(wifiInfo24g.isNotEncryption()){
					rcntNormalView.set24gEncryped(false);
				}else{
					rcntNormalView.set24gEncryped(true);
				}
			}
		} 
	}

	@Override
	public void notifyGuestNetWorkStatus(GuestNetwork guestNetwork) {
		if(guestNetwork.isRunning()){
			rcntNormalView.setGuestNetWork(true);
		}else{
			rcntNormalView.setGuestNetWork(false);
		}
		
	}

	/**
	 * A null count or a missing panel is ignored; otherwise the panel shows the total of all
	 * connected devices.
	 */
	@Override
	public void notifyConnectDevCount(ConnectDeviceCount count) {
		if(count != null && rcntNormalView != null){
			rcntNormalView.setConnectedDevCount(count.getAllConnectDevCount());
		}		
	}

	/**
	 * Shared path for the band-specific router callbacks. Each non-null argument shows and fills
	 * its row, and each null one hides it. bandCount only tunes labels, picking the 5 GHz band
	 * name and the merged notice. Nothing happens if the normal panel is absent.
	 */
	private void fillViewDatas(RouterWifiInfo wifi24g,RouterWifiInfo wifi5g,RouterWifiInfo wifi5g2,RouterWifiInfo wifiMerged,int bandCount){
		if(rcntNormalView == null){
			return;
		}
		initViewsStatus(wifi24g == null ? false : true,wifi5g == null ? false :true,wifi5g2 == null ? false :true,wifiMerged == null ? false :true);
		if(wifi24g != null){
			fill24GDatas(wifi24g);
		}
		if(wifi5g != null){
			fill5G1Datas(wifi5g,bandCount);
		}
		if(wifi5g2 != null){
			fill5G2Datas(wifi5g2);
		}
		if(wifiMerged != null){
			fillMergedDatas(wifiMerged,bandCount);
		}
	}
	/**
	 * Unlike the WifiInfo callbacks, state here comes from isRunning and isEncrypted: not running
	 * shows closed, and running but hidden shows hidden. A bandCount of 2 or 3 picks the two- or
	 * three-band merged notice; any other value leaves the notice unchanged.
	 */
	private void fillMergedDatas(RouterWifiInfo wifiMerged, int bandCount) {
		rcntNormalView.set24g5gName(wifiMerged.getSsid());
		if(!wifiMerged.isRunning()){		
			rcntNormalView.set24g5gopend(false);
			rcntNormalView.setM24g5gEncryped(false);
			rcntNormalView.show24g5gCloseStatus(true);
			rcntNormalView.set24g5gClosedDescription(R.string.router_one_key_checking_normal_item_hasclosed);
		}else{
			if(wifiMerged.isHidden()){
				rcntNormalView.set24g5gopend(false);
				rcntNormalView.setM24g5gEncryped(false);
				rcntNormalView.show24g5gCloseStatus(true);
				rcntNormalView.set24g5gClosedDescription(R.string.router_one_key_checking_normal_item_hashidden);
			}else{
				rcntNormalView.set24g5gopend(true);
				if(!wifiMerged.isEncrypted()){
					rcntNormalView.setM24g5gEncryped(false);
				}else{
					rcntNormalView.setM24g5gEncryped(true);
				}
			}
		}
		
		if(bandCount == 2){
			rcntNormalView.setMergedNotice(R.string.router_one_key_checking_normal_item_24g5gmerged);
		}else if(bandCount == 3){
			rcntNormalView.setMergedNotice(R.string.router_one_key_checking_normal_item_24g5g15g2merged);
		}
		
	}
	/**
	 * Second 5 GHz row, which only tri-band routers fill. It uses the same closed, hidden and
	 * opened rules as fill24GDatas.
	 */
	private void fill5G2Datas(RouterWifiInfo wifi5g2) {
		rcntNormalView.set5g2Name(wifi5g2.getSsid());
		if(wifi5g2.isRunning()){
			if(wifi5g2.isHidden()){
				rcntNormalView.set5g2opend(false);
				rcntNormalView.set5g2Encryped(false);
				rcntNormalView.show5g2CloseStatus(true);
				rcntNormalView.set5g2ClosedDescription(R.string.router_one_key_checking_normal_item_hashidden);
			}else{
				rcntNormalView.set5g2opend(true);
				if(!wifi5g2.isEncrypted()){
					rcntNormalView.set5g2Encryped(false);
				}else{
					rcntNormalView.set5g2Encryped(true);
				}
			}
		}else{
			rcntNormalView.set5g2opend(false);
			rcntNormalView.set5g2Encryped(false);
			rcntNormalView.show5g2CloseStatus(true);
			rcntNormalView.set5g2ClosedDescription(R.string.router_one_key_checking_normal_item_hasclosed);	
		}
	}
	private void fill5G1Datas(RouterWifiInfo wifi5g, int bandCount) {
		rcntNormalView.set5gName(wifi5g.getSsid());
		if(wifi5g.isRunning()){
			if(wifi5g.isHidden()){
				rcntNormalView.set5gopend(false);
				rcntNormalView.set5gEncryped(false);
				rcntNormalView.show5gCloseStatus(true);
				rcntNormalView.set5gClosedDescription(R.string.router_one_key_checking_normal_item_hashidden);
			}else{
				rcntNormalView.set5gopend(true);
				if(!wifi5g.isEncrypted()){
					rcntNormalView.set5gEncryped(false);
				}else{
					rcntNormalView.set5gEncryped(true);
				}
			}
		}else{
			rcntNormalView.set5gopend(false);
			rcntNormalView.set5gEncryped(false);
			rcntNormalView.show5gCloseStatus(true);
			rcntNormalView.set5gClosedDescription(R.string.router_one_key_checking_normal_item_hasclosed);	
		}
		// A bandCount of 2 gives the plain 5 GHz name; any other count, such as 3 from a tri-band
		// router, gives the gaming 5 GHz name.
		if(bandCount == 2){
			rcntNormalView.set5gBandName(R.string.router_one_key_checking_normal_item_5g_5gname);
		}else{
			rcntNormalView.set5gBandName(R.string.router_one_key_checking_normal_item_5g_5ggame);
		}


	}
	/**
	 * Not running shows closed, running and hidden shows hidden, and running and visible shows
	 * opened with the lock taken from isEncrypted.
	 */
	private void fill24GDatas(RouterWifiInfo wifi24g) {
		rcntNormalView.set24gName(wifi24g.getSsid());
		if(wifi24g.isRunning()){
			if(wifi24g.isHidden()){
				rcntNormalView.set24Gopend(false);
				rcntNormalView.set24gEncryped(false);
				rcntNormalView.show24gCloseStatus(true);
				rcntNormalView.set24gClosedDescription(R.string.router_one_key_checking_normal_item_hashidden);
			}else{
				rcntNormalView.set24Gopend(true);
				if(!wifi24g.isEncrypted()){
					rcntNormalView.set24gEncryped(false);
				}else{
					rcntNormalView.set24gEncryped(true);
				}
			}
		}else{
			rcntNormalView.set24Gopend(false);
			rcntNormalView.set24gEncryped(false);
			rcntNormalView.show24gCloseStatus(true);
			rcntNormalView.set24gClosedDescription(R.string.router_one_key_checking_normal_item_hasclosed);	
		}
	}
	/**
	 * Row visibility flags, one per argument, in the order 2.4 GHz, 5 GHz, second 5 GHz, merged.
	 */
	private void initViewsStatus(boolean supported24g,boolean supported5g, boolean supported5g2,boolean supported24g5g){
		rcntNormalView.isSupported24g(supported24g);
		rcntNormalView.isSupported5g(supported5g);
		rcntNormalView.isSupported5g2(supported5g2);
		rcntNormalView.isSupported24g5g(supported24g5g);
	}

	/**
	 * A single-band router without 2.4 GHz info leaves the panel as it was instead of hiding every
	 * row.
	 */
	@Override
	public void notifySingleBandRouter(RouterSingleBandWifiInfo  singleWifiInfo) {
		if(rcntNormalView == null || singleWifiInfo == null){
			return;
		}
		RouterWifiInfo wifi24g = singleWifiInfo.getWifiInfo24g();
		if(wifi24g != null){
			fillViewDatas(wifi24g, null, null, null, 1);
		}
	}

	@Override
	public void notifyDuoBandRouter(RouterDualBandWifiInfo duoBandWifiInfo) {
		if(duoBandWifiInfo != null){
			RouterWifiInfo wifi24g = duoBandWifiInfo.getWifiInfo24g();
			RouterWifiInfo wifi5g = duoBandWifiInfo.getWifiInfo5g();
			// If the 5 GHz radio reports it is merged with 2.4 GHz, only the merged row is shown,
			// filled from the 2.4 GHz info. For example, merged gives fillViewDatas(null, null,
			// null, wifi24g, 2); otherwise the call is (wifi24g, wifi5g, null, null, 2).
			if(wifi5g != null && wifi5g.isMerged24g()){
				fillViewDatas(null, null, null, wifi24g, 2);
			}else{
				fillViewDatas(wifi24g, wifi5g, null, null, 2);
			}
		}
	}

	@Override
	public void notifyTriBandRouter(RouterTripleBandWifiInfo  tripleWifiInfo) {
		if(tripleWifiInfo != null){
			RouterWifiInfo wifi24g = tripleWifiInfo.getWifiInfo24g();
			RouterWifiInfo wifi5g1 = tripleWifiInfo.getWifiInfo5g1();
			RouterWifiInfo wifi5g2 = tripleWifiInfo.getWifiInfo5g2();
			// Same merge test on the first 5 GHz radio. When merged, the second 5 GHz info is
			// dropped and only the merged row appears, with the three-band notice.
			if(wifi5g1 != null && wifi5g1.isMerged24g()){
				fillViewDatas(null, null, null, wifi24g, 3);
			}else{
				fillViewDatas(wifi24g, wifi5g1, wifi5g2, null, 3);
			}
		}
	}
		
}

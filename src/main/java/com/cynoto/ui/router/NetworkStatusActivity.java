/*
 * Shows the network details of the selected router, whether it is online, its LAN IP, WAN IP,
 * mask, gateway and up to two DNS servers, plus an NP row and a broadband panel built from the
 * router's brand data. refreshStatus draws everything from the cached Router object held by
 * RouterManager. loadData draws that cached state at once and then asks for fresh WAN and NP data.
 * Both answers arrive in onRequestSuccess, which updates the router model and then redraws, so the
 * view always follows the model. Taps on the NP, Unicom and speed-up rows open further screens.
 */
package com.cynoto.ui.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.BrandInfo;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.WanInfo;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.utils.image.ImageLoader2;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class NetworkStatusActivity extends BaseActivity implements ActivityTracker.ApiCallback {

	TextView networkStatusText;
	TextView ipAddressText;
	TextView subnetMaskText;
	TextView gatewayText;
	TextView wanIpText;
	
	TextView dnsAddressText;
	TextView dnsTwoAddressText;
	TextView brandWidthText;//自己线路宽带使用量
	TextView speedUpBrandText;//提速线路可使用线路
	TextView routerNpText;
	
	View dnsTwoLayout;
	View dnsLayout;
	View routerAddressLayout;
	View onlineLayout;
	View npLayout;
	
	LinearLayout uncoinLayout;
	LinearLayout brandWidthContainer;
	RelativeLayout brandSpeedUpLayout;
	ImageView operatorLogo;
	
	/**
	 * Kept from the last refreshStatus so that the Unicom and speed-up click handlers can read its
	 * URL. It stays null until an online router with brand data has been drawn.
	 */
	BrandInfo brandInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}

	
	@Override
	protected void onViewClick(View v ){
		switch (v.getId()) {
		// Feedback about the NP needs an account, so a guest is sent to the login prompt instead
		// of the feedback screen.
		case R.id.ll_router_np:
			if(UserSession.getInstance().isLoggedIn()){
				MobclickAgent.onEvent(this, "click_np_feedback");
				startActivity(new Intent(this, NpFeedBackActivity.class));
			}else{
				showLoginRequired();
			}
			break;
		case R.id.ll_uncoin_layout:
			// Both brand rows use the same brand URL and differ only in the Navigator method. A
			// missing brand or an empty URL makes the tap do nothing.
			if(brandInfo!=null&&!TextUtils.isEmpty(brandInfo.getUrl())){
				Navigator.openUnicom(this,brandInfo.getUrl());
			}
			break;
			
		case R.id.rl_brand_speed_up://去提速
			if(brandInfo!=null&&!TextUtils.isEmpty(brandInfo.getUrl())){
				Navigator.openSpeedUp(this,brandInfo.getUrl());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		
		routerAddressLayout = findViewById(R.id.ll_router_address);
		
		dnsLayout = findViewById(R.id.ll_dns);
		dnsTwoLayout = findViewById(R.id.ll_dns_two);
		
		networkStatusText = (TextView)findViewById(R.id.tv_network_status);
		ipAddressText = (TextView)findViewById(R.id.tv_ip_address);
		
		dnsAddressText = (TextView)findViewById(R.id.tv_dns_address);
		
		onlineLayout = findViewById(R.id.online_layout);
		npLayout = findViewById(R.id.ll_router_np);
		routerNpText = (TextView)findViewById(R.id.tv_router_np);
		
		
		dnsTwoAddressText= (TextView)findViewById(R.id.tv_dns_two_address);
		wanIpText = (TextView)findViewById(R.id.tv_wan_ip);
		subnetMaskText = (TextView)findViewById(R.id.tv_subnet_mask);
		gatewayText = (TextView)findViewById(R.id.tv_gateway);
		
		brandWidthText= (TextView)findViewById(R.id.tv_brand_width);
		operatorLogo= (ImageView)findViewById(R.id.iv_operater_logo);
		brandWidthContainer = (LinearLayout)findViewById(R.id.ll_brand_width_contain);
		uncoinLayout = (LinearLayout)findViewById(R.id.ll_uncoin_layout);
		brandSpeedUpLayout = (RelativeLayout)findViewById(R.id.rl_brand_speed_up);
		speedUpBrandText = (TextView)findViewById(R.id.tv_speedup_brand);
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_network_status);
	}
	
	@Override
	protected void loadData() {
		
		// Draws the cached state first, so the screen is filled before any network answer arrives.
		refreshStatus();
		
		// WAN data is only requested while a router connection exists, and the NP name only for a
		// logged-in user. This activity is passed as the callback, so each answer comes back to
		// onRequestSuccess.
		if(UserSession.getInstance().isRouterConnected()){
			RouterApi.getWanInfo(this, this);
		 }
		  
		if(UserSession.getInstance().isLoggedIn()){
			RouterApi.getRouterNp(this,this);
		}
	}
	
	@Override
	protected void bindListeners() {
		
		brandSpeedUpLayout.setOnClickListener(this);
		uncoinLayout.setOnClickListener(this);
		npLayout.setOnClickListener(this);
		
	}


	@Override
	protected void refreshStatus() {
		// Every view touched here is assigned in initViews, so this must not run before initViews.
		Router router = RouterManager.getInstance().getSelectedRouter();     
		// Hidden first on each pass, so the Unicom row only shows when the branch below turns it
		// on again. An offline router therefore never keeps it.
		uncoinLayout.setVisibility(View.GONE);
		if(router != null && router.isOnline()){
			onlineLayout.setVisibility(View.VISIBLE);
			
			networkStatusText.setText(R.string.connected);
			ipAddressText.setText(router.getIpAddress());
			
			WanInfo wanInfo = router.getWanInfo();
			
			if(wanInfo != null){
				wanIpText.setText(wanInfo.getWanIp());
				subnetMaskText.setText(wanInfo.getSubnetMask());
				gatewayText.setText(wanInfo.getGateway());
				// An empty DNS list leaves the first DNS text as it was. One entry fills only the
				// first row, and the second row is hidden below. Two or more entries show entries
				// 0 and 1, and any further entries are not shown.
				if(wanInfo.getDnsList().size()>0){
					dnsAddressText.setText(wanInfo.getDnsList().get(0));
				}
			}
			if(wanInfo !=null && wanInfo.getDnsList().size() > 1 ){
				dnsTwoLayout.setVisibility(View.VISIBLE);
				dnsTwoAddressText.setText(wanInfo.getDnsList().get(1));
			}else{
				dnsTwoLayout.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(router.getNpName())) {
				npLayout.setVisibility(View.VISIBLE);
				routerNpText.setText(router.getNpName());
			}else{
				npLayout.setVisibility(View.GONE);
			}
				
			// An enabled Unicom brand shows only the Unicom row and leaves the bandwidth and
			// speed-up views as they were. Otherwise, a bandwidth of 100 is shown as "100MB", and
			// 0 or less hides that row.
			brandInfo = router.getBrandInfo();
			if(brandInfo !=null ){
					if(brandInfo!=null&&brandInfo.isUnicom()&&brandInfo.isUnicomEnabled()){
						uncoinLayout.setVisibility(View.VISIBLE);
					}else{
						if(brandInfo.getBandwidth()>0){
							brandWidthContainer.setVisibility(View.VISIBLE);
							brandWidthText.setText(brandInfo.getBandwidth()+"MB");
						}else{
							brandWidthContainer.setVisibility(View.GONE);
						}
						if(brandInfo.canSpeedUp()){//可提速
							brandSpeedUpLayout.setVisibility(View.VISIBLE);
							speedUpBrandText.setText("当前可提速带宽 "+brandInfo.getSpeedUpBandwidth()+"M");
						}else{
							brandSpeedUpLayout.setVisibility(View.GONE);
						}
					}
					// The logo is loaded for either brand branch, but only when a logo URL is
					// present.
					if(!TextUtils.isEmpty(brandInfo.getOperatorLogo()))
						ImageLoader2.display(operatorLogo, brandInfo.getOperatorLogo());
			}else{
				brandWidthContainer.setVisibility(View.GONE);
			}
			
			
			
		}else{
			
			// Offline hides the whole details block and shows the unconnected text. The cached
			// brandInfo field is left unchanged.
			onlineLayout.setVisibility(View.GONE);
			networkStatusText.setText(R.string.unconnected);
			
			// Offline hides the whole NP row.
			npLayout.setVisibility(View.GONE);
		}
		
	}


	@Override
	public void onRequestSuccess(ApiRequest request, ApiResponse response) {
		switch (request.getAction()) {
		case OPENAPI_ROUTER_WAN_INFO_GET:
			// The answer is parsed into the WanInfo object the selected router already holds. The
			// redraw then picks it up through router.getWanInfo().
			RouterManager.getInstance().getSelectedRouter().getWanInfo().parse(request,response);
			refreshStatus();
			break;

		case URL_ROUTER_NP_GET_NEW:
			
			if(response.isSuccess()){
				// The NP name is only updated on a successful response. The row is then shown and
				// filled from the current router either way, so a failed answer shows the name
				// that was already stored.
				RouterManager.getCurrentRouter().updateNp(request, response);
			}
			npLayout.setVisibility(View.VISIBLE);
			routerNpText.setText(RouterManager.getCurrentRouter().getNpName());
			
			break;
			
		default:
			break;
		}
		
	}

	/**
	 * Errors, exceptions and request completion change nothing on screen, so the last cached
	 * values stay in view.
	 */
	@Override
	public void onRequestError(ApiRequest request, ResultCode resultCode) {
	}


	@Override
	public void onRequestException(ApiRequest request, Throwable e) {
	}

	@Override
	public void onRequestFinished(ApiRequest request) {
	}
}

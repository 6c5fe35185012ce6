/*
 * Shows the details of one WiFi extender, taken from the intent, and lets the user rename it, move
 * it, reboot it, switch its connect mode, or open the extender setup screen. PARAM_FROM picks the
 * source. "FROM_MAIN_TOP" fills apRouter from an ApRouter, and "FROM_CONNECT_LIST" fills
 * listRouter from a RouterDevice. Every action therefore checks from together with the matching
 * non-null field. Work that touches the router goes through ApRouterConnectDetailPresenter, whose
 * callbacks update the model fields and the views. A reboot or mode change sends the user to login
 * and closes this screen. Position edits go through SetPositionActivity and return in
 * onActivityResult.
 */
package com.cynoto.ui.router;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.ApRouterStore;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.router.ApRouter;
import com.cynoto.model.router.PlaceFormatter;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.presenter.router.ApRouterConnectDetailPresenter;
import com.cynoto.presenter.router.ApRouterConnectDetailView;
import com.cynoto.ui.base.MvpBaseActivity;
import com.cynoto.ui.conn.ApSetActivity;

public class ApRouterConnectDetailActivity extends MvpBaseActivity implements ApRouterConnectDetailView{

	private UINavigationView navView;
	
	private RelativeLayout tipContainer;
	private TextView tipView;
	
	private ImageView statusIcon;
	private TextView statusDesc;

	private TextView connectPatternView;
	private TextView positionView;
	private TextView macView;
	private TextView ipAddressView;
	/**
	 * Row for rebooting the extender; hidden until the device is known to be in extender/AP mode.
	 */
	private RelativeLayout rebootLayout;  //重新启动布局
	private TextView jcubeNotSupportView;
	
	ChangeNameView changeNameView;

	/**
	 * Holds the PARAM_FROM value; only "FROM_MAIN_TOP" and "FROM_CONNECT_LIST" lead to any
	 * behaviour, and any other value leaves both apRouter and listRouter null.
	 */
	String from;
	ApRouter apRouter;
	RouterDevice listRouter;

	ApRouterConnectDetailPresenter presenter;
	
	/**
	 * Name shown in the title. ChangeNameCallback overwrites it before a rename request, and
	 * onNameChanged later writes it into the model.
	 */
	String deviceName;
	
	/**
	 * Request codes for startActivityForResult: 0x100 is 256 and 0x101 is 257, so they stay
	 * distinct. onActivityResult acts only on requestPosition.
	 */
	private final int requestPosition = 0x100;  //0000 0001 0000 0000
	private final int requestLogin = 0x101;     //0000 0001 0000 0001
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_ap_router_connect_detail;
	}

	/**
	 * Only the connect-list entry loads the full device detail, because only that path sets
	 * listRouter. The result arrives in onDetailLoaded, which then fills in the mode and tip
	 * views.
	 */
	@Override
	protected void onWindowAttached() {
		if(null != listRouter){
			presenter.loadDeviceDetail(listRouter);
		}

	}

	@Override
	protected void initData() {
		navView = (UINavigationView) findViewById(R.id.nav);
		
		tipContainer = (RelativeLayout) findViewById(R.id.rl_tip_container);
		tipView = (TextView) findViewById(R.id.tv_tip);

		statusIcon = (ImageView) findViewById(R.id.iv_status_icon);
		statusDesc = (TextView) findViewById(R.id.tv_status_desc);

		connectPatternView = (TextView) findViewById(R.id.tv_connect_pattern);
		positionView = (TextView) findViewById(R.id.tv_position);
		macView = (TextView) findViewById(R.id.tv_hardware_mac);
		ipAddressView = (TextView) findViewById(R.id.tv_ip_address);
	    rebootLayout = (RelativeLayout) findViewById(R.id.rl_reboot);
	    jcubeNotSupportView = (TextView) findViewById(R.id.tv_show_jcube_not_support);
	    changeNameView = (ChangeNameView) findViewById(R.id.change_name_view);
	    
	    // initLayout calls presenter.loadRouterInfo, so it relies on initViews having created the
	    // presenter before initData runs.
	    initLayout();
	}
	

	/**
	 * Reads PARAM_FROM and PARAM_AP_ROUTER from the intent and fills the views for whichever
	 * source applies. With no intent, or an unknown source, the views keep their layout defaults.
	 */
	private void initLayout(){
		navView.setRightText("改名");
		Intent intent = this.getIntent();
		
		if(intent != null){
			from = intent.getStringExtra("PARAM_FROM");
			if("FROM_MAIN_TOP".equals(from)){
				apRouter = (ApRouter) intent.getSerializableExtra("PARAM_AP_ROUTER");
				if(null != apRouter){
					deviceName = apRouter.getName();
					navView.setTitle(deviceName);
					macView.setText(apRouter.getMac()); //mac地址
					ipAddressView.setText(apRouter.getIpAddress()); //ip地址
					presenter.loadRouterInfo(apRouter.getMac());
					// Extender mode reveals the reboot row together with the separator line above
					// it, so the row is not drawn without its border.
					if(apRouter.isExtenderMode()){
						rebootLayout.setVisibility(View.VISIBLE);
						//设置上边线的可见性
			    	    findViewById(R.id.v_reboot_top_line).setVisibility(View.VISIBLE);
					}
					// Mode text and tips appear only when a current router exists and its type is
					// not HWFROUTERTYPE_1. In extender mode the mode is labelled; an initialized
					// device gets the merge tip with an empty mode; any other device gets the
					// discovery tip, the router-mode label and the not-supported note.
					if(RouterManager.getCurrentRouter() != null 
							&& Router.RouterType.HWFROUTERTYPE_1 != RouterManager.getCurrentRouter().getRouterType()){  //设置隐藏或显示
						if(apRouter.isExtenderMode()){ 
							connectPatternView.setText("扩展模式");
						}else if(apRouter.isInitialized()){
							tipContainer.setVisibility(View.VISIBLE);
							tipView.setText("已初始化，立即合并管理");
							connectPatternView.setText("");
						}else{
							tipContainer.setVisibility(View.VISIBLE);
							tipView.setText("发现WiFi扩展器，添加到网络");
							connectPatternView.setText("路由模式");
							jcubeNotSupportView.setVisibility(View.VISIBLE);
						}
					}
				}
			}else if("FROM_CONNECT_LIST".equals(from)){
				listRouter = (RouterDevice) intent.getSerializableExtra("PARAM_AP_ROUTER");
				if(null != listRouter){
					deviceName = listRouter.getName();
					navView.setTitle(deviceName);
					
					// Online devices get the coloured status dot and text; offline ones get the
					// grey dot and a faded text colour.
					if(listRouter.isOnline()){
						statusIcon.setBackgroundResource(R.drawable.shape_circle_topo_status);
						statusDesc.setText("在线");
						statusDesc.setTextColor(0xFF92E72D);
					}else{
						statusIcon.setBackgroundResource(R.drawable.shape_circle_topo_status_grey);
						statusDesc.setText("离线");
						statusDesc.setTextColor(0x5F999999);
					}

					macView.setText(listRouter.getMac()); //mac地址
					ipAddressView.setText(listRouter.getIp()); //ip地址

					// Unlike the main-top path, mode and tip views are not set here. They wait for
					// onDetailLoaded and initExtras, once the device detail has arrived.
					presenter.loadRouterInfo(listRouter.getMac());
				}
			}
		}
	}
	
	/**
	 * Applies the same rules as the main-top branch of initLayout, using RouterDevice's isApMode
	 * and isInited. It is called only from onDetailLoaded after listRouter has been checked
	 * non-null, and it dereferences listRouter without a check.
	 */
	private void initExtras(){
		if(listRouter.isApMode()){
			rebootLayout.setVisibility(View.VISIBLE);
			//设置上边线的可见性
    	    findViewById(R.id.v_reboot_top_line).setVisibility(View.VISIBLE);
		}
		
		if(RouterManager.getCurrentRouter() != null 
				&& Router.RouterType.HWFROUTERTYPE_1 != RouterManager.getCurrentRouter().getRouterType()){  //设置隐藏或显示
			if(listRouter.isApMode()){ 
				connectPatternView.setText("扩展模式");
			}else if(listRouter.isInited()){
				tipContainer.setVisibility(View.VISIBLE);
				tipView.setText("已初始化，立即合并管理");
				connectPatternView.setText("");
			}else{
				tipContainer.setVisibility(View.VISIBLE);
				tipView.setText("发现WiFi扩展器，添加到网络");
				connectPatternView.setText("路由模式");
				jcubeNotSupportView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The null check keeps repeated calls from creating and attaching a second presenter.
	 */
	@Override
	protected void initViews() {
		if (presenter == null) {
			presenter = new ApRouterConnectDetailPresenter(this);
			presenter.attachView(this);
		}
	}

	@Override
	protected void initEvents() {
		
		// The activity itself is the click listener for each of these views, so every tap lands in
		// handleClick.
		navView.getRightButton().setOnClickListener(this);
		findViewById(R.id.ll_connect_pattern).setOnClickListener(this);
		findViewById(R.id.ll_position).setOnClickListener(this);
		rebootLayout.setOnClickListener(this);
		
		// Rename confirmations from the panel go through ChangeNameCallback, which has access to
		// this activity's fields.
		changeNameView.setListener(new ChangeNameCallback(this));
        
		//初始化或合并管理
		tipContainer.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View view) {
		// The rename button is matched by identity rather than by id. Renaming requires a session;
		// without one, login is started with requestLogin.
		if(view == navView.getRightButton()){
        	if(UserSession.getInstance().isLoggedIn()){
    			changeNameView.setVisibility(View.VISIBLE);
    			changeNameView.showDeviceName(deviceName);
        	} else{
        		Navigator.getInstance().startLogin(this, null, requestLogin);
        	}
		}else{
			switch (view.getId()) {
			case R.id.rl_tip_container://初始化或合并管理
				if("FROM_MAIN_TOP".equals(from) && null != apRouter){
					this.openApSetActivity(apRouter.getMac());  //跳转设置页面
				}else if("FROM_CONNECT_LIST".equals(from) && null != listRouter){
					this.openApSetActivity(listRouter.getMac());  //跳转设置页面
				}
				break;
			// A device already in extender/AP mode asks the presenter to switch its mode.
			// Otherwise the user is sent to ApSetActivity to turn it into an extender.
			case R.id.ll_connect_pattern: //链接模式
				if("FROM_MAIN_TOP".equals(from) && null != apRouter){
					if(apRouter.isExtenderMode()){
						presenter.changeConnectMode(apRouter.getMac());
					}else{ //跳转到路由设置页面
						this.openApSetActivity(apRouter.getMac());
					}
				}else if("FROM_CONNECT_LIST".equals(from) && null != listRouter){
					if(listRouter.isApMode()){
						presenter.changeConnectMode(listRouter.getMac());
					}else{ //跳转到路由设置页面
						this.openApSetActivity(listRouter.getMac());
					}
				}
				break;
			// Passes the current position and the mac to SetPositionActivity. The chosen value
			// returns in onActivityResult under requestPosition.
			case R.id.ll_position: //位置
				if("FROM_MAIN_TOP".equals(from) && null != apRouter){
					Intent intent = new Intent(ApRouterConnectDetailActivity.this,SetPositionActivity.class);
					intent.putExtra("currentPosition", apRouter.getPosition());
					intent.putExtra("mac", apRouter.getMac());
					startActivityForResult(intent, requestPosition);
				}else if("FROM_CONNECT_LIST".equals(from) && null != listRouter){
					Intent intent = new Intent(ApRouterConnectDetailActivity.this, SetPositionActivity.class);
					intent.putExtra("currentPosition", listRouter.getLocation());
					intent.putExtra("mac", listRouter.getMac());
					startActivityForResult(intent, requestPosition);
				}
				break;
			// Reboot goes through the presenter. On success onRebootSuccess sends the user to
			// login and closes this screen.
			case R.id.rl_reboot: //重新启动
				if("FROM_MAIN_TOP".equals(from) && null != apRouter){
					presenter.reboot(apRouter.getMac());
				}else if("FROM_CONNECT_LIST".equals(from) && null != listRouter){
					presenter.reboot(listRouter.getMac());
				}
				break;
			}
		}
	}

	/**
	 * ApSetActivity reads the mac from the PARAM_AP_ROUTER_MAC extra.
	 */
	private void openApSetActivity(String mac){
		final Intent intent = new Intent(new Intent(this,ApSetActivity.class));
		intent.putExtra("PARAM_AP_ROUTER_MAC", mac);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A position result is applied only with RESULT_OK, non-null data and a non-empty
		// currentPosition. It then updates the label, the in-memory device model and the current
		// router's ApRouterStore entry for that mac.
		switch (requestCode) {
			case requestPosition: //修改位置信息
				if (resultCode == RESULT_OK && null != data) {
					String currentPosition  = data.getStringExtra("currentPosition");
					String mac = null;
					if (!TextUtils.isEmpty(currentPosition)) {
						positionView.setText(PlaceFormatter.format(currentPosition));
						if("FROM_MAIN_TOP".equals(from) && null != apRouter){
							apRouter.setPosition(currentPosition);
							mac = apRouter.getMac();
						}else if("FROM_CONNECT_LIST".equals(from) && null != listRouter){
							listRouter.setPosition(currentPosition);
							mac = listRouter.getMac();
						}
						// If neither source model was set, mac stays null and the store is left
						// untouched, though the label has already changed.
						if(!TextUtils.isEmpty(mac))
						    saveRouterPosition(mac,currentPosition);
					}
				}
				break;
		}
	}
	

	/**
	 * Only the connect-list source reacts. The refreshing flag is cleared, the response is merged
	 * into listRouter, and initExtras then reads the updated mode and init state.
	 */
	@Override
	public void onDetailLoaded(ApiRequest.Request request, ApiResponse res) {
	    if("FROM_CONNECT_LIST".equals(from) && null != listRouter){
            listRouter.setRefreshing(false);
            listRouter.updateFromResponse(request, res);
            this.initExtras();
        }
		
	}


    /**
     * deviceName already holds the new name, set by ChangeNameCallback before the request, so the
     * model and the title both receive the confirmed value.
     */
    @Override
    public void onNameChanged() {
        if("FROM_MAIN_TOP".equals(from) && null != apRouter){
            apRouter.setName(deviceName);
        }else if("FROM_CONNECT_LIST".equals(from) && null != listRouter){
            listRouter.setName(deviceName);
        }
        navView.setTitle(deviceName);
        changeNameView.hideAndReport(true);
    }

    @Override
    public void onPositionChanged(String position) {
        if("FROM_MAIN_TOP".equals(from) && null != apRouter){
            apRouter.setPosition(position);
        }else if("FROM_CONNECT_LIST".equals(from) && null != listRouter){
            listRouter.setPosition(position);
        }
        positionView.setText(PlaceFormatter.format(position));
    }

    /**
     * After a reboot the user goes back to login, and this screen is closed so it does not show
     * stale state.
     */
    @Override
    public void onRebootSuccess() {
        Navigator.getInstance().startLogin(this, null);
        finish();
    }

    /**
     * A mode change is handled like a reboot: go to login and close this screen.
     */
    @Override
    public void onModeChanged() {
        Navigator.getInstance().startLogin(this, null);
        finish();
    }
    
    /**
	 * 存储中继位置信息
	 * @param mac
	 * @param position
	 */
	private void saveRouterPosition(String mac,String position){
		// Each lookup is null-checked. A missing current router, store or entry for the mac means
		// nothing is updated, with no error.
		final Router router = RouterManager.getCurrentRouter();
		if(null != router ){
			final ApRouterStore store = router.getApRouterStore();
			if(null != store){
				final ApRouter target = store.findByMac(mac);
				if(null != target){
					target.setPosition(position);
				}
			}
		}
	}
	
	
	/**
	 * A confirmed name goes to the router for the AP shown; closing the panel hides it.
	 */
	static class ChangeNameCallback implements ChangeNameView.OnNameChangeListener {
		private final ApRouterConnectDetailActivity activity;

		ChangeNameCallback(ApRouterConnectDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onConfirmWithType(String newName, ChangeNameView.EditType type) {
			// The mac comes from whichever source model is active. With neither set, no request is
			// sent and deviceName keeps its old value.
			String mac = null;
			if ("FROM_MAIN_TOP".equals(activity.from) && null != activity.apRouter) {
				mac = activity.apRouter.getMac();
			} else if ("FROM_CONNECT_LIST".equals(activity.from) && null != activity.listRouter) {
				mac = activity.listRouter.getMac();
			}
			if (mac != null) {
				// deviceName is assigned before the request so that onNameChanged can apply it to
				// the model and the title once the presenter reports success.
				activity.deviceName = newName;
				activity.presenter.renameDevice(mac, newName);
			}
		}

		@Override
		public void onConfirm(String newName) {
			// The plain confirm only hides the panel; it sends no rename request.
			activity.changeNameView.setVisibility(View.INVISIBLE);
		}
	}
}

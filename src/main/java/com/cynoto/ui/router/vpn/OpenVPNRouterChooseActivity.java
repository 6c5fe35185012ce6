/*
 * Second step for a shared .ovpn file: OpenVPNFileWakeup forwards the file URI here, and this
 * screen resolves it to a local path and lists the routers that can be configured. The list is
 * rebuilt on each onResume, when login request 257 returns, and when the presenter calls
 * reloadRouters. Tapping an online router while a file name is shown opens a confirm dialog. On
 * confirm, a bound router goes straight to OpenVPNConfigActivity with "path" and "mac" extras and
 * an unbound router is bound first. onRouterSwitched also opens that config screen for the router
 * it receives.
 */
package com.cynoto.ui.router.vpn;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.adapter.RouterListAdapter;
import com.cynoto.app.constant.DialogConstants;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.login.LoginLauncher;
import com.cynoto.model.UserSession;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.RouterResult;
import com.cynoto.presenter.routerchoose.OpenVPNRouterChooseView;
import com.cynoto.presenter.routerchoose.OpenVPNRouterChoosePresenter;
import com.cynoto.support.uitl.FileUtil;
import com.cynoto.ui.base.MvpBaseActivity;
import com.cynoto.utils.RouterListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * OpenVPN配置启动界面
 */
public class OpenVPNRouterChooseActivity extends MvpBaseActivity implements
		AdapterView.OnItemClickListener,
		Router.OnBindFinishListener,
		OpenVPNRouterChooseView{

	private UINavigationView navigation;
	private TextView fileNameText;
	private TextView tipsText;
	private ListView routerListView;
	
	private RouterListAdapter routerAdapter;
	
	/**
	 * The last list handed to the adapter; each initExtras run replaces it rather than adding to
	 * it.
	 */
	private List<Router> routers;
	/**
	 * Local path of the incoming file, passed unchanged as the "path" extra; it stays null when
	 * the intent carried no URI.
	 */
	private String configPath;
	private final String KEY_CARRYING_URI = "carrying_uri";
	private Uri configUri;
	
	private OpenVPNRouterChoosePresenter presenter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_open_vpn_router_choose;
	}

	@Override
	protected void initData() {
		navigation = (UINavigationView)findViewById(R.id.nav);
		fileNameText = (TextView)findViewById(R.id.tv_vpn_file_name);
		tipsText = (TextView)findViewById(R.id.tv_bottom_tips);
		routerListView = (ListView)findViewById(R.id.lv_jcube_list_view);
		// 初始化界面内容
		initLayout();
	}

	@Override
	protected void initEvents() {
		routerListView.setOnItemClickListener(this);
	}
	
	@Override
	protected void handleClick(View v) {}
	
	@Override
	public void onResume(){
		super.onResume();
		// 初始化业务信息
		initExtras();
	}

	@Override
	protected void onWindowAttached() {
		presenter.start();
	}
	
	private void initLayout() {
		navigation.setTitle("OpenVPN");
		
		Intent intent = getIntent();
		if(intent != null){
			configUri = intent.getData();
			if(configUri != null){
				// A file URI gives its path; a content URI is copied to a local file first. That path
				// is passed to the config screen; the label shows just the file name.
				configPath = FileUtil.getLocalPath(this, configUri);
				// The label is set only for a resolved path, and onItemClick will not confirm
				// while the label is empty.
				if(!TextUtils.isEmpty(configPath)){
					File file = new File(configPath);
					String fileName= file.getName();
					fileNameText.setText(fileName);
				}
			}
		}
	}

	/**
	 * Cloud login lists every router. Local login lists only the current router, and only if it is
	 * a cube type. With neither, login starts with request 257, unless the screen is closing. The
	 * adapter is created once and then refilled.
	 */
	private void initExtras() {
		if(UserSession.getInstance().isLoggedIn()){
			routers = RouterListUtil.getRouterList();
			// With no routers, the tip changes and the method returns, so the adapter keeps
			// whatever it showed before.
			if(routers == null || routers.size() == 0){
				tipsText.setText(R.string.vpn_none_jcube_router);
				return;
			}else{
				if(routerAdapter == null){
					routerAdapter = new RouterListAdapter(this, routers);
					routerListView.setAdapter(routerAdapter);
				}else{
					routerAdapter.setRouters(routers);
				}
				tipsText.setText(R.string.vpn_choose_one_jcube_router);
			}
		}else if(UserSession.getInstance().isLocalLogin()){
			if(RouterManager.isCurrentRouterType(Router.RouterType.HWFROUTERTYPE_CUBE)){
				routers = new ArrayList<Router>();
				routers.add(RouterManager.getCurrentRouter());
				if(routerAdapter == null){
					routerAdapter = new RouterListAdapter(this, routers);
					routerListView.setAdapter(routerAdapter);
				}else{
					routerAdapter.setRouters(routers);
				}
				tipsText.setText(R.string.vpn_choose_one_jcube_router);
			}else{
				tipsText.setText(R.string.vpn_none_jcube_router);
			}
		}else if(!isFinishing()){
			LoginLauncher.getInstance().startLogin(this, null, 257);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Offline routers, and taps made before a file name is shown, are ignored with no message.
		Router router = routerAdapter.getRouter(position);
		if(router != null && router.isOnline() ){
			if(!TextUtils.isEmpty(fileNameText.getText().toString())){
				confirmRouter(router);
			}
		}
	}
	
	/**
	 * The dialog title is the file name label and its message is the router's name; only the
	 * confirm button leads on to openConfigFor.
	 */
	private void confirmRouter(final Router router){
		AlertDialogHelper.show(this, 
				new AlertDialogHelper.Builder()
				.setConfirmListener(new AlertDialogHelper.OnConfirmListener() {
					@Override
					public void onConfirm() {
						openConfigFor(router);
					}
				})
				.setConfirmText("确认")
				.setContentView(LayoutInflater.from(OpenVPNRouterChooseActivity.this).inflate(R.layout.layout_vpn_router_confirm, null))
				.setDialogType(DialogConstants.DialogType.VPN_ROUTER_CONFIRM)
				.setGravity(Gravity.CENTER)
				.setTitle(fileNameText.getText().toString())
				.setMessage(router.getName())
				.setIcon(null));
	}
	
	/**
	 * 打开OpenVPN的配置页面
	 * @param router 选中的路由器
	 */
	private void openConfigFor(Router router){
		// 已经绑定了当前路由器
		if(router.isBound()){
			Intent intent = new Intent(OpenVPNRouterChooseActivity.this, OpenVPNConfigActivity.class);
			intent.putExtra("path", configPath);
			intent.putExtra("mac", router.getMac());
			startActivity(intent);
		// 需要绑定当前路由器
		}else{
			router.bind(OpenVPNRouterChooseActivity.this, OpenVPNRouterChooseActivity.this, true);
		}	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case 257:
			// 登录成功则重新加载数据，未登录则关闭界面
			if(UserSession.getInstance().isLoggedIn() || UserSession.getInstance().isLocalLogin()){
				initExtras();
			}else{
				finish();
			}
			break;
		// A code of "0" refreshes the routers through the presenter and shows a success toast. Any
		// other code is parsed as an integer and shown with its message. A null data intent is
		// ignored.
		case 123:
			if(data != null){
                String code = data.getStringExtra("code");
                String message = data.getStringExtra("msg");
                if ("0".equals(code)) {
                	presenter.refreshRouters();
    				showSuccessToast(getString(R.string.bind_success));
                }else{
                	showErrorToastWithCode(Integer.valueOf(code), message);
                }
            }
			break;
		}
	}

	@Override
	public void showRouterMessage(RouterResult r) {
		// Only a non-empty message is passed to the presenter; an empty one is dropped.
		String message = r.getMessage();
		if (!TextUtils.isEmpty(message)) {
			presenter.handleMessage(message);
			return;
		}
	}

	@Override
	public void onRouterSwitched(Router r, boolean isSuccess, String message) {
		// Opens the config screen for r whatever isSuccess holds, carrying the same configPath
		// that openConfigFor would send.
		hideLoading();
		Intent intent = new Intent(OpenVPNRouterChooseActivity.this, OpenVPNConfigActivity.class);
		intent.putExtra("path", configPath);
		intent.putExtra("mac", r.getMac());
		startActivity(intent);
	}

	@Override
	public void reloadRouters() {
		// 重新加载路由器列表
		initExtras();
	}
	
	@Override
	protected void initViews() {
		// The null check keeps a single presenter if this runs more than once; onWindowAttached
		// relies on the presenter being set.
		if(presenter == null){
			presenter = new OpenVPNRouterChoosePresenter(this);
			presenter.attachView(this);
		}
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void onBindResult(Router r, boolean isSuccess, String message) {
		// showLoading(null) is the one-argument variant, not the empty no-argument override above,
		// and it runs only when the bound router is the active one. A non-empty message is then
		// shown as an error whether or not binding succeeded.
		if (isSuccess && r == RouterManager.getInstance().getActiveRouter()) {
			showLoading(null);
		}
		if (!TextUtils.isEmpty(message)) {
			showErrorToast(message);
			return;
		}
	}
}

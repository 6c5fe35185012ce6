/*
 * Shows the current router's installed plugins in a grid and opens one when it is tapped. A
 * successful installed-list response is applied to the current router object, and the adapter is
 * refilled from that router's installed plugins. The list is requested again when a
 * "plugin_list_changed" broadcast arrives, when onResume finds sInstallChanged set, and when an
 * opened plugin returns with data. The broadcast receiver is registered in initView and
 * unregistered in onDestroy.
 */
package com.cynoto.ui.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.adapter.InstalledPluginAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.AppRefresher;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.PluginInfo;
import com.cynoto.model.router.RouterManager;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class InstalledPluginActivity extends BaseActivity implements InstalledPluginAdapter.OnPluginOpenListener, ActivityTracker.ApiCallback {

	private UINavigationView titleBar;

	private GridView pluginGrid;
	
	private InstalledPluginAdapter adapter;
	
	private final int REQUEST_OPEN = 100;
	
	/**
	 * Request code passed to Navigator.openPlugin; a return with data under this code triggers the
	 * uninstall handling and a fresh list request.
	 */
	private final int REQUEST_UNINSTALL = 110;
	
	/**
	 * Package-private and static, so code in this package can mark the list stale without holding
	 * this screen; the next onResume consumes the flag with one request.
	 */
	static boolean sInstallChanged = false;

	@Override
	protected void handleClick(View v) {
		
	}

	@Override
	protected void initView() {
		// 默认注册广播接收者
		registerReceiver();
		titleBar = (UINavigationView)findViewById(R.id.nav);
		pluginGrid = (GridView)findViewById(R.id.installed_plugin_grid);
		adapter = new InstalledPluginAdapter(this);
		pluginGrid.setAdapter(adapter);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_installed_plugin);
	}

	@Override
	protected void loadData() {
		RouterApi.getInstalledPluginList(this, this);
	}

	@Override
	protected void initListener() {
		titleBar.getLeftButton().setOnClickListener(new InstalledBackClickListener(this));
		adapter.setOnPluginOpenListener(this);
	}

	@Override
	protected void initData() {
		
	}
	
	/**
	 * Public and taking a View, which is the signature a layout android:onClick handler needs. It
	 * opens the plugin store without waiting for a result.
	 */
	public void cloudPlugin(View v){
		Intent i = new Intent(this, CloudPluginActivity.class);
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==REQUEST_UNINSTALL&&data!=null){
			boolean uninstall = data.getBooleanExtra("uninstall", false);
			String sid = data.getStringExtra("sid");
			// Example: the plugin returns "uninstall" true with a non-empty "sid"; that plugin is
			// removed from the current router and the grid is redrawn at once. The full list is
			// then requested whatever the flag was.
			if(uninstall&&!TextUtils.isEmpty(sid)){
				RouterManager.getInstance().getCurrentRouter().removePlugin(sid);
				adapter.notifyDataSetChanged();
			}
			RouterApi.getInstalledPluginList(this, this);
		}
	}
	
	@Override
	public void onRequestStart(ApiRequest apiRequest, ResultCode resCode) {
		if(resCode==ResultCode.ok){
			switch (apiRequest.getAction()) {
			case OPENAPP_PLUGIN_INSTALLED_LIST_GET:
				if (resCode == ResultCode.ok) {
					showProgressDialog(getResources().getString(R.string.loading));
				} else {
					ToastUtil.show(this, Gl.getContext().getString(R.string.network_not_ok),Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				}
				break;
			}
		}else{
			ToastUtil.show(this, resCode.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
		}
	}

	@Override
	public void onResponse(ApiRequest apiRequest, ApiResponse apiResponse) {
		switch (apiRequest.getAction()) {
		case OPENAPP_PLUGIN_INSTALLED_LIST_GET:
			// The response is applied only when a current router exists. Otherwise, even a
			// successful response falls to the error toast with the response's own code and
			// message.
			if(apiResponse.isSuccess()&&null != RouterManager.getInstance().getCurrentRouter()){
				RouterManager.getInstance().getCurrentRouter().updateInstalledPlugins(apiRequest,apiResponse);
				adapter.setData(RouterManager.getInstance().getCurrentRouter().getInstalledPlugins());
				adapter.notifyDataSetChanged();
			}else{
				ToastUtil.show(this, apiResponse.getCode(), apiResponse.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onFailure(ApiRequest apiRequest, Throwable tr) {
		ToastUtil.show(this, -3, getResources().getString(R.string.network_not_ok), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
	}

	@Override
	public void onFinish(ApiRequest apiRequest) {
		// Hides the dialog after every request, while the other plugin list screens check the
		// action first.
		hideLoading();
	}

	@Override
	public void onPluginOpen(int position) {
		// Nothing happens for a null item.
		PluginInfo plugin = adapter.getItem(position);
		if (plugin != null) {
			// 打开第三方插件被统计
			MobclickAgent.onEvent(this, "open_plugin_wap",plugin.getName());
			// Opening with REQUEST_UNINSTALL routes the plugin's result back to onActivityResult.
			Navigator.openPlugin(this, REQUEST_UNINSTALL, plugin, null,false);
		}
	}
	
	public void onResume() {
		// The flag is cleared before the request, so one resume sends at most one request.
		if(sInstallChanged){
			sInstallChanged = false;
			RouterApi.getInstalledPluginList(this, this);
		}
		super.onResume();
	}
	
	/**
	 * 注册广播接收者
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("plugin_list_changed");
		AppRefresher.registerReceiver(changeReceiver, filter);
	}

	/**
	 * Created during field initialization, before initView registers it. It holds a reference to
	 * this activity until it is unregistered.
	 */
	BroadcastReceiver changeReceiver = new PluginChangeReceiver(
			InstalledPluginActivity.this);

	/**
	 * 在activity结束的时候解除广播注册
	 */
	@Override
	protected void onDestroy() {
		// Nulling the field keeps a repeated call from unregistering twice.
		if (changeReceiver != null) {
			AppRefresher.unregisterReceiver(changeReceiver);
			changeReceiver = null;
		}
		super.onDestroy();
	}
	
	

	/**
	 * Back closes the screen.
	 */
	static class InstalledBackClickListener implements View.OnClickListener {

		private final InstalledPluginActivity activity;

		InstalledBackClickListener(InstalledPluginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/**
	 * The plugins changed (one was installed): the list is read again.
	 */
	static class PluginChangeReceiver extends BroadcastReceiver {

		private final InstalledPluginActivity activity;

		PluginChangeReceiver(InstalledPluginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The activity serves as both context and callback, so the response updates the grid
			// the same way as the request from loadData.
			RouterApi.getInstalledPluginList(activity, activity);
		}
	}
}

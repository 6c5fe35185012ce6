/*
 * Lists lab plugins. The adapter is first filled from PluginManager's cached lab list, and then a
 * fresh list is requested; a successful response is stored by PluginManager and read back into the
 * adapter. A row opens PluginInfoActivity for a result, and an uninstall reported from there is
 * passed up to this screen's own caller with code 1020 before this screen closes. The progress
 * dialog is shown and hidden only for the lab-list request.
 */
package com.cynoto.ui.plugin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.adapter.CloudPluginAdapter.BetaPluginAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.PluginManager;
import com.cynoto.ui.base.BaseActivity;

public class BetaPluginActivity extends BaseActivity implements ActivityTracker.ApiCallback {

	private UINavigationView titleBar;
	
	private ListView pluginList;
	
	BetaPluginAdapter adapter;
	
	/**
	 * Request code for the detail screen opened from a row; onActivityResult matches on it.
	 */
	private final int REQUEST_INSTALL = 1011;
	
	/**
	 * Result code the detail screen returns to report an uninstall; it is checked together with
	 * the "uninstall" extra.
	 */
	private final int RESULT_UNINSTALL_REQUEST = 1002;
	
	/**
	 * Result code sent to the caller after an uninstall; CloudPluginActivity waits for the same
	 * value, 1020.
	 */
	private final int RESULT_UNINSTALLED = 1020;
	

	@Override
	protected void handleClick(View v) {
		
	}

	@Override
	protected void initView() {
		titleBar = (UINavigationView)findViewById(R.id.nav);
		pluginList = (ListView)findViewById(R.id.display_bate_plugin);
		adapter = new BetaPluginAdapter(this);
		// The cached list is shown at once, before the request in loadData returns.
		adapter.setData(PluginManager.getInstance().getLabPlugins());
		pluginList.setAdapter(adapter);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_bate_plugin);
	}

	@Override
	protected void loadData() {
		RouterApi.getLabPluginList(this, this);
	}

	@Override
	protected void initListener() {
		titleBar.getLeftButton().setOnClickListener(new BetaBackClickListener(this));
		pluginList.setOnItemClickListener(new BetaItemClickListener(this));
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onRequestStart(ApiRequest apiRequest, ResultCode resCode) {
		// A code other than ok shows its message as an error toast, and no dialog is opened.
		if(resCode==ResultCode.ok){
			switch (apiRequest.getAction()) {
			case OPENAPP_PLUGIN_LAB_LIST_GET:
				showProgressDialog(getResources().getString(R.string.loading));
				break;
			}
		}else{
			ToastUtil.show(this, resCode.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
		}
		
	}

	@Override
	public void onResponse(ApiRequest apiRequest, ApiResponse apiResponse) {
		switch (apiRequest.getAction()) {
		case OPENAPP_PLUGIN_LAB_LIST_GET:
			if(apiResponse.isSuccess()){
				// PluginManager stores the list from the response, and the adapter then reads it
				// back, so the response is never parsed here.
				PluginManager.getInstance().handleResponse(apiRequest,apiResponse);
				adapter.setData(PluginManager.getInstance().getLabPlugins());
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
		// Every failure, whatever the request, shows the same network toast with code -3.
		ToastUtil.show(this, -3, getResources().getString(R.string.network_not_ok), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
	}

	@Override
	public void onFinish(ApiRequest apiRequest) {
		switch (apiRequest.getAction()) {
		case OPENAPP_PLUGIN_LAB_LIST_GET:
			hideLoading();
			break;
		}
		
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each return to the front redraws the rows from the adapter's current data without
		// sending a new request.
		adapter.notifyDataSetInvalidated();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Example: the detail screen ends with 1002 and "uninstall" set to true; this screen
		// forwards that same Intent with 1020 and closes, so CloudPluginActivity can close too.
		// With no data, or with the flag false, nothing happens.
		if(requestCode==REQUEST_INSTALL&&resultCode==RESULT_UNINSTALL_REQUEST){
			if(data!=null){
				boolean uninstall = data.getBooleanExtra("uninstall", false);
				if(uninstall){
					setResult(RESULT_UNINSTALLED, data);
					finish();
				}
			}
		}else if(requestCode==1001){
			if(resultCode==RESULT_OK||resultCode==RESULT_CANCELED){
				RouterApi.getLabPluginList(this, this);
			}
		}
	}

	/**
	 * Back closes the screen.
	 */
	static class BetaBackClickListener implements View.OnClickListener {

		private final BetaPluginActivity activity;

		BetaBackClickListener(BetaPluginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/**
	 * Opens the lab plugin's detail.
	 */
	static class BetaItemClickListener implements AdapterView.OnItemClickListener {

		private final BetaPluginActivity activity;

		BetaItemClickListener(BetaPluginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(activity, PluginInfoActivity.class);
			// Unlike PerfectPluginActivity, which sends the plugin object, this sends the row
			// position plus a "where" tag naming this screen.
			intent.putExtra("position", position);
			intent.putExtra("where", "BetaPluginActivity");
			activity.startActivityForResult(intent, activity.REQUEST_INSTALL);
		}
	}
}

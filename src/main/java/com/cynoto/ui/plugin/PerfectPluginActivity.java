/*
 * Lists custom plugins. The adapter starts from PluginManager's cached custom list, and a fresh
 * list is requested; a successful response is stored by PluginManager and read back into the
 * adapter. A row opens PluginInfoActivity with the plugin object itself. On return, RESULT_OK with
 * data closes this screen, while RESULT_OK without data or RESULT_CANCELED requests the list
 * again.
 */
package com.cynoto.ui.plugin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.adapter.CloudPluginAdapter.PerfectPluginAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.PluginManager;
import com.cynoto.ui.base.BaseActivity;

public class PerfectPluginActivity extends BaseActivity implements ActivityTracker.ApiCallback {

	UINavigationView titleBar;
	
	ListView pluginList;
	
	PerfectPluginAdapter adapter;
	
	/**
	 * Request code for the detail screen; both branches of onActivityResult match on it.
	 */
	private final int REQUEST_INSTALL = 1001;

	@Override
	protected void handleClick(View v) {
		
	}

	@Override
	protected void initView() {
		titleBar = (UINavigationView)findViewById(R.id.nav);
		pluginList = (ListView)findViewById(R.id.display_perfect_plugin);
		adapter = new PerfectPluginAdapter(this);
		// The cached list shows until the request from loadData returns.
		adapter.setData(PluginManager.getInstance().getCustomPlugins());
		pluginList.setAdapter(adapter);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_perfect_plugin);
	}

	@Override
	protected void loadData() {
		RouterApi.getCustomPluginList(this, this);
	}

	@Override
	protected void initListener() {
		titleBar.getLeftButton().setOnClickListener(new PerfectBackClickListener(this));
		pluginList.setOnItemClickListener(new PerfectItemClickListener(this));
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onRequestStart(ApiRequest apiRequest, ResultCode resCode) {
		// A code other than ok shows its message instead of opening the dialog.
		if(resCode==ResultCode.ok){
			switch (apiRequest.getAction()) {
			case OPENAPP_PLUGIN_CUSTOM_LIST_GET:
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
			case OPENAPP_PLUGIN_CUSTOM_LIST_GET:
				if(apiResponse.isSuccess()){
					// PluginManager keeps the parsed list, and the adapter reads it back from
					// there.
					PluginManager.getInstance().handleResponse(apiRequest,apiResponse);
					adapter.setData(PluginManager.getInstance().getCustomPlugins());
					adapter.notifyDataSetChanged();
				}else{
					ToastUtil.show(this, apiResponse.getCode(), apiResponse.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				}
				break;
		}
	}

	@Override
	public void onFailure(ApiRequest apiRequest, Throwable tr) {
		// Any failing request shows the network toast with code -1.
		ToastUtil.show(this, -1, getResources().getString(R.string.network_not_ok), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
	}

	@Override
	public void onFinish(ApiRequest apiRequest) {
		switch (apiRequest.getAction()) {
		case OPENAPP_PLUGIN_CUSTOM_LIST_GET:
			hideLoading();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Example: the detail returns RESULT_OK with an Intent, and the screen closes. RESULT_OK
		// with null data fails this test and refreshes the list in the next branch, as
		// RESULT_CANCELED does; other result codes do nothing.
		if(requestCode==REQUEST_INSTALL&&resultCode==RESULT_OK&&data!=null){
			finish();
		}else if(requestCode==REQUEST_INSTALL){
			if(resultCode==RESULT_OK||resultCode==RESULT_CANCELED){
				RouterApi.getCustomPluginList(this, this);
			}
		}
	}
	

	/**
	 * Back closes the screen.
	 */
	static class PerfectBackClickListener implements View.OnClickListener {

		private final PerfectPluginActivity activity;

		PerfectBackClickListener(PerfectPluginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/**
	 * Opens the custom plugin's detail; the list is read again on return.
	 */
	static class PerfectItemClickListener implements AdapterView.OnItemClickListener {

		private final PerfectPluginActivity activity;

		PerfectItemClickListener(PerfectPluginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(activity, PluginInfoActivity.class);
			// The PluginInfo is taken from the adapter by row position and sent under "plugin".
			// putExtra accepts it only through its Serializable or Parcelable overload.
			intent.putExtra("plugin", activity.adapter.getItem(position));
			activity.startActivityForResult(intent, activity.REQUEST_INSTALL);
		}
	}
}

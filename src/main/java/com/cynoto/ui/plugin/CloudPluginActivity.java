/*
 * This is the plugin store's main list, showing recommended plugins with entries to the lab and
 * custom lists. loadData sends the recommend-list and category requests together. The recommend
 * response refreshes PluginManager and the adapter, and the category response shows the custom
 * entry when any category id matches the custom category. Every child screen is opened for a
 * result. This screen closes on RESULT_OK from a plugin detail or the custom list, or on 1020 with
 * "uninstall" true from the lab list.
 */
package com.cynoto.ui.plugin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.adapter.CloudPluginAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.PluginInfo;
import com.cynoto.model.router.PluginManager;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudPluginActivity extends BaseActivity implements ActivityTracker.ApiCallback {

	private UINavigationView titleBar;

	private ListView pluginList;
	
	private CloudPluginAdapter adapter;
	
	/**
	 * Both entries route clicks to handleClick. The custom entry is set VISIBLE only by the
	 * category response, and no code here hides it.
	 */
	LinearLayout perfectEntry;
	LinearLayout labEntry;
	
	/**
	 * Request code for plugin details opened from a list row; RESULT_OK from them closes this
	 * screen.
	 */
	private final int REQUEST_CLOSE = 1000;
	
	/**
	 * Lab list request code; its result closes this screen only when it is RESULT_UNINSTALLED and
	 * the "uninstall" extra is true.
	 */
	private final int REQUEST_LAB = 1010;
	
	/**
	 * Must equal the code BetaPluginActivity sends after an uninstall (1020), or the lab branch of
	 * onActivityResult never matches.
	 */
	private final int RESULT_UNINSTALLED = 1020;
	
	/**
	 * Custom list request code; RESULT_OK from that screen closes this one.
	 */
	private final int REQUEST_PERFECT = 1001;

	@Override
	protected void handleClick(View v) {
		// One Intent serves both entries, and only its target class differs; a click from any
		// other view starts nothing.
		Intent i = new Intent();
		switch(v.getId()){
			case R.id.redirect_lab:
				// An analytics event is recorded before the lab list opens.
				MobclickAgent.onEvent(this, "click_lab_lugin");
				i.setClass(this, BetaPluginActivity.class);
				startActivityForResult(i, REQUEST_LAB);
			break;
			case R.id.redirect_perfect:
				MobclickAgent.onEvent(this, "click_perfect_plugin");
				i.setClass(this, PerfectPluginActivity.class);
				startActivityForResult(i, REQUEST_PERFECT);
				break;
		}
	}


	@Override
	protected void initView() {
		titleBar = (UINavigationView)findViewById(R.id.nav);
		pluginList = (ListView)findViewById(R.id.display_cloud_plugin);
		perfectEntry = (LinearLayout) findViewById(R.id.redirect_perfect);
		labEntry = (LinearLayout) findViewById(R.id.redirect_lab);
		adapter = new CloudPluginAdapter(this);
		pluginList.setAdapter(adapter);
		// The cached recommend list shows until the request from loadData returns.
		adapter.setData(PluginManager.getInstance().getRecommendPlugins());
		
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_cloud_plugin);
	}

	@Override
	protected void loadData() {
		// Both requests run together. Only the recommend list shows a progress dialog.
		RouterApi.getRecommendPluginList(this, this);
		RouterApi.getPluginCategories(this, this);
	}

	@Override
	protected void initListener() {
		titleBar.getLeftButton().setOnClickListener(new CloudBackClickListener(this));
		perfectEntry.setOnClickListener(this);
		labEntry.setOnClickListener(this);
		pluginList.setOnItemClickListener(new CloudItemClickListener(this));
	}

	@Override
	protected void initData() {
		
	}
	
	

	@Override
	public void onRequestStart(ApiRequest apiRequest, ResultCode resCode) {
		if(resCode==ResultCode.ok){
			switch (apiRequest.getAction()) {
			case OPENAPP_PLUGIN_RECOMMEND_LIST_GET:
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
			case OPENAPP_PLUGIN_RECOMMEND_LIST_GET:
				if(apiResponse.isSuccess()){
					PluginManager.getInstance().handleResponse(apiRequest,apiResponse);
					adapter.setData(PluginManager.getInstance().getRecommendPlugins());
					adapter.notifyDataSetChanged();
				}else{
					ToastUtil.show(this, apiResponse.getCode(), apiResponse.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				}
				break;
			// Example: with "data" holding [{"cid":5},{}] and a custom category id of 5, the first
			// object shows the entry. optInt gives 0 for a missing "cid", so the empty object
			// would match only if the custom id were 0.
			case OPENAPP_PLUGIN_CATEGORY_GET:
				// Unlike the recommend case, a failed category response shows no toast.
				if(apiResponse.isSuccess()){
					try {
						JSONArray array = apiResponse.json.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							int cid = json.optInt("cid");
							if(PluginInfo.PluginCategory.PLUGIN_CATEGORY_CUSTOM.getId() == cid){
								perfectEntry.setVisibility(View.VISIBLE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}

	@Override
	public void onFailure(ApiRequest apiRequest, Throwable tr) {
		// Both requests share this handler, so if both fail, two identical toasts appear.
		ToastUtil.show(this, -3, getResources().getString(R.string.network_not_ok), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
	}

	@Override
	public void onFinish(ApiRequest apiRequest) {
		switch (apiRequest.getAction()) {
		case OPENAPP_PLUGIN_RECOMMEND_LIST_GET:
			// Only the recommend request opened the dialog, so only it hides the dialog.
			hideLoading();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetInvalidated();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==REQUEST_CLOSE&&resultCode==RESULT_OK){
			finish();
		}else if(requestCode==REQUEST_LAB&&resultCode==RESULT_UNINSTALLED){
			if(data!=null){
				boolean uninstall = data.getBooleanExtra("uninstall", false);
				if(uninstall){
					finish();
				}
			}
		}else if(requestCode==REQUEST_PERFECT){
			if(resultCode==RESULT_OK){
				finish();
			}
		}
	}

	/**
	 * Back closes the screen.
	 */
	static class CloudBackClickListener implements View.OnClickListener {

		private final CloudPluginActivity activity;

		CloudBackClickListener(CloudPluginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/**
	 * Opens the plugin's detail, which closes this screen too when the plugin's page ends with OK.
	 */
	static class CloudItemClickListener implements AdapterView.OnItemClickListener {

		private final CloudPluginActivity activity;

		CloudItemClickListener(CloudPluginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(activity, PluginInfoActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("where", "CloudPluginActivity");
			// The detail screen gets the row position and a "where" tag naming this screen, not
			// the plugin itself.
			activity.startActivityForResult(intent, activity.REQUEST_CLOSE);
		}
	}
}

/*
 * Lists the user's devices in a pull-to-refresh list and, when one is tapped, sends a WeChat
 * request that opens the hardware profile for that device id. Loading starts in initData and is
 * repeated by RefreshListener, and both call fetchWechatTicket. The result flows through
 * onResponse (loading dialog or error toast), onSuccess (parse and hand the list to the adapter)
 * or onFailure. The hasLoaded flag, set on the first pull, keeps later refreshes from showing the
 * full-screen loading dialog.
 */
package com.cynoto.ui.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.app.adapter.DeviceListAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshListView;
import com.cynoto.model.WechatDevice;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindDeviceToWechatActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private PullToRefreshListView refreshListView;
	private ListView deviceListView;
	private View headerView;
	private DeviceListAdapter deviceAdapter;
	private List<WechatDevice> deviceList;
	
	private com.tencent.mm.sdk.openapi.IWXAPI wechatApi;
	private String wechatTicket = "";
	private final String ticketText = "";
	private final String ticketType = "";
	private final String ticketHint = "";
	private final String ticketDetail = "";
	
	/**
	 * False until the user first pulls to refresh; it is package-private so RefreshListener can
	 * set it.
	 */
	boolean hasLoaded = false;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_bind_device_to_wechat);
	}

	@Override
	protected void handleClick(View v) {
		
	}

	@Override
	protected void setListeners() {
		
	}

	@Override
	protected void initView() {
		((UINavigationView) findViewById(R.id.nav)).setTitle(getResources().getString(R.string.bind_device_to_wechat_title));
		refreshListView = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new RefreshListener(this));
		deviceListView = refreshListView.getRefreshableView();
		deviceListView.setDividerHeight(0);
		headerView = LayoutInflater.from(this).inflate(R.layout.sub_bind_device_to_wechat_header_layout,null);
		// The header is added before setAdapter, as older ListView versions require. It shifts
		// item positions by one, which onItemClick undoes by subtracting the header count.
		deviceListView.addHeaderView(headerView);
		deviceList = new ArrayList<WechatDevice>();
		deviceAdapter = new DeviceListAdapter(this, deviceList);
		deviceListView.setAdapter(deviceAdapter);
		initWechatApi();
		deviceListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		RouterApi.fetchWechatTicket(this, this);
	}

	@Override
	protected void onExtra() {
		
	}

	@Override
	public void onResponse(ApiRequest request, ResultCode resultCode) {
		// Only the initial load shows the loading dialog, because a pull-refresh already shows its
		// own indicator.
		if(resultCode == ResultCode.ok){
			if (!hasLoaded)
				showLoading(getResources().getString(R.string.style_font_one));
		}else{
			refreshListView.onRefreshComplete();
			ToastUtil.show(this, resultCode.getCode(), resultCode.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
		}	
	}

	@Override
	public void onSuccess(ApiRequest request, ApiResponse response) {
		switch (request.getType()) {
		case GET_WECHAT_QRTICKET:
			refreshListView.onRefreshComplete();
			if(response.isSuccess()){
				// A response that is not a success keeps the previous deviceList, which is still
				// re-set on the adapter below.
				deviceList = parseDeviceList(response);
			}
			deviceAdapter.setDevices(deviceList);
			hideLoading();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(ApiRequest request, Throwable error) {
		refreshListView.onRefreshComplete();
		hideLoading();
		ToastUtil.show(this, "", Toast.LENGTH_SHORT, ToastType.ERROR);
	}

	@Override
	public void onFinish(ApiRequest request) {
		
	}

	private void initWechatApi() {
		// The handle must exist before any item click, since onItemClick sends through it;
		// initView creates it before attaching the click listener.
		wechatApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "", true);
		wechatApi.registerApp("");
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list's header rows come before the first device
		position = position - deviceListView.getHeaderViewsCount();
		// A negative position means the header was tapped. For example, with one header a tap at
		// position 0 becomes -1 and is ignored, while position 1 maps to device 0.
		if(position >= 0){
			com.tencent.mm.sdk.modelbiz.JumpToBizProfile.Req bindRequest = new com.tencent.mm.sdk.modelbiz.JumpToBizProfile.Req();
			bindRequest.extMsg = deviceAdapter.getDevice(position).getDeviceId();
			bindRequest.toUserName = "";
	    	bindRequest.profileType = com.tencent.mm.sdk.modelbiz.JumpToBizProfile.JUMP_TO_HARD_WARE_PROFILE;
			wechatApi.sendReq(bindRequest);
		}
	}
	
	/**
	 * Returns an empty list when the array is missing or empty. A JSONException inside the loop
	 * stops parsing and returns the devices added so far, for example 2 of 5 if the third entry
	 * fails.
	 */
	private List<WechatDevice> parseDeviceList(ApiResponse response){
		List<WechatDevice> list = new ArrayList<WechatDevice>();
		JSONArray devicesArray = response.data.optJSONArray("");
		if(devicesArray != null && devicesArray.length() > 0){
			try {
				for(int i = 0; i < devicesArray.length(); i++){
					JSONObject router = (JSONObject)devicesArray.get(i);
					list.add(new WechatDevice().fromJson(router));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/** Pulling the list down fetches the devices again. */
	static class RefreshListener implements PullToRefreshBase.OnRefreshListener {
		private final BindDeviceToWechatActivity activity;

		RefreshListener(BindDeviceToWechatActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// Set before the request so onResponse skips the loading dialog for this and every
			// later refresh.
			activity.hasLoaded = true;
			RouterApi.fetchWechatTicket(activity, activity);
		}
	}
}

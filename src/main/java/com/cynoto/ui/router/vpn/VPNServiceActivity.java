/*
 * Shows VPN services as a pull-to-refresh grid of icons built from a single OpenVPN icon, and
 * opens OpenVPNConfigActivity on any tap. No extras are sent, so that screen falls back to the
 * current router's MAC.
 */
package com.cynoto.ui.router.vpn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cynoto.R;
import com.cynoto.app.adapter.VpnServiceAdapter;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshGridView;
import com.cynoto.ui.base.MvpBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * VPN服务列表界面
 */
public class VPNServiceActivity extends MvpBaseActivity implements
		AdapterView.OnItemClickListener{

	private UINavigationView navigation;
	private PullToRefreshGridView serviceGrid;
	private VpnServiceAdapter serviceAdapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_vpn_service;
	}

	@Override
	protected void initData() {
		navigation = (UINavigationView)findViewById(R.id.nav);
		serviceGrid = (PullToRefreshGridView)findViewById(R.id.vpn_service_grid);
		// Only pulling from the top is enabled, and no refresh listener is set here.
		serviceGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		initLayout();
	}
	
	private void initLayout(){
		navigation.setTitle("VPN服务");
		serviceAdapter = new VpnServiceAdapter(this, initExtras());
		serviceGrid.setAdapter(serviceAdapter);
	}

	@Override
	protected void initEvents() {
		serviceGrid.setOnItemClickListener(this);
	}
	
	@Override
	protected void handleClick(View v) {}

	@Override
	protected void onWindowAttached() {}
	
	/**
	 * Each entry is the drawable resource id for one grid cell, and the list order is the grid
	 * order.
	 */
	private List<Integer> initExtras(){
		List<Integer> list = new ArrayList<Integer>();
		// 图标资料
		list.add(new Integer(R.drawable.ic_openvpn));
		
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position is not checked, so every cell opens the same OpenVPN config screen.
		registerStatusReceiver();
	}
	
	private void registerStatusReceiver(){
		startActivity(new Intent(this, OpenVPNConfigActivity.class));
	}
	
}

/*
 * Bottom strip of the router version of the traffic-history header. It holds one text line for the
 * online and total device count, which the parent header sets.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;

/**
 * 流量历史页 顶部view 底部路由器流量数据 流量统计
 * 
 */
public class ConnTrafficHistoryHeaderRouterBottomView extends BaseCustomView {

	/** 设备总是在线 统计 */
	/** 总在线：200/250台（含离线设备） */
	private TextView mTvOnlineCountAndTotal;

	public ConnTrafficHistoryHeaderRouterBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_conn_traffic_history_header_bottom_router;
	}

	@Override
	protected void initView() {
		mTvOnlineCountAndTotal = (TextView) findViewById(R.id.tv_online_count_and_total);
	}

	@Override
	protected void initData() {
	}

	/******************************** public set method ****************************************/

	/**
	 * 总在线：200/250台（含离线设备）
	 * 
	 * @param onlineDeviceCountAndTotal
	 */
	public void setOnlineDeviceCountAndTotal(String onlineDeviceCountAndTotal) {
		// Setting the text also forces the line visible, so any hidden state from the layout ends
		// on the first call, and this can show the router strip even when init chose the device
		// strip.
		mTvOnlineCountAndTotal.setVisibility(View.VISIBLE);
		mTvOnlineCountAndTotal.setText(onlineDeviceCountAndTotal);
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
	}

}

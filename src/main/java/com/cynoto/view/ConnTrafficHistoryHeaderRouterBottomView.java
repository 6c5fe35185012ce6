/*
 * Shows the router side of the traffic history header, a single line with the online and total
 * device counts; initView looks up the TextView, so setOnlineDeviceCountAndTotal can only run
 * after it.
 */
package com.cynoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;

/**
 * 此view主要 为流量监控history页面内头部路由器情况view
 * 
 * 
 *
 */
public class ConnTrafficHistoryHeaderRouterBottomView extends BaseCustomView {
	
	//路由设备当前在线数
    private TextView mTvOnlineCountAndTotal;

	public ConnTrafficHistoryHeaderRouterBottomView(Context context,
			AttributeSet attrs) {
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

	/**
     * 设置当前联网设备数和总设备数
     *
     * @param onlineDeviceCountAndTotal
     */
    public void setOnlineDeviceCountAndTotal(String onlineDeviceCountAndTotal) {
    	// The line is made visible on every call, so it shows from the first count onward,
    	// whatever visibility it had before.
    	mTvOnlineCountAndTotal.setVisibility(View.VISIBLE);
    	mTvOnlineCountAndTotal.setText(onlineDeviceCountAndTotal);
    }

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
	}

	
}

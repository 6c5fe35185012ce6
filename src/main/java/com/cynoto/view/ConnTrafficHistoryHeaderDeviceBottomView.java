/*
 * Shows the device side of the traffic history header: one line with the device's total online
 * time and one with its downloaded traffic. initView looks up the two TextViews, and they are
 * filled only through the two public setters, so neither setter may run before initView has set
 * its field; the other hooks are left empty.
 */
package com.cynoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.util.MyDateUtil;

/**
 * 此view主要 为流量监控history页面内顶部设备终端情况view
 * 
 * 
 *
 */
public class ConnTrafficHistoryHeaderDeviceBottomView extends BaseCustomView {

	//设备终端监控 在线时长
    private TextView mTvTotalOnlineTime;
    
    //设备终端监控 下载流量
    private TextView mTvTotalTrafficDown;

	public ConnTrafficHistoryHeaderDeviceBottomView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_conn_traffic_history_header_bottom_device;
	}

	@Override
	protected void initView() {
		mTvTotalOnlineTime = (TextView) findViewById(R.id.tv_total_online_time);
        mTvTotalTrafficDown = (TextView) findViewById(R.id.tv_total_traffic_down);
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

	/**
     * 设置终端设备 最近在线得总时长情况
     *
     * @param onlineTotalTime
     */
    public void setDeviceTotalOnlineTime(int onlineTotalTime) {
    	// The seconds value is turned into text by MyDateUtil.formatTimeDuration and then placed
    	// into the conn_device_total_online_time format string.
    	mTvTotalOnlineTime.setText(String.format(
                getResources().getString(R.string.conn_device_total_online_time),
                MyDateUtil.formatTimeDuration(mContext, onlineTotalTime)));
    }

	/**
     * 更新或者设置终端设备累计流量情况
     *
     * @param totalTrafficDown
     */
    public void setDeviceTotalTrafficDown(String totalTrafficDown) {
    	mTvTotalTrafficDown.setText(totalTrafficDown);
    }

	
}

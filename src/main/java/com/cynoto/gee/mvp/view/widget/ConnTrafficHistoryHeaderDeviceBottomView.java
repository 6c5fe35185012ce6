/*
 * Bottom strip of the device version of the traffic-history header. It has two text rows, total
 * online time and total downloaded traffic, which ConnTrafficHistoryHeaderView fills in through
 * its own setters.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.util.MyDateUtil;

/**
 * 流量历史页 顶部view 底部设备流量数据 流量统计
 * 
 */
public class ConnTrafficHistoryHeaderDeviceBottomView extends BaseCustomView {

	/** 设备信息 */
	/** 设备详情>流量统计> 总共的在线时间 **/
	private TextView mTvTotalOnlineTime;
	/** 设备详情>流量统计> 总共的下载流量统计 **/
	private TextView mTvTotalTrafficDown;

	public ConnTrafficHistoryHeaderDeviceBottomView(Context context, AttributeSet attrs) {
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

	/******************************** public set method ****************************************/

	/**
	 * 设置 设备的累计在线时间
	 * 
	 * @param onlineTotalTime
	 */
	public void setDeviceTotalOnlineTime(int onlineTotalTime) {
		// The duration is formatted by MyDateUtil and put into the conn_device_total_online_time
		// string with String.format, so that resource needs a string placeholder. Without one the
		// duration is dropped.
		String onlineTimeTip = MyDateUtil.formatTimeDuration(mContext, onlineTotalTime);
		String strTotalOnlineTime = getResources().getString(R.string.conn_device_total_online_time);
		strTotalOnlineTime = String.format(strTotalOnlineTime, onlineTimeTip);
		mTvTotalOnlineTime.setText(strTotalOnlineTime);

	}

	/**
	 * 设置 设备的累计下载流量
	 * 
	 * @param totalTrafficDown
	 */
	public void setDeviceTotalTrafficDown(String totalTrafficDown) {
		// The text is shown exactly as passed, so the caller supplies any units or formatting.
		mTvTotalTrafficDown.setText(totalTrafficDown);
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
	}

}

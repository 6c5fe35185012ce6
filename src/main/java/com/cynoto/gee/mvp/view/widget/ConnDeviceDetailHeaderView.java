/*
 * Shows the header for one device connected to the router: a background colour for online or
 * offline, the device icon, and online and offline time texts. refreshData runs three private
 * steps in order: the background, then the icon, then the times. setData is a null-guarded way
 * into the same path. updateDeviceIcon4Brand reads name, brand and icon from a cache keyed by MAC
 * address, writes them onto the given device, and redraws only the icon. The view fields stay null
 * until initView has run, so the set methods depend on it.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.SyncDeviceInfo;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.gee.util.DeviceIconUtil;
import com.cynoto.gee.util.DeviceLinkTime;
import com.cynoto.gee.util.MyDateUtil;

/**
 * 路由器连接设备详情头部
 */
public class ConnDeviceDetailHeaderView extends BaseCustomView {

	/** line1: 设备图标行 */
	private LinearLayout mViewRoot;
	private SimpleDraweeView mSdvDeviceIcon;

	/** line2: 在线上线相关时间 */
	/*** 在线状态 */
	private TextView mTvIsYesterdayOnline;
	private TextView mtvIsYesterdayOffline;
	/**
	 * Row 1 carries the online time, label and arrow, and row 2 the offline ones, as
	 * setHeaderTimeData fills them in.
	 */
	private TextView mTvTime1;
	private TextView mTvTime1Desc;
	private ImageView mIvStatusArrow1;
	private TextView mTvTime2;
	private TextView mTvTime2Desc;
	private ImageView mIvStatusArrow2;

	public ConnDeviceDetailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_conn_device_detail_header;
	}

	@Override
	protected void initView() {
		mViewRoot = (LinearLayout) findViewById(R.id.view_root);
		mSdvDeviceIcon = (SimpleDraweeView) findViewById(R.id.sdv_device_icon);

		mTvIsYesterdayOnline = (TextView) findViewById(R.id.tv_is_yesterday_online);
		mtvIsYesterdayOffline = (TextView) findViewById(R.id.tv_is_yesterday_offline);
		mTvTime1 = (TextView) findViewById(R.id.tv_time_1);
		mTvTime1Desc = (TextView) findViewById(R.id.tv_time_1_desc);
		mIvStatusArrow1 = (ImageView) findViewById(R.id.iv_status_arrow_1);
		mTvTime2 = (TextView) findViewById(R.id.tv_time_2);
		mTvTime2Desc = (TextView) findViewById(R.id.tv_time_2_desc);
		mIvStatusArrow2 = (ImageView) findViewById(R.id.iv_status_arrow_2);
	}

	@Override
	protected void initData() {
	}

	/******************************** public set method ****************************************/

	/**
	 * 传入一个连接设备
	 * 
	 * @param connDevice
	 */
	public void setData(ConnDevice connDevice) {
		// refreshData checks for null again, so a null device leaves every view as it was.
		if (connDevice != null) {
			refreshData(connDevice);
		}
	}

	/**
	 * 刷新数据
	 * 
	 * @param connDevice
	 */
	public void refreshData(ConnDevice connDevice) {
		if (connDevice != null) {
			// 头部的背景状态色发生变化
			refreshHeaderBg(connDevice.isOnline());

			// 设备图标
			setDeviceIcon(connDevice);

			// 时间相关
			setHeaderTimeData(connDevice);
		}
	}

	/**
	 * 刷新头部的背景状态
	 * 
	 * @param isOnline
	 */
	private void refreshHeaderBg(boolean isOnline) {
		// An online device gets the default nav colour and an offline one gets yellow, so the
		// header colour changes with each refresh.
		if (isOnline) {
			mViewRoot.setBackgroundResource(R.color.bg_nav_default);
		} else {
			mViewRoot.setBackgroundResource(R.color.bg_nav_yellow);
		}
	}

	/**
	 * 从缓存中重新取品牌
	 * @param connDevice
	 */
	public void updateDeviceIcon4Brand(ConnDevice connDevice) {
		if (connDevice != null) {
			// The lookup is by MAC address; a cache miss leaves both the device object and the
			// icon untouched.
			SyncDeviceInfo syncDeviceInfo = TagConnNameIconCacheManager.getDataFromCache(connDevice.getMac());
			if (syncDeviceInfo != null) {
				// These setters change the caller's device object, so a later refreshData with the
				// same object shows the cached brand, name and icon.
				connDevice.setBrandId(syncDeviceInfo.getDeviceBrandId()).setBrandName(syncDeviceInfo.getDeviceBrandName());
				connDevice.setName(syncDeviceInfo.getDeviceName()).setIcon(syncDeviceInfo.getDeviceIcon());

				// 设置图标
				setDeviceIcon(connDevice);
			}
		}
	}

	/**
	 * 设置设备图标
	 * 
	 * @param connDevice
	 */
	private void setDeviceIcon(ConnDevice connDevice) {
		if (connDevice != null) {
			// The icon string is mapped to an image URI by DeviceIconUtil before it is handed to
			// the drawee view.
			mSdvDeviceIcon.setImageURI(DeviceIconUtil.getDeviceIconUri(connDevice.getIcon()));
		}
	}

	/**
	 * 在线离线信息
	 * 
	 * @param connDevice
	 */
	private void setHeaderTimeData(ConnDevice connDevice) {
		if (connDevice != null) {
			// The connect date and the last online and offline timestamps become four strings: a
			// date label and a time label for the online side, and the same for the offline side.
			DeviceLinkTime deviceLinkTime = MyDateUtil.getDeviceLinkTimeRefactor(mContext, true, connDevice.isOnline(),
					connDevice.getConnDate(), connDevice.getLastOnlineTime(), connDevice.getLastOfflineTime());
			String onlineDateDesc = deviceLinkTime.getOnlineDateDesc();
			String onlineTimeDesc = deviceLinkTime.getOnlineTimeDesc();
			String offlineDateDesc = deviceLinkTime.getOfflineDateDesc();
			String offlineTimeDesc = deviceLinkTime.getOfflineTimeDesc();

			mTvIsYesterdayOnline.setText(onlineDateDesc);
			mtvIsYesterdayOffline.setText(offlineDateDesc);
			// Both date labels share one rule: they hide only when both strings are empty. So if
			// either has text, both show, and the empty one keeps its space.
			mTvIsYesterdayOnline.setVisibility(
					TextUtils.isEmpty(onlineDateDesc) && TextUtils.isEmpty(offlineDateDesc) ? View.GONE : View.VISIBLE);
			mtvIsYesterdayOffline.setVisibility(
					TextUtils.isEmpty(onlineDateDesc) && TextUtils.isEmpty(offlineDateDesc) ? View.GONE : View.VISIBLE);
			mTvTime1.setText(onlineTimeDesc);
			mTvTime2.setText(offlineTimeDesc);

			// 在线
			mTvTime1Desc.setText(R.string.online_time);
			mIvStatusArrow1.setImageResource(R.drawable.ic_online_arrow);
			// 离线
			mTvTime2Desc.setText(R.string.offline_time);
			mIvStatusArrow2.setImageResource(R.drawable.ic_offline_arrow);
		}
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
	}

}

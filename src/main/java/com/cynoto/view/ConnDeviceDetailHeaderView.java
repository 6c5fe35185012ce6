/*
 * Header for a connected device's detail screen. refreshData sets the background by online state,
 * shows the device icon or a brand-name placeholder, and fills the online and offline rows from a
 * DeviceLinkTime built by MyDateUtil. The refresh methods use the views found in initView without
 * null checks, so those views must be bound first.
 */
package com.cynoto.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.util.DeviceLinkTime;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.uitl.ImageUtil;

public class ConnDeviceDetailHeaderView extends com.cynoto.gee.mvp.view.widget.BaseCustomView {
		
	/** 为了设置header的背景颜色 **/
	private LinearLayout mViewRoot;
	/** 设备icon **/
	private ImageView mIvDeviceIcon;
	/** 设备icon - 默认背景*/
	private TextView mTvDefaultDeviceBg;
	/** 是否昨日在线 **/
	private TextView mTvIsYesterdayOnline;
	/** 是否昨日离线 **/
	private TextView mtvIsYesterdayOffline;
	/** 实际的在线/离线时间数字 **/
	private TextView mTvTime1, mTvTime2;
	/** 在线/离线时间的描述 **/
	private TextView mTvTime1Desc, mTvTime2Desc;
	/** 在线/离线状态箭头 **/
	private ImageView mIvStatusArrow1, mIvStatusArrow2;
	
	/**
	 * Filled from getFromWhereStr, which returns an empty string, so this view shows no text.
	 */
	private TextView mFromWhereView;
	
	public ConnDeviceDetailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initAttrs(AttributeSet attrs) {
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_conn_device_detail_header__;
	}

	@Override
	protected void initView() {
		mViewRoot = (LinearLayout) findViewById(R.id.view_root);
		mIvDeviceIcon = (ImageView) findViewById(R.id.iv_device_icon);
		mTvDefaultDeviceBg = (TextView) findViewById(R.id.tv_default_device_bg);
		mTvIsYesterdayOnline = (TextView) findViewById(R.id.tv_is_yesterday_online);
		mtvIsYesterdayOffline = (TextView) findViewById(R.id.tv_is_yesterday_offline);
		mTvTime1 = (TextView) findViewById(R.id.tv_time_1);
		mTvTime1Desc = (TextView) findViewById(R.id.tv_time_1_desc);
		mIvStatusArrow1 = (ImageView) findViewById(R.id.iv_status_arrow_1);
		mTvTime2 = (TextView) findViewById(R.id.tv_time_2);
		mTvTime2Desc = (TextView) findViewById(R.id.tv_time_2_desc);
		mIvStatusArrow2 = (ImageView) findViewById(R.id.iv_status_arrow_2);
		mFromWhereView = (TextView) findViewById(R.id.tv_device_detail_from_where);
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
	
    public void setData(ConnDevice device) {
        if (device !=null) {
            refreshData(device);
        }
    }

	public void refreshData(final ConnDevice connDevice) {
		if (connDevice != null) {
			
			// Background first, then icon, then time rows; each step only reads the device and
			// does not depend on the others.
			refreshHeaderBg(connDevice.isOnline());
			setDeviceIcon(connDevice);
			
			setHeaderTimeData(connDevice);
		}
	}
	
	/**
	 * 根据在线状态刷新头部背景
	 */
	private void refreshHeaderBg(boolean isOnline) {
        // Online uses the default navigation color and offline the yellow one.
        if (isOnline) {
            mViewRoot.setBackgroundResource(R.color.bg_nav_default);
        } else {
            mViewRoot.setBackgroundResource(R.color.bg_nav_yellow);
        }
	}
	
	/**
	 * 设置上线时间-下线时间的数据
	 */
	@SuppressWarnings("deprecation")
	public void setHeaderTimeData(final ConnDevice connDevice) {

		if (connDevice != null) {
            // Passes true along with the device's online flag, connect date and last online and
            // offline times; MyDateUtil returns date and time descriptions for both rows.
            DeviceLinkTime deviceLinkTime = MyDateUtil.getDeviceLinkTimeRefactor(mContext, true, connDevice.isOnline(), connDevice.getConnDate(), connDevice.getLastOnlineTime(), connDevice.getLastOfflineTime());
            String onlineDateDesc = deviceLinkTime.getOnlineDateDesc();
            String onlineTimeDesc = deviceLinkTime.getOnlineTimeDesc();
            String offlineDateDesc = deviceLinkTime.getOfflineDateDesc();
            String offlineTimeDesc = deviceLinkTime.getOfflineTimeDesc();
			
			mTvIsYesterdayOnline.setText(onlineDateDesc);
			mtvIsYesterdayOffline.setText(offlineDateDesc);
			// Both date labels follow one rule and hide only when both descriptions are empty.
			// Online 'yesterday' with an empty offline text makes both labels visible, and the
			// offline one shows blank.
			mTvIsYesterdayOnline.setVisibility(TextUtils.isEmpty(onlineDateDesc) && TextUtils.isEmpty(offlineDateDesc) ? View.GONE : View.VISIBLE);
			mtvIsYesterdayOffline.setVisibility(TextUtils.isEmpty(onlineDateDesc) && TextUtils.isEmpty(offlineDateDesc) ? View.GONE : View.VISIBLE);

			mTvTime1.setText(onlineTimeDesc);
			mTvTime2.setText(offlineTimeDesc);
			// Labels and arrows are fixed resources, reset on every refresh whatever the state.
			mTvTime1Desc.setText(R.string.online_time);
			mIvStatusArrow1.setImageResource(R.drawable.ic_online_arrow);
			mTvTime2Desc.setText(R.string.offline_time);
			mIvStatusArrow2.setImageResource(R.drawable.ic_offline_arrow);
            mFromWhereView.setText(getFromWhereStr(connDevice));
		}

	}

    private String getFromWhereStr(ConnDevice connDevice) {
        return "";
    }

	/**
	 * An icon url takes precedence. Without one, the brand name shows upper-cased in the default
	 * background, so 'acme' becomes 'ACME'. With neither, nothing changes, and this method never
	 * sets the placeholder back to GONE.
	 */
	public void setDeviceIcon(ConnDevice connDevice) {
		if (connDevice != null) {
			if (!TextUtils.isEmpty(connDevice.getInvertedIcon())) {
                ImageUtil.loadUrl(mContext, mIvDeviceIcon, connDevice.getInvertedIcon(), 0);
                // 设备品牌名不为空的时候，初始化并显示默认背景
			} else if(!TextUtils.isEmpty(connDevice.getBrandName())) {
				mTvDefaultDeviceBg.setText(connDevice.getBrandName().toUpperCase());
				mTvDefaultDeviceBg.setVisibility(View.VISIBLE);
			}
		}
	}
}

/*
 * Header for a device's connection detail screen. bind and setup store a RouterDevice and an
 * icon-click callback, colour the background by online state, load the device icon and fill two
 * time rows. With a record for the day, row one shows when the device came online or went offline,
 * and row two shows the current time and how long it has been in that state. Without one, the
 * yesterday labels appear with a yesterday time and an offline time. Later updates reuse the
 * stored device and listener, and taps on the icon area go to that listener.
 */
package com.cynoto.app.views.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.compat.DeviceIconHelper;
import com.cynoto.model.router.DeviceIconLoader;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.support.utils.StringUtil;
import com.cynoto.utils.image.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Date;

/**
 * Description: 连接详情页头部
 */

public class ConnectDetailHeaderView extends BaseCustomView {

	/**
	 * Last device passed to bind or updateDeviceName; refreshBackground reads it.
	 */
	private RouterDevice routerDevice;

	private RelativeLayout deviceIconLayout;
	ImageView deviceIcon;
	private TextView yesterdayOnlineText;
	private TextView yesterdayOfflineText;
	private TextView time1Text;
	private TextView time1DescText;
	private ImageView status1Arrow;
	private TextView time2Text;
	private TextView time2DescText;
	private ImageView status2Arrow;

	/**
	 * Set only through bind; onClick skips the call while it is null.
	 */
	private OnIconClickListener iconClickListener;
	private LinearLayout rootLayout;

	public ConnectDetailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 返回视图布局文件
	 * 
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.view_connect_detail_header;
	}

	@Override
	protected void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.view_root);
		deviceIconLayout = (RelativeLayout) findViewById(R.id.rl_device_icon);
		deviceIcon = (ImageView) findViewById(R.id.iv_device_icon);
		yesterdayOnlineText = (TextView) findViewById(R.id.tv_is_yesterday_online);
		yesterdayOfflineText = (TextView) findViewById(R.id.tv_is_yesterday_offline);
		time1Text = (TextView) findViewById(R.id.tv_time_1);
		time1DescText = (TextView) findViewById(R.id.tv_time_1_desc);
		status1Arrow = (ImageView) findViewById(R.id.iv_status_arrow_1);
		time2Text = (TextView) findViewById(R.id.tv_time_2);
		time2DescText = (TextView) findViewById(R.id.tv_time_2_desc);
		status2Arrow = (ImageView) findViewById(R.id.iv_status_arrow_2);
	}

	/**
	 * 绑定数据
	 * 
	 * @param routerDevice
	 * @param iconClickListener
	 *            点击图标的点击事件
	 */
	public void bind(RouterDevice routerDevice, OnIconClickListener iconClickListener) {
		this.routerDevice = routerDevice;
		this.iconClickListener = iconClickListener;
		// Background and icon are redrawn only when both arguments are non-null, so binding a null
		// listener leaves the previous background and icon in place.
		if (null != routerDevice && null != iconClickListener)
			refreshBackground();
	}

	/**
	 * 绑定数据并显示当天的上下线时间
	 */
	public void setup(RouterDevice routerDevice, OnIconClickListener iconClickListener) {
		bind(routerDevice, iconClickListener);
		// Time rows are filled even when the listener is null, since updateStatus checks only the
		// device.
		updateStatus(routerDevice);
	}

	/**
	 * The device's state was read again: background, icon and times are redrawn.
	 */
	public void updateDevice(RouterDevice routerDevice) {
		// Reuses the listener from the last bind; if that was null, only the time rows change.
		setup(routerDevice, iconClickListener);
	}

	/**
	 * The device's name changed: its icon, which the type and brand pick, is drawn again.
	 */
	public void updateDeviceName(RouterDevice routerDevice) {
		this.routerDevice = routerDevice;
		// Unlike updateDevice, this leaves the background and time rows as they are; routerDevice
		// must be non-null because loadDeviceIcon reads it directly.
		loadDeviceIcon(routerDevice);
	}

	/**
	 * 刷新背景和图标
	 */
	private void refreshBackground() {
		// Reached only through bind after its null checks, so routerDevice is non-null here.
		if (routerDevice.isOnline())
			rootLayout.setBackgroundResource(R.color.nav_background_color);
		else
			rootLayout.setBackgroundResource(R.color.msg_status_warm);
		loadDeviceIcon(routerDevice);
	}

	/**
	 * 更新连接详情头部信息--静态
	 * 
	 * @param routerDevice
	 */
	public void updateStatus(RouterDevice routerDevice) {
		if (routerDevice != null) {
			if (routerDevice.hasRecord()) {// 如果有当天记录
				// The yesterday labels belong to the no-record case only.
				yesterdayOnlineText.setVisibility(View.GONE);
				yesterdayOfflineText.setVisibility(View.GONE);
				// Resource 0 clears the second arrow, which the no-record branch sets.
				status2Arrow.setImageResource(0);
				if (routerDevice.isOnline()) {
					String onlineTime = routerDevice.getOnlineTime();
					// An empty online time falls back to the current clock time as HH:mm, so the
					// elapsed text then starts near zero.
					onlineTime = TextUtils.isEmpty(onlineTime) ? StringUtil.format(new Date(), "HH:mm") : onlineTime;
					time1Text.setText(onlineTime);
					time1DescText.setText("我上线了");
					status1Arrow.setImageResource(R.drawable.ic_online_arrow);
					// Row two shows the current time, and the elapsed text is taken from the two
					// strings as displayed, row one first.
					time2Text.setText(StringUtil.format(new Date(), "HH:mm"));
					String time = "已在线" + StringUtil.getTimeA2TimeB(time1Text.getText().toString(), time2Text.getText().toString());
					time2DescText.setText(time);
				} else {
					String offlineTime = routerDevice.getOfflineTime();
					offlineTime = TextUtils.isEmpty(offlineTime) ? StringUtil.format(new Date(), "HH:mm") : offlineTime;
					time1Text.setText(offlineTime);
					time1DescText.setText("我下线了");
					status1Arrow.setImageResource(R.drawable.ic_offline_arrow);
					time2Text.setText(StringUtil.format(new Date(), "HH:mm"));
					String time = "已离线" + StringUtil.getTimeA2TimeB(time1Text.getText().toString(), time2Text.getText().toString());
					time2DescText.setText(time);
				}
			} else {// 如果没有当天记录
				yesterdayOnlineText.setVisibility(View.VISIBLE);
				yesterdayOfflineText.setVisibility(View.VISIBLE);
				// Row one uses the yesterday time with the online arrow and row two the device's
				// offline time; neither has a fallback for empty values.
				time1Text.setText(routerDevice.getYesterdayTime());
				time1DescText.setText("我上线了");
				status1Arrow.setImageResource(R.drawable.ic_online_arrow);
				time2Text.setText(routerDevice.getOfflineTime());
				time2DescText.setText("我下线了");
				status2Arrow.setImageResource(R.drawable.ic_offline_arrow);
			}
		}
	}

	/**
	 * 加载图标
	 * 
	 * @param routerDevice
	 */
	public void loadDeviceIcon(RouterDevice routerDevice) {
		// Alpha is reset first because the offline branch dims the icon to 127 and the same
		// ImageView is reused on every load.
		deviceIcon.setAlpha(255);
		if (TextUtils.isEmpty(routerDevice.getIconUrl())) {
			deviceIcon.setBackgroundResource(0);
			// With no URL, the background is cleared and the local icon picked by type, brand and
			// online state is shown.
			deviceIcon.setImageResource(DeviceIconHelper.getInstance().getIconRes(routerDevice.getDeviceType(), routerDevice.getDeviceBrand(), routerDevice.isOnline()));
		} else {
			if (routerDevice.isOnline()) {
				deviceIcon.setBackgroundResource(R.drawable.shape_circle_device_icon_online_bg);
				// Online with a URL: circle background, remote image, and a listener that swaps in
				// the local icon if loading fails.
				ImageLoader.getInstance().displayImage(routerDevice.getIconUrl(), deviceIcon, DisplayOptions.getDefault(), new DeviceIconLoadingListener(this, routerDevice));
			} else {
				deviceIcon.setBackgroundResource(R.drawable.shape_circle_device_icon_offline_bg);
				// Offline with a URL: the icon is dimmed to about half opacity and shown through
				// DeviceIconLoader, passing the comid_0_offline drawable.
				deviceIcon.setAlpha(127);
				DeviceIconLoader.display(deviceIcon, routerDevice.getIconUrl(), R.drawable.comid_0_offline);
			}
		}
	}

	@Override
	protected void initListeners() {
		// Clicks are taken on the layout around the icon, which is the id onClick checks.
		deviceIconLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_device_icon:
			// A tap before bind, or after binding a null listener, does nothing.
			if (iconClickListener != null)
				iconClickListener.onIconClick();
			break;

		default:
			break;
		}
	}

	/**
	 * 描述：点击图标的监听器接口.
	 */
	public interface OnIconClickListener {
		public void onIconClick();
	}

	/**
	 * When the online icon cannot be loaded, the local icon for the device's type and brand is
	 * shown instead.
	 */
	private static class DeviceIconLoadingListener extends SimpleImageLoadingListener {
		/**
		 * Captured when the load starts, so a failure reported after a later bind still uses this
		 * device's type, brand and state.
		 */
		private final ConnectDetailHeaderView view;
		private final RouterDevice device;

		DeviceIconLoadingListener(ConnectDetailHeaderView view, RouterDevice device) {
			this.view = view;
			this.device = device;
		}

		@Override
		public void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {
			// Only failures are handled; a successful load keeps the image the image loader set.
			view.deviceIcon.setImageResource(DeviceIconHelper.getInstance().getIconRes(
					device.getDeviceType(), device.getDeviceBrand(), device.isOnline()));
		}
	}
}

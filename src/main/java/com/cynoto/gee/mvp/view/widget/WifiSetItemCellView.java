/*
 * Renders one Wi-Fi band's radio settings (state switch, bandwidth, channel, power, and a
 * name-and-password entry) and forwards taps to a listener tagged with the band type.
 * setTypeAndListener supplies that type and listener. refreshData then shows or hides rows from
 * the merged flags and a RouterWifiInfo, turning raw values into text through RouterWifiUtil.
 * initView finds the child views, so it must run before initData and initListener, which
 * dereference them. The title comes from an optional layout attribute read in initAttrs.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.util.RouterWifiUtil;
import com.cynoto.support.uitl.AnimationUtil;

public class WifiSetItemCellView extends BaseCustomView {

	/**
	 * Every callback receives the type given to setTypeAndListener, which stays null if that was
	 * never called.
	 */
	public static interface Listener {
		public void onWifiHtbwClick(RouterWifiType type);

		public void onWifiChannelClick(RouterWifiType type);

		public void onWifiPwrClick(RouterWifiType type);

		/**
		 * 开关
		 * @param type
		 * @param wifiSwitch
		 */
		public void onWifiStateSwitchCheckedChanged(RouterWifiType type,boolean wifiSwitch);

		/**
		 * 设置wifi SSID和密码
		 * @param type
		 */
		public void onWifiSsidPwdClick(RouterWifiType type);
	}

	private Listener listener;
	private int wifiTypeTitleResId;// wifi的title
	private RouterWifiType wifiType;
	private LinearLayout rootLayout;
	private SubtitleCell scWifiTitle;// 标题
	private ItemCellView icvWifiStateSwitch;// 开关wifi
	private ItemCellView icvWifiHtbw;// 带宽
	private ItemCellView icvWifiChannel;// 信道
	private ItemCellView icvWifiPwr;// 功率
	private ItemCellView icvWifiSsidPwd;// 名称和密码

	/**
	 * Both values are stored as given; a null listener makes every tap and switch change a no-op.
	 */
	public void setTypeAndListener(RouterWifiType type, Listener listener) {
		this.wifiType = type;
		this.listener = listener;
	}

	/**
	 * 根据wifi状态，刷新
	 * @param isMerged
	 * @param isMergedRunning
	 * @param info
	 */
	public void refreshData(boolean isMerged,boolean isMergedRunning,RouterWifiInfo info) {
		// A null info leaves every row as it was. In merged mode the info's own running state is
		// ignored and isMergedRunning decides: true shows bandwidth, channel and power but hides
		// the per-band switch and the name/password row, while false hides the whole view without
		// touching its rows.
		if (info == null) { return;}
		if (isMerged) {
			//如果合并无线：a）开启b)关闭
			if (isMergedRunning) {
				//开启
				this.setVisibility(View.VISIBLE);
				icvWifiStateSwitch.setVisibility(View.GONE);
				icvWifiHtbw.setVisibility(View.VISIBLE);
				icvWifiChannel.setVisibility(View.VISIBLE);
				icvWifiPwr.setVisibility(View.VISIBLE);
				icvWifiSsidPwd.setVisibility(View.GONE);

				// The three description rows are refreshed only when shown, and while hidden they
				// keep their previous text.
				icvWifiHtbw.setRightDesc(RouterWifiUtil.exchangeHtbwDesc(mContext,info.getHtbw()));
				icvWifiChannel.setRightDesc(RouterWifiUtil.exchangeChannelDesc(mContext, info.isChannelAutoAssigned(),info.getCurrentChannel()));
				icvWifiPwr.setRightDesc(RouterWifiUtil.exchangeTxPwrDesc(mContext, info.getTxpwr()));
			}else {
				//关闭
				this.setVisibility(View.GONE);
			}
		}else{
			//未合并：a)开启b)关闭
			this.setVisibility(View.VISIBLE);
			// When unmerged, the switch is always visible and mirrors info.isRunning(). For
			// example, a stopped band shows an unchecked switch with the four detail rows gone.
			icvWifiStateSwitch.setVisibility(View.VISIBLE);
			icvWifiStateSwitch.setChecked(info.isRunning());
			if (info.isRunning()) {
				//开启
				icvWifiHtbw.setVisibility(View.VISIBLE);
				icvWifiChannel.setVisibility(View.VISIBLE);
				icvWifiPwr.setVisibility(View.VISIBLE);
				icvWifiSsidPwd.setVisibility(View.VISIBLE);

				icvWifiHtbw.setRightDesc(RouterWifiUtil.exchangeHtbwDesc(mContext,info.getHtbw()));
				icvWifiChannel.setRightDesc(RouterWifiUtil.exchangeChannelDesc(mContext, info.isChannelAutoAssigned(),info.getCurrentChannel()));
				icvWifiPwr.setRightDesc(RouterWifiUtil.exchangeTxPwrDesc(mContext, info.getTxpwr()));
			}else {
				//关闭
				icvWifiHtbw.setVisibility(View.GONE);
				icvWifiChannel.setVisibility(View.GONE);
				icvWifiPwr.setVisibility(View.GONE);
				icvWifiSsidPwd.setVisibility(View.GONE);
			}
		}
	}

	public WifiSetItemCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs,
					R.styleable.WifiSetItemCellView);
			// A title resource of 0 means none was given.
			wifiTypeTitleResId = ta.getResourceId(R.styleable.WifiSetItemCellView_wifiSetItemCellViewWifiTypeTitle, 0);
			ta.recycle();
		}
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_wifi_set_item_cell;
	}

	@Override
	protected void initView() {
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		scWifiTitle = (SubtitleCell) findViewById(R.id.sc_wifi_title);
		icvWifiStateSwitch = (ItemCellView) findViewById(R.id.icv_wifi_state_switch);
		icvWifiHtbw = (ItemCellView) findViewById(R.id.icv_wifi_htbw);
		icvWifiChannel = (ItemCellView) findViewById(R.id.icv_wifi_channel);
		icvWifiPwr = (ItemCellView) findViewById(R.id.icv_wifi_pwr);
		icvWifiSsidPwd = (ItemCellView) findViewById(R.id.icv_wifi_ssid_pwd);
	}

	@Override
	protected void initData() {
		AnimationUtil.addContentAnim(rootLayout);
		setWifiTitle(wifiTypeTitleResId);
	}

	/**
	 * 设置wifi的标题
	 *
	 * @param resId
	 */
	private void setWifiTitle(int resId) {
		// Zero is the default from initAttrs when the attribute is absent, so the layout's own
		// subtitle is left in place.
		if (resId != 0) {
			scWifiTitle.setSubtitle(resId);
		}
	}

	@Override
	protected void initListener() {
		// 开关
		icvWifiStateSwitch
				.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(boolean isChecked) {
						// Switch changes are reported with the band type, so one listener can
						// serve several of these views.
						if (listener != null) {
							listener.onWifiStateSwitchCheckedChanged(wifiType, isChecked);
						}
					}
				});
		icvWifiHtbw.setOnClickListener(this);
		icvWifiChannel.setOnClickListener(this);
		icvWifiPwr.setOnClickListener(this);
		icvWifiSsidPwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the four registered rows fall to default and are ignored.
		if (listener != null) {
			switch (v.getId()) {
			case R.id.icv_wifi_htbw:
				listener.onWifiHtbwClick(wifiType);
				break;
			case R.id.icv_wifi_channel:
				listener.onWifiChannelClick(wifiType);
				break;
			case R.id.icv_wifi_pwr:
				listener.onWifiPwrClick(wifiType);
				break;
			case R.id.icv_wifi_ssid_pwd:
				listener.onWifiSsidPwdClick(wifiType);
				break;
			default:
				break;
			}
		}
	}

	public void setWifiState(boolean enabled) {
		// Sets only the switch's checked state; row visibility is left to refreshData.
		icvWifiStateSwitch.setChecked(enabled);
	}
}

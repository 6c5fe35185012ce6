/*
 * Shows one Wi-Fi band's scheduled on/off timer: a switch, plus start time, stop time and
 * weekday-limit rows inside a detail layout that appears only while the timer runs. refreshData
 * fills these from the RouterWifiTimer inside a RouterWifiInfo. Taps and switch changes go to a
 * listener along with the band type given by setTypeAndListener. initView locates the children,
 * which initData and initListener then use, and the title comes from an optional layout attribute.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.support.uitl.AnimationUtil;

public class WifiSetTimerItemCellView extends BaseCustomView {
	
	/**
	 * Each callback gets the band type set through setTypeAndListener, or null if it was never
	 * set.
	 */
	public static interface Listener {
		// wifi定时开关切换
		public void onWifiTimerStateSwitchCheckedChanged(RouterWifiType type,
				boolean check);
		// 定时开启时间点击
		public void onWifiTimerStartClick(RouterWifiType type);
		// 定时关闭时间点击
		public void onWifiTimerStopClick(RouterWifiType type);
		// 定时限制项
		public void onWifiTimerLimitClick(RouterWifiType type);
	}

	private Listener listener;
	private int wifiTypeTitleResId;// wifi的title
	private RouterWifiType wifiType;
	private LinearLayout rootLayout;
	private SubtitleCell scWifiTitle;// 标题
	private ItemCellView icvWifiTimerStateSwitch;// 开关wifi定时
	private LinearLayout llWifiTimerDetailLayout;
	private ItemCellView icvWifiTimerStart;// 定时开启时间
	private ItemCellView icvWifiTimerStop;// 定时关闭时间
	private ItemCellView icvWifiTimerLimit;// 定时限制

	public void setTypeAndListener(RouterWifiType type, Listener listener) {
		this.wifiType = type;
		this.listener = listener;
	}

	/**
	 * 根据wifi定时信息，刷新
	 * 
	 * @param info
	 */
	public void refreshData(RouterWifiInfo info) {
		// Nothing changes when either the info or its timer is missing.
		if (info == null || info.getWifiTimer() == null) {
			return;
		}
		RouterWifiTimer timer = info.getWifiTimer();
		icvWifiTimerStateSwitch.setChecked(timer.isRunning());
		// The detail rows are hidden as a group by toggling their parent layout, not each row.
		llWifiTimerDetailLayout.setVisibility(timer.isRunning() ? View.VISIBLE
				: View.GONE);
		// Texts are refreshed only while running, so a stopped timer leaves the hidden rows with
		// their old values.
		if (timer.isRunning()) {
			icvWifiTimerStart.setRightDesc(timer.getStartTime());
			icvWifiTimerStop.setRightDesc(timer.getStopTime());
			// The limit row shows the weekday-only label when isRunning4OnlyWeekday is true, and
			// otherwise the no-limit label.
			icvWifiTimerLimit.setRightDesc(timer.isRunning4OnlyWeekday() ? R.string.wifi_set_timer_limit_only_weekday
					: R.string.wifi_set_timer_limit_null);
		}
	}

	public WifiSetTimerItemCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
		if (attrs != null) {
			// This reads the WifiSetItemCellView styleable, so the title attribute is shared with
			// that view and declared there.
			TypedArray ta = getContext().obtainStyledAttributes(attrs,
					R.styleable.WifiSetItemCellView);
			wifiTypeTitleResId = ta.getResourceId(R.styleable.WifiSetItemCellView_wifiSetItemCellViewWifiTypeTitle, 0);
			ta.recycle();
		}
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_wifi_timer_item_cell;
	}

	@Override
	protected void initView() {
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		scWifiTitle = (SubtitleCell) findViewById(R.id.sc_wifi_title);
		icvWifiTimerStateSwitch = (ItemCellView) findViewById(R.id.icv_wifi_timer_state_switch);
		llWifiTimerDetailLayout = (LinearLayout) findViewById(R.id.ll_wifi_timer_detail_layout);
		icvWifiTimerStart = (ItemCellView) findViewById(R.id.icv_wifi_timer_start);
		icvWifiTimerStop = (ItemCellView) findViewById(R.id.icv_wifi_timer_stop);
		icvWifiTimerLimit = (ItemCellView) findViewById(R.id.icv_wifi_timer_limit);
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
		// A zero id, which is the default when the attribute is missing, keeps the layout's
		// subtitle.
		if (resId != 0) {
			scWifiTitle.setSubtitle(resId);
		}
	}

	@Override
	protected void initListener() {
		// 打开定时
		icvWifiTimerStateSwitch
				.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(boolean isChecked) {
						if (listener != null) {
							listener.onWifiTimerStateSwitchCheckedChanged(wifiType,
									isChecked);
						}
					}
				});
		icvWifiTimerStart.setOnClickListener(this);
		icvWifiTimerStop.setOnClickListener(this);
		icvWifiTimerLimit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no listener every tap is dropped. The switch has no default branch, so unknown ids
		// simply fall through.
		if (listener != null) {

			switch (v.getId()) {
			// 定时开启
			case R.id.icv_wifi_timer_start:
				listener.onWifiTimerStartClick(wifiType);
				break;
			// 定时关闭
			case R.id.icv_wifi_timer_stop:
				listener.onWifiTimerStopClick(wifiType);
				break;

			case R.id.icv_wifi_timer_limit:
				listener.onWifiTimerLimitClick(wifiType);
				break;
			}
		}
	}

	public void setWifiState(boolean enabled) {
		// Sets only the switch; the detail layout's visibility is changed by refreshData, not
		// here.
		icvWifiTimerStateSwitch.setChecked(enabled);
	}
}

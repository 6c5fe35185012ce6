/*
 * Top of the traffic-history page: a date bar with left and right arrows, a traffic chart, and
 * either the router or the device bottom strip. It keeps a list of date strings, newest first and
 * always starting with today, plus the selected index and its value. Left moves to an older date
 * (index plus one) and right to a newer one (index minus one); each move recomputes the arrow
 * state and reports the new date through HeaderListener. init must come after the views are found,
 * because it shows a bottom strip and sizes the chart once the title bar is laid out.
 */
package com.cynoto.gee.mvp.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.uitl.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 流量历史,顶部view
 * 
 */
public class ConnTrafficHistoryHeaderView extends BaseCustomView implements TrafficChartView.ChartViewListener,
		View.OnClickListener {
	/** 时间选中 箭头监听 */
	public interface HeaderListener {
		void onDateIndexChange(String curDate);
	}

	private HeaderListener listener;
	private CommonTitleBar titleBar;
	/**
	 * 获取设备宽
	 */
	public static int screenWidth;
	/** 获取设备高 */
	public static int screenHeight;
	public DisplayMetrics displayMetrics;

	/** 顶部时间 */
	private TextView mTvTopTime;
	/** 左右箭头 */
	private ImageView mIvLeftArrowIcon;
	private ImageView mIvRightArrowIcon;
	/** 底部路由器流量信息 */
	private ConnTrafficHistoryHeaderRouterBottomView mRouterBottomView;
	/** 底部设备流量信息 */
	private ConnTrafficHistoryHeaderDeviceBottomView mDeviceBottomView;
	// 图表自定义view
	private TrafficChartView mChartView;
	/**
	 * Recomputed only by refreshArrowData; onClick ignores an arrow while its flag is false.
	 */
	private boolean isLeftArrowCanClick = false;
	private boolean isRightArrrowCanClick = false;

	/** ------------day data below ---------- **/

	/*** 所有的日期 集合，新到旧 */
	private List<String> mDateIndexs;
	/** 当前的 日期index value **/
	private String mCurrentDateIndexValue = DateUtil.getToday_yyyyMMdd();
	/*** 当前的日期 集合 index **/
	private int mCurrentDateIndex = 0;
	/** 当前日期文案 prefix **/
	private String topDatePrefix;

	public ConnTrafficHistoryHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {

	}

	/**
	 * Makes one bottom strip visible; the other keeps its layout visibility. The date prefix
	 * starts as the "today" string until setTopDatePrefix changes it.
	 */
	public void init(CommonTitleBar titleBar, HeaderListener listener,boolean isRouter) {
		this.titleBar = titleBar;
		this.listener = listener;
		if(isRouter){
			mRouterBottomView.setVisibility(View.VISIBLE);
		}else{
			mDeviceBottomView.setVisibility(View.VISIBLE);		
		}
		// Besides sizing the chart, this also refreshes the chart with no data.
		initializeHeight();
		topDatePrefix = getContext().getString(R.string.today);
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_conn_traffic_history_header;
	}

	@Override
	protected void initView() {
		// 顶部选中的时间
		mTvTopTime = (TextView) findViewById(R.id.tv_top_time);
		mIvLeftArrowIcon = (ImageView) findViewById(R.id.iv_left_arrow_icon);
		mIvRightArrowIcon = (ImageView) findViewById(R.id.iv_right_arrow_icon);
		// 底部的路由器总在线的流量下载统计
		mRouterBottomView = (ConnTrafficHistoryHeaderRouterBottomView) findViewById(R.id.router_bottom_view);
		// 底部的设备在线流量下载流量统计
		mDeviceBottomView = (ConnTrafficHistoryHeaderDeviceBottomView) findViewById(R.id.device_bottom_view);
		// 图表自定义view
		mChartView = (TrafficChartView) findViewById(R.id.traffic_chart);
		// Makes this view receive onSelectTime. The next step seeds the date list with only today,
		// so both arrows start disabled.
		mChartView.setChartViewListener(this);

		// 初始化日期索引，默认只有今天
		notifyGettedConnHistoryIndex(null);
	}

	/**
	 * 图表布局
	 */
	private void initializeHeight() {

		// Screen size comes from the host Activity's display, so mContext must be an Activity.
		// When DynamicLoadingView.hasSmartBar() is true, 120 pixels are taken off the height.
		displayMetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		if (DynamicLoadingView.hasSmartBar()) {
			screenHeight = screenHeight - 120;
		}
		// Without a title bar the chart keeps its layout height.
		if (titleBar != null) {
			// Posted so that the title bar's getHeight reflects a finished layout. Chart height is
			// 0.8 of the space left below the status and title bars after taking off the screen
			// width. Example: 1920 minus 72 minus 144 gives 1704; (1704 − 1080) × 0.8 = 499.2, so
			// the params get 499 and the chart gets 499.2f.
			titleBar.post(new Runnable() {

				@Override
				public void run() {
					Rect frame = new Rect();
					((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					int statusBarHeight = frame.top;

					titleBar.measure(0, 0);
					int titleBarHeight = titleBar.getHeight();
					int topHeight = screenHeight - statusBarHeight - titleBarHeight;
					LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) mChartView.getLayoutParams();
					l.width = LinearLayout.LayoutParams.MATCH_PARENT;
					l.height = (int) ((topHeight - screenWidth) * 0.8);
					mChartView.setLayoutParams(l);
					mChartView.setHeight((topHeight - screenWidth) * 0.8f);
				}
			});
		}
		// Clears the chart and sets its today flag from the currently selected date.
		refreshCharViewData(null);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		mIvLeftArrowIcon.setOnClickListener(this);
		mIvRightArrowIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_arrow_icon:
			// 左箭头的监听
			if (isLeftArrowCanClick && mDateIndexs != null && mDateIndexs.size() > 0) {
				// Left goes one step older. Example: with [today, A, B] and index 0, the index
				// becomes 1 and the value becomes A.
				int afterClickIndex = mCurrentDateIndex + 1;
				// Bounds check, so a click at the oldest entry changes nothing even if the flag
				// was set.
				if (afterClickIndex >= 0 && afterClickIndex < mDateIndexs.size()) {
					// 1.设置当前的index
					mCurrentDateIndex = afterClickIndex;
					mCurrentDateIndexValue = mDateIndexs.get(mCurrentDateIndex);

					// 2.刷新箭头数据
					refreshArrowData();

					// 3.选中的时间发生变化了,通知外面的activity用index去取数据
					if (listener != null) {
						listener.onDateIndexChange(mCurrentDateIndexValue);
					}
				}
			}
			break;
		case R.id.iv_right_arrow_icon:
			// 右箭头的监听
			if (isRightArrrowCanClick && mDateIndexs != null && mDateIndexs.size() > 0) {// 数据存在且右箭头可以点
				// Right goes one step newer. From index 1 it returns to 0, which is today.
				int afterClickIndex = mCurrentDateIndex - 1;
				if (afterClickIndex >= 0 && afterClickIndex < mDateIndexs.size()) {
					// 1.设置当前的index
					mCurrentDateIndex = afterClickIndex;
					mCurrentDateIndexValue = mDateIndexs.get(mCurrentDateIndex);

					// 2.刷新箭头数据
					refreshArrowData();

					// 3.选中的时间发生变化了,通知外面的activity用index去取数据
					if (listener != null) {
						listener.onDateIndexChange(mCurrentDateIndexValue);
					}
				}
			}
			break;
		}
	}

	/*************************** public get\set method **********************************/

	/**
	 * 通知有返回index数组
	 * 
	 * @param dateIndexs
	 */
	public void notifyGettedConnHistoryIndex(List<String> dateIndexs) {
		// An empty or null list becomes [today]. A list whose head isn't today gets today put in
		// front; this changes the caller's list, and then the method recurses. Example: [A, B]
		// becomes [today, A, B]. Only a list headed by today is stored. The selected index and
		// value are not reset here.
		if (dateIndexs == null || dateIndexs.size() == 0) {
			dateIndexs = new ArrayList<String>();
			dateIndexs.add(DateUtil.getToday_yyyyMMdd());
			notifyGettedConnHistoryIndex(dateIndexs);
		} else {
			if (DateUtil.getToday_yyyyMMdd().equals(dateIndexs.get(0))) {
				mDateIndexs = dateIndexs;
			} else {
				dateIndexs.add(0, DateUtil.getToday_yyyyMMdd());
				notifyGettedConnHistoryIndex(dateIndexs);

			}
		}
		// This runs at each level of the recursion, so it can run more than once per call.
		refreshArrowData();
	}

	/**
	 * 刷新箭头逻辑
	 */
	private void refreshArrowData() {
		// Arrows are chosen by comparing the selected value with the list ends, not by index. A
		// one-entry list disables both. A value matching neither end enables both, even one not in
		// the list.
		isLeftArrowCanClick = false;
		isRightArrrowCanClick = false;

		if (mDateIndexs != null && mDateIndexs.size() > 1) {
			// 当前选中第一个,只有左箭头能点
			if (mDateIndexs.get(0) != null && mDateIndexs.get(0).equals(mCurrentDateIndexValue)) {
				isLeftArrowCanClick = true;
			}
			// 当前选中最后一个,只有右箭头能点
			else if (mDateIndexs.get(mDateIndexs.size() - 1) != null
					&& mDateIndexs.get(mDateIndexs.size() - 1).equals(mCurrentDateIndexValue)) {
				isRightArrrowCanClick = true;
			}
			// 中间部分,都可以点
			else {
				isLeftArrowCanClick = true;
				isRightArrrowCanClick = true;
			}
		}
		refreshArrowStatus();
	}

	/**
	 * 刷新箭头状态
	 */
	private void refreshArrowStatus() {
		setLeftArrowActive(isLeftArrowCanClick);
		setRightArrowActive(isRightArrrowCanClick);

	}

	@Override
	public void onSelectTime(String selectedTime) {
		// 顶部显示当前日期文案
		mTvTopTime.setText(topDatePrefix);
	}

	public void refreshCharViewData(float[] xData) {
		mChartView.refreshData(xData);
		// Lets the chart know whether the selected date is today.
		boolean checkIsToday = DateUtil.checkIsToday(mCurrentDateIndexValue);
		mChartView.setIsToday(checkIsToday);
	}

	/**
	 * Returns the display prefix, not the raw date value.
	 */
	public String getIndexDate() {
		return topDatePrefix;
	}

	public void setTopDatePrefix() {
		// Derived from the current date value, so it goes stale after an arrow click until it is
		// called again.
		topDatePrefix = MyDateUtil.getDatePrefix(mContext, mCurrentDateIndexValue);
	}

	/*** 路由器流量 **/
	/***
	 * 设置 路由器  总在线 
	 * @param onlineCountAndTotal 如 "200/250台（含离线设备）"
	 */
	public void setOnlineDeviceCountAndTotal(String onlineCountAndTotal) {
		mRouterBottomView.setOnlineDeviceCountAndTotal(onlineCountAndTotal);
	}

	/*** 设备流量 **/

	/**
	 * 设置 路由器  当前正在观察的  某连接设备的 累计在线时间
	 * @param onlineTotalTime 累计在线时间
	 */
	public void setDeviceTotalOnlineTime(int onlineTotalTime) {
		// Goes to the device strip, which shows only if init was called with isRouter false.
		mDeviceBottomView.setDeviceTotalOnlineTime(onlineTotalTime);
	}

	/***
	 * 设置 路由器  当前正在观察的  某连接设备 的  累计下载流量
	 * @param totalTrafficDown
	 */
	public void setDeviceTotalTrafficDown(String totalTrafficDown) {
		mDeviceBottomView.setDeviceTotalTrafficDown(totalTrafficDown);
	}

	// 箭头设置
	private void setLeftArrowActive(boolean isYes) {
		// Changes only the icon; whether a click works is decided by the flags in onClick.
		if (isYes)
			mIvLeftArrowIcon.setImageResource(R.drawable.ic_arrow_left_active);
		else
			mIvLeftArrowIcon.setImageResource(R.drawable.ic_arrow_left_disabled);
	}

	private void setRightArrowActive(boolean isYes) {
		if (isYes)
			mIvRightArrowIcon.setImageResource(R.drawable.ic_arrow_right_active);
		else
			mIvRightArrowIcon.setImageResource(R.drawable.ic_arrow_right_disabled);
	}
	
	/******************************** 
	 * 页面destory后的一些动作
	 ************************************/
	public void onPageDestroy() {
		// chartTimer停止
		mChartView.destroyTimer();
	}

}

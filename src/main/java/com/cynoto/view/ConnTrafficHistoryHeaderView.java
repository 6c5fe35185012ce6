/*
 * Drives the header of the traffic history page: a date title with left and right arrows, a
 * traffic chart, and one of two bottom panels, for a router or for a device. It keeps a list of
 * date keys with today forced into slot 0, plus the current position and value. The arrows step
 * through this list, refreshArrowData recolors them, and the new date is passed to the
 * HeaderListener. init must follow initView, because it shows a bottom panel and sizes the chart
 * through fields set there. The setters hand counts, online time and traffic straight to the
 * bottom panels, and onPageDestroy stops the chart's timer.
 */
package com.cynoto.view;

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
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.util.MyDateUtil;
import com.cynoto.view.chart.TrafficChartView;
import com.cynoto.widget.DynamicLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 此view主要 为监控详细历史页面内头部view
 * 
 * 
 *
 */
public class ConnTrafficHistoryHeaderView extends BaseCustomView implements
		TrafficChartView.ChartViewListener {

	//左侧箭头按钮
	private ImageView mIvLeftArrowIcon;
	
	//右侧箭头按钮
	private ImageView mIvRightArrowIcon;
	
	/**
	 * These flags are set only by refreshArrowData; onClick ignores a tap on an arrow whose flag
	 * is false.
	 */
	private boolean isLeftArrowCanClick = false;
	private boolean isRightArrrowCanClick = false;
	
	//头部顶部显示时间
	private TextView mTvTopTime;
	
	private TrafficChartView mChartView;

	
    //路由底部view 
    private ConnTrafficHistoryHeaderRouterBottomView mRouterBottomView;
    
    //设备底部view
    private ConnTrafficHistoryHeaderDeviceBottomView mDeviceBottomView;
    
    //日期数据集合
	private List<String> mDateIndexs;
	//当前日期数据
	private String mCurrentDateIndexValue = DateUtil.getToday_yyyyMMdd();
	//当前日期数据下标
	private int mCurrentDateIndex = 0;
	
	//头部日期前缀  今天 昨天
	private String topDatePrefix;
	
	//屏幕宽度
	public static int screenWidth;
	//屏幕高度
	public static int screenHeight;
	
	/**
	 * Filled in initializeHeight, which also copies its size into the static screenWidth and
	 * screenHeight, so those are shared by every instance and hold the values from the latest
	 * init.
	 */
	public DisplayMetrics displayMetrics;
	
	private CommonTitleBar titleBar;

	private HeaderListener listener;
	
	/**
	 * Called from onClick only after an arrow step succeeds, with the new current date key; it is
	 * not called when the list is first set or when a step is refused.
	 */
	public interface HeaderListener {
		/**
		 * 流量监控时间日期 下标变更回调
		 * @param currentIndexValue
		 */
		public void onDateIndexChange(String currentIndexValue);
	}

	public ConnTrafficHistoryHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
	}

	/**
	 * 初始化全局变量
	 * */
	public void init(CommonTitleBar titleBar,HeaderListener listener,boolean isRouterTraffic) {
		// Needs initView to have run: it uses mRouterBottomView and mDeviceBottomView, and through
		// initializeHeight also mChartView.
		this.titleBar = titleBar;
		this.listener = listener;
		
		// Only one panel is made visible here; the other keeps whatever visibility its layout gave
		// it.
		if (isRouterTraffic) {
			//如果是路由流量监控就显示路由底部view
			mRouterBottomView.setVisibility(View.VISIBLE);
		} else {
			//如果是设备终端流量监控就显示设备底部view
			mDeviceBottomView.setVisibility(View.VISIBLE);
		}
		initializeHeight();
		
		// The title prefix starts as the today string until setTopDatePrefix replaces it.
		topDatePrefix = getContext().getString(R.string.today);
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_conn_traffic_history_header;
	}

	@Override
	protected void initView() {
		mTvTopTime = (TextView) findViewById(R.id.tv_top_time);
		mIvLeftArrowIcon = (ImageView) findViewById(R.id.iv_left_arrow_icon);
		mIvRightArrowIcon = (ImageView) findViewById(R.id.iv_right_arrow_icon);
		
		mRouterBottomView = (ConnTrafficHistoryHeaderRouterBottomView) findViewById(R.id.router_bottom_view);
        mDeviceBottomView = (ConnTrafficHistoryHeaderDeviceBottomView) findViewById(R.id.device_bottom_view);
        
        mChartView = (TrafficChartView) findViewById(R.id.traffic_chart);
        mChartView.setChartViewListener(this);
        
        // Passing null seeds the list with today's key alone, so both arrows start disabled until
        // real indexes arrive.
        notifyGettedConnHistoryIndex(null);
	}

	@SuppressWarnings("deprecation")
	private void initializeHeight() {

		// 通过WindowManager获取
		displayMetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		//如果有底部导航栏 则高度再减120
		if (DynamicLoadingView.hasSmartBar()){
			// When DynamicLoadingView.hasSmartBar() is true, 120 pixels are taken off the height
			// used to size the chart below.
			screenHeight-=120;
		}
		
		// Without a title bar the chart keeps its layout size. The post waits until the title bar
		// has been laid out, so getHeight returns its real height.
		if (titleBar != null) {
			titleBar.post(new Runnable() {
				public void run() {
					Rect frame = new Rect();
					((Activity) mContext).getWindow().getDecorView()
							.getWindowVisibleDisplayFrame(frame);
					// frame.top is used as the status bar height.
					int statusBarHeight = frame.top;
					titleBar.measure(0, 0);

					// 通过标题栏获取LineChartView的动态高度
					int lineChartViewHeight = screenHeight - statusBarHeight
							- titleBar.getHeight() - screenWidth;

					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mChartView
							.getLayoutParams();
					params.width = LinearLayout.LayoutParams.MATCH_PARENT;
					// The chart gets 80 percent of the screen height left after the status bar,
					// the title bar and a square as wide as the screen; for example height 1920,
					// status bar 60, title bar 144 and width 1080 leave 636, and the int cast
					// makes 508.
					int height = (int) (lineChartViewHeight * 0.8);
					params.height = height;
					mChartView.setLayoutParams(params);
					// The chart is also told the unrounded float height, 508.8 in the example
					// above.
					mChartView.setHeight(lineChartViewHeight * 0.8F);
				}
			});
		}
		
		// Draws the chart once with no data, together with whether the current date is today.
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_left_arrow_icon:
			if (isLeftArrowCanClick && mDateIndexs != null && mDateIndexs.size() > 0) {
				// Left moves to index plus one, away from today in slot 0; the bounds check keeps
				// the index inside the list.
				int tempIndex = mCurrentDateIndex + 1;
	            if (tempIndex >= 0 && tempIndex < mDateIndexs.size()) {
	            	mCurrentDateIndex = tempIndex;
	            	mCurrentDateIndexValue = mDateIndexs.get(mCurrentDateIndex);
	            	// Arrow states are recomputed before the listener runs, so they already match
	            	// the new date when it is called.
	            	refreshArrowData();
	            	if (listener != null) {
	            		listener.onDateIndexChange(mCurrentDateIndexValue);
	            	}
	            }
			}
			break;
		case R.id.iv_right_arrow_icon:
			if (isRightArrrowCanClick && mDateIndexs != null && mDateIndexs.size() > 0) {
				// Right moves to index minus one, back toward today in slot 0.
				int tempIndex = mCurrentDateIndex - 1;
	            if (tempIndex >= 0 && tempIndex < mDateIndexs.size()) {
	                mCurrentDateIndex = tempIndex;
	                mCurrentDateIndexValue = mDateIndexs.get(mCurrentDateIndex);
	                refreshArrowData();
	                if (listener != null) {
	            		listener.onDateIndexChange(mCurrentDateIndexValue);
	            	}
	            }
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the date key list and makes sure slot 0 is today's key. A null or empty list becomes
	 * a one-element list holding today. A list whose first key is not today gets today inserted at
	 * its front, so [D1, D2] becomes [today, D1, D2]. The caller's list object is changed and
	 * kept, and the current index and value are not reset here.
	 */
	public void notifyGettedConnHistoryIndex(List<String> dateIndexs) {
		if (dateIndexs == null || dateIndexs.size() == 0) {
			//防止和服务端约定的今天流量为空的情况
			List<String> dateIndexList = new ArrayList<String>();
			dateIndexList.add(DateUtil.getToday_yyyyMMdd());
			notifyGettedConnHistoryIndex(dateIndexList);
		} else {
			//防止和服务端约定的今天流量有异常情况
			if (DateUtil.getToday_yyyyMMdd().equals(dateIndexs.get(0))) {
				mDateIndexs = dateIndexs;
            } else {
            	// Inserts today into the caller's list and recurses; on the second pass today is
            	// first, so the list is stored.
            	dateIndexs.add(0, DateUtil.getToday_yyyyMMdd());
            	notifyGettedConnHistoryIndex(dateIndexs);
            }
		}
        // Runs after each recursive pass as well, so the arrow states match the list that was
        // finally stored.
        refreshArrowData();
	}
	
	/**
	 * Arrow states come from comparing the current value, not the index, with both ends of the
	 * list. With fewer than two keys both arrows stay off. At slot 0 only left is on, at the last
	 * slot only right, and in between both are on. For [today, D1, D2]: today gives left only, D1
	 * gives both, and D2 gives right only.
	 */
	private void refreshArrowData() {
		isLeftArrowCanClick = false;
        isRightArrrowCanClick = false;
        if (mDateIndexs != null && mDateIndexs.size() > 1) {
            if (mDateIndexs.get(0) != null && mDateIndexs.get(0).equals(mCurrentDateIndexValue)) {
            	isLeftArrowCanClick = true;
            } else if (mDateIndexs.get(mDateIndexs.size() - 1) != null && mDateIndexs.get(mDateIndexs.size() - 1).equals(mCurrentDateIndexValue)) {
            	isRightArrrowCanClick = true;
            } else {
            	isLeftArrowCanClick = true;
            	isRightArrrowCanClick = true;
            }
        }
        refreshArrowStatus();
	}
	
	private void refreshArrowStatus() {
		setLeftArrowActive(isLeftArrowCanClick);
        setRightArrowActive(isRightArrrowCanClick);
	}
	
	@Override
	public void onSelectTime(String time) {
		// Called by the chart through ChartViewListener; the title reads as topDatePrefix, a
		// space, then the selected time.
		mTvTopTime.setText(String.format(topDatePrefix + " %1$s", time));
	}
	
	public void refreshCharViewData(float[] trafficArray) {
		mChartView.refreshData(trafficArray);
		// The today flag is taken from mCurrentDateIndexValue as it stands at this call.
		mChartView.setIsToday(DateUtil.checkIsToday(mCurrentDateIndexValue));
	}
	
	public String getIndexDate() {
		// Returns the title prefix, not the date key.
		return topDatePrefix;
	}
	
	public void setTopDatePrefix() {
		// The prefix is recomputed from the current date value, but the title only shows it the
		// next time onSelectTime sets the text.
		topDatePrefix = MyDateUtil.getDatePrefix(mContext, mCurrentDateIndexValue);
	}
	
	/**
	 * 设置路由底部view中的  当前联网设备数和总设备数
	 * 
	 * @param onlineDeviceCountAndTotal
	 */
	public void setOnlineDeviceCountAndTotal(String onlineDeviceCountAndTotal) {
		mRouterBottomView.setOnlineDeviceCountAndTotal(onlineDeviceCountAndTotal);
	}
	
	/**
	 * 设置设备底部view中的  最近在线时间总数
	 * 
	 * @param onlineTotalTime
	 */
	public void setDeviceTotalOnlineTime(int onlineTotalTime) {
		mDeviceBottomView.setDeviceTotalOnlineTime(onlineTotalTime);
	}
	
	/**
	 * 设置设备底部view中的  累计流量
	 * 
	 * @param totalTrafficDown
	 */
	public void setDeviceTotalTrafficDown(String totalTrafficDown) {
		mDeviceBottomView.setDeviceTotalTrafficDown(totalTrafficDown);
	}
	
	/**
	 * Only the drawable changes; taps are gated by the flags in onClick, not by disabling the
	 * view.
	 */
	private void setLeftArrowActive(boolean isActive) {
		if(isActive){
			mIvLeftArrowIcon.setImageResource(R.drawable.ic_arrow_left_active);
		}else{
			mIvLeftArrowIcon.setImageResource(R.drawable.ic_arrow_left_disabled);
		}
	}

	private void setRightArrowActive(boolean isActive) {
		if(isActive){
			mIvRightArrowIcon.setImageResource(R.drawable.ic_arrow_right_active);
		}else{
			mIvRightArrowIcon.setImageResource(R.drawable.ic_arrow_right_disabled);
		}
	}

	public void onPageDestroy() {
		// This class stops the chart timer nowhere else, so the page needs to call this when it is
		// destroyed.
		mChartView.destroyTimer();
	}
}

/*
 * Draws one day of traffic samples as an animated bar-and-line chart with a touch-driven selection
 * cursor, a value title and an online/offline status strip. refreshData copies the samples and
 * resets selection, finishLayout derives the geometry, and timerTask advances state on each tick:
 * it works out how many samples to plot, eases the cursor and title value toward their targets,
 * and sends messages 256 or 257 that scroll the view by one width. refreshView then paints
 * background, chart, title and cursor from that shared state. Negative samples are treated as
 * offline slots throughout, and the listener receives the displayed time on each title draw.
 */
package com.cynoto.view.chart;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.cynoto.R;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.support.uitl.ViewUtil;

import java.util.Calendar;

/*
 * 流量折线图控件
 */
public class TrafficChartView extends DiyViewBase {
	/**
	 * Receives the time string shown for the cursor or highlight; drawTitle calls it on every
	 * title draw, not only when the value changes.
	 */
	public static interface ChartViewListener {
		void onSelectTime(String time);
	}

	private ChartViewListener listener;

	// 滚动
	Scroller mScroller;

	// 为了更改页面
	public void setIsToday(boolean isToday) {
		// Recomputes the title text for the chosen mode. For a past day the highlight is the
		// largest sample; for today it is the last plotted one.
		this.isToday = isToday;
		if (isToday) {
			if (trafficData != null) {
				// Today's title shows the latest plotted sample (todayMaxIndex from timerTask, at
				// most the last sample), not the peak.
				String[] t = getHighlightText(Math.min(todayMaxIndex, trafficData.length - 1), trafficData);
				// The third element of getHighlightText's result is the clamped x position stored
				// as a string, so it is parsed back here.
				chart_highlight_x_today = Float.valueOf(t[2]);
				chart_hightlight_today = t[0];
				chart_hightlight_kb_today = t[1];
			}
		} else {
			if (trafficData != null) {
				// The scan starts at 0, so all-negative (offline) data leaves max at 0 and the
				// index at 0 unless some sample equals 0.
				float max = 0.0f;
				for (float i : trafficData) {
					if (i > max) {
						max = i;
					}
				}
				// 得到highlight的index
				chart_highlight_index_yesterday = 0;
				// The loop does not break, so the last occurrence of the maximum wins: {3, 5, 5}
				// gives index 2.
				for (int i = 0; i < trafficData.length; i++) {
					if (trafficData[i] == max) {
						chart_highlight_index_yesterday = i;
					}
				}
				String[] t = getHighlightText(chart_highlight_index_yesterday,
						trafficData);
				chart_highlight_x_yesterday = Float.valueOf(t[2]);
				chart_hightlight_yesterday = t[0];
				chart_hightlight_kb_yesterday = t[1];
			} else {
				chart_highlight_index_yesterday = 0;
			}
		}
		super.RefreshNext();
	}

	// type
	public static enum Area {
		NOWHERE, TITLE, CHART
	}

	/**
	 * Set to CHART on every touch down and back to NOWHERE on up, so every move between them is
	 * routed to touchChart.
	 */
	public Area area = Area.NOWHERE;

	public static enum Action {
		NOTHING, LOADING_FROM_LEFT, LOADING_FROM_RIGHT
	}

	/**
	 * When set to a loading value from outside, timerTask sends one scroll message for it, guarded
	 * by isScroll; refreshData and changeDay put it back to NOTHING.
	 */
	public Action act = Action.NOTHING;

	private float path_size;
	private float path_x;
	private float path_y;
	public float chart_height;
	private float chart_x_space;// x轴步长
	private float chart_x_height;
	private float touch_bound_left;
	private float touch_bound_right;
	private float touch_width;
	public float touch_down_y;
	private boolean can_touch;
	public float chart_top;
	public float title_height;
	public float title_top;
	private float chart_x_top;
	private float bg_line_top;
	private float bg_line_space;
	// paint
	private Paint bg_paint;
	private Paint chart_bottom_paint;
	private Paint title_green_paint;
	private Paint chart_hor_line_paint;
	private Paint chart_paint;

	private Paint chart_big_paint;
	private Paint chart_small_paint;
	private Paint chart_blue_paint;

	private Paint chart_x_green_paint;
	private Paint chart_x_gray_paint;
	private Path arrows;
	private Paint chart_x_lable_paint;
	private Paint chart_select_paint;
	/**
	 * Copy of max_index from the most recent today-mode tick, used by setIsToday to pick the title
	 * sample.
	 */
	private int todayMaxIndex;

	// data
	private int data_size;
	/**
	 * Number of samples plotted; the last plotted sample is max_index - 1.
	 */
	private int max_index;
	private int now_index;// 当前时间的索引
	/**
	 * Pixels per data unit. The largest sample rises to 70% of chart_height above the baseline,
	 * which is the top grid line.
	 */
	private float scale_today;// 今天scale

	private float[] trafficData; // 流量数据
	/**
	 * Written as a side effect of getValue; drawTitle places the selected value's text by this
	 * index.
	 */
	private int selectXIndex;// 选中的数据x索引

	// 用来存横轴文字
	private String[] x_label;
	/**
	 * Label x positions, filled in finishLayout; the outer two are pulled inward.
	 */
	private float[] x_location;

	private String now_time_str;// 现在的时间戳

	// 最高点屏幕坐标
	private float chart_highlight_x_today;
	/**
	 * Clamped title x positions, so that value and unit text fit inside the view width.
	 */
	private float chart_highlight_x_yesterday;

	private String chart_hightlight_today;
	private String chart_hightlight_yesterday = "";
	private String chart_hightlight_kb_today;
	private String chart_hightlight_kb_yesterday = "";
	private int chart_highlight_index_yesterday;

	// chart
	private boolean chart_show_select, is_selected_changed;
	private float chart_select_x, chart_select_y;
	/**
	 * The cursor is drawn at the select position, which timerTask moves toward the target position
	 * a fraction at a time.
	 */
	private float chart_target_x, chart_target_y;
	private int chart_select_index;

	private float chart_max_top;

	// 记录滚动位置
	private float view_left;

	// 是否更新缓存
	private boolean show_data_change, refresh_cache, need_layout,
			show_chart;
	private String time;
	/**
	 * Value shown in the title, eased toward to_speed. A negative value makes drawTitle show the
	 * offline string.
	 */
	private float speed;
	private float to_speed;
	private final float max_minutes = 1440;
	/**
	 * Set when a scroll message is sent, so that a loading action posts only one message until
	 * refreshData or changeDay clears it.
	 */
	private boolean isScroll;
	/**
	 * Unclamped x of the highlighted sample, set by getHighlightText. drawTitle draws the marker
	 * line there in both modes.
	 */
	float maxYesterdayX;
	private boolean isToday = true;

	public TrafficChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public TrafficChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TrafficChartView(Context context) {
		super(context);
		initView();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initView() {
		mScroller = new Scroller(this.getContext());
		// The meaning of these arguments depends on the base class; this view only relies on
		// timerTask and refreshView being driven by it.
		setFPS(60, 100);
		need_layout = true;
		can_touch = true;
		show_chart = false;
		view_left = 0;
		now_index = 0;
		speed = 0.0f;
		chart_select_index = 0;
		chart_select_x = 0.0f;
		chart_select_y = 0.0f;
		chart_target_x = 0.0f;
		chart_target_y = 0.0f;
		
		time = "00:00";
        x_label = new String[] { "0:00", "6:00", "12:00", "18:00","23:59" };
		x_location = new float[x_label.length];
		

		// paint
		data_size = 288;
		float big_size = ViewUtil.dip2px(getContext(), 25);
		float small_size = big_size * 0.7f;
		// paint
		bg_paint = newPaint(false, Color.rgb(0, 151, 229), Paint.Style.FILL);
		chart_bottom_paint = newPaint(true, Color.rgb(246, 246, 246),
				Paint.Style.FILL);
		title_green_paint = newPaint(true, Color.rgb(90, 159, 236),
				Paint.Style.FILL, Paint.Align.RIGHT, big_size, 2);
		// big_size is reassigned after title_green_paint is built, so the title arrow uses 25dp
		// while the chart value text uses 15dp and the unit text 10.5dp.
		big_size = ViewUtil.dip2px(getContext(), 15);
		small_size = big_size * 0.7f;
		chart_hor_line_paint = newPaint(true, Color.rgb(57, 170, 231),
				Paint.Style.STROKE);
		chart_paint = newPaint(true, Color.rgb(170, 206, 245),
				Paint.Style.STROKE, Paint.Align.CENTER, ViewUtil.dip2px(
						getContext(), 11), 2);
		chart_big_paint = newPaint(true, Color.WHITE, Paint.Style.FILL,
				Paint.Align.RIGHT, big_size, 2);
		chart_small_paint = newPaint(true, Color.WHITE, Paint.Style.FILL,
				Paint.Align.LEFT, small_size, 2);
		chart_blue_paint = newPaint(true, Color.rgb(90, 159, 236),
				Paint.Style.FILL);
		chart_select_paint = newPaint(true, Color.rgb(255, 246, 0),
				Paint.Style.STROKE);
		chart_x_green_paint = newPaint(true, Color.rgb(90, 159, 236),
				Paint.Style.STROKE);
		chart_x_gray_paint = newPaint(true, Color.rgb(181, 198, 194),
				Paint.Style.STROKE);

		chart_x_lable_paint = newPaint(true, Color.rgb(95, 159, 236),
				Paint.Style.FILL, Paint.Align.CENTER, small_size, 1);
		getNowIndex();
	}

	
	public void setChartViewListener(ChartViewListener listener) {
		this.listener = listener;
	}

	public void setHeight(float height) {
		this.height = height;
		super.RefreshNext();
	}

	public void initMerge() {
		// chart_x_space set here is replaced by renewXspace during layout and refreshData, which
		// divides by data_size - 1 instead.
		if (data_size > 0 && width > 0) {
			chart_x_space = (float) width / (float) data_size;
		}
		if (height > 0) {
			// The title takes the top 8% and the chart the rest: a height of 500 gives
			// title_height 40, chart_top 40 and chart_height 460.
			title_top = 0;
			title_height = height * 0.08f;
			chart_top = (float) title_top + title_height;
			chart_height = height - chart_top;
		}
	}

	public void refreshData(float[] data) {
		// Null input becomes a zero-filled array of the current data_size, so the chart draws a
		// flat day instead of failing.
		if (data == null) {
			data = new float[data_size];
		}
		act = Action.NOTHING;
		can_touch=true;
		isScroll = false;
		chart_show_select = false;
		view_left = 0;
		chart_select_index = 0;
		chart_target_x = 0;
		chart_select_x = 0;
		// The size must be set before the copy so that x spacing matches the new length. setScale
		// is called again in finishLayout, because chart_height may still be 0 here.
		setDataSize(data.length);
		getNowIndex();
		// The view keeps its own copy, so later changes to the caller's array do not show until
		// the next refreshData.
		trafficData = cloneArray(data);
		refresh_cache = true;
		show_data_change =true;
		setScale();
		super.RefreshNext();
	}

	private void setDataSize(int size) {
		// Each size change respaces the x axis and marks the cache for refresh.
		data_size = size;
		renewXspace();
		refresh_cache = true;
	}

	private float[] cloneArray(float[] array) {
		float[] temp;
		if (array == null) {
			temp = null;
		} else {
			int max = array.length;
			temp = new float[max];
			for (int i = 0; i < array.length; i++) {
				temp[i] = array[i];
			}
		}
		return temp;
	}

	@Override
	protected void finishLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (need_layout) {
			// need_layout stays true until a plausible height (10 to 2000) is seen, so geometry is
			// recomputed on every layout until then.
			if (height > 10 && height < 2000) {
				need_layout = false;
			}
			initMerge();

			chart_select_y = (float) chart_top + chart_height;
			chart_target_y = chart_select_y;
			// Grid lines fall at 0.15, 0.325, 0.5 and 0.675 of chart_height, and the baseline at
			// 0.15 + 4 × 0.175 = 0.85.
			bg_line_space = (float) (chart_height * 0.175f);
			bg_line_top = (float) (chart_height * 0.15f);
			path_size = title_green_paint.getTextSize() * 0.4f;
			path_y = title_top + title_height * 0.715f - path_size;
			arrows = new Path();
			view_left = 0;
			// Labels are spaced evenly (width 1080 gives 0, 270, 540, 810, 1080); the first and
			// last move inward by two thirds of the width of "23:59" so they are not clipped.
			float text_width = chart_paint.measureText("23:59")/1.5f;
			int m = x_location.length - 1;
			for (int i = 0; i < x_location.length; i++) {
				x_location[i] = (float) width / (float) m * i;
			}
			x_location[0] = x_location[0] + text_width;
			x_location[m] = x_location[m] - text_width;
			chart_x_height = height * 0.007f;
			chart_x_green_paint.setStrokeWidth(chart_x_height);
			chart_x_gray_paint.setStrokeWidth(chart_x_height);
			chart_hor_line_paint.setStrokeWidth(1);

			renewXspace();
			setScale();
			// A 12dp margin on each side, so that touches near the edges still reach the first and
			// last samples.
			touch_bound_left = ViewUtil.dip2px(this.getContext(), 12);
			touch_bound_right = width - touch_bound_left;
			touch_width = touch_bound_right - touch_bound_left;
		}
	}

	private void renewXspace() {
		// The divisor is data_size - 1, so the first sample sits at x = 0 and the last at width:
		// width 1080 with 288 samples gives about 3.763 px.
		chart_x_space = (float) width / (float) (data_size - 1);
	}

	private void setScale() {
		float max = 0;
		if (trafficData != null) {
			for (float i : trafficData) {
				if (i > max) {
					max = i;
				}
			}
			scale_today = max > 0 ? chart_height * 0.7f / max : 1;
		} else {
			scale_today = 1;
		}
	}
	// 设置字的位置
	private float getSelectX(int index, float speed) {
		// Returns index × spacing, clamped so the right-aligned value (1.2 × its width) fits on
		// the left and the left-aligned unit fits on the right. A negative index returns 0.
		float temp = 0f;
		if (index >= 0) {
			if (speed < 0) {
				speed = 0;
			}
			TrafficUtil maxData = new TrafficUtil(speed, TrafficUtil.Unit.UnitK).toUnit2();
			String trafficValue = maxData.getTraffic();
			String trafficUnit = maxData.getTrafficUnit().toString();
			temp = index * chart_x_space;//中间距离处
			float l = 1.2f*chart_big_paint.measureText(trafficValue);//左边放得下的距离
			float r = 1.2f*chart_small_paint.measureText(trafficUnit);//右边放得下的距离
			if(temp < l){
				temp = l;
			}else if(temp+r>width){
				temp = width-r;
			}
		}
		return temp;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true even when touch is disabled, so the view keeps receiving the move and up
		// events of each gesture.
		if (can_touch) {
			float touch_y = event.getY();
			float touch_x = event.getX();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touch_down_y = touch_y;
				area = Area.CHART;
			}
			if (area == Area.CHART) {
				show_chart = true;
				touchChart(touch_x, touch_y, event);
				// Keeps the parent from taking over the gesture while the finger drags the cursor.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				touch_down_y = -1;
				area = Area.NOWHERE;
			}
		}
		return true;
	}

	private void touchChart(float touch_x, float touch_y, MotionEvent e) {
		chart_show_select = true;
		// Clamps x into the margins, then maps it linearly onto 0 to data_size - 1. With bounds 36
		// to 1044 and 288 samples, x = 540 gives 504 / 1008 × 287 = 143.5, which truncates to 143.
		if (touch_x < touch_bound_left) {
			touch_x = touch_bound_left;
		} else if (touch_x > touch_bound_right) {
			touch_x = touch_bound_right;
		}
		touch_x = touch_x - touch_bound_left;
		chart_select_index = (int) ((float) touch_x / (float) touch_width * (data_size - 1));
		// Only flags the change; timerTask computes the target position and value on its next
		// tick.
		is_selected_changed = true;
		super.RefreshNext();
	}

	//重置所有可以点击跟滑动的控件
	private void changeDay() {
		// The same reset refreshData performs, without new data; computeScroll runs it on every
		// step of a day-change scroll.
		act = Action.NOTHING;
		can_touch = true;
		isScroll = false;
		chart_show_select = false;
		view_left = 0;
		chart_select_index = 0;
		chart_target_x = 0;
		chart_select_x = 0;
		getNowIndex();
		
	}
	@Override
	public void handleMessage(Message msg) {
		// 256 scrolls one view width left and 257 one width right; timerTask posts them for the
		// two loading actions.
		switch (msg.what) {
		// 切换日期标志：256 前一天，257 后一天
		case 256:
			smoothScrollTo((int) -width, 0);
			break;
		case 257:
			smoothScrollTo((int) width, 0);
			break;
		}

	}

	@Override
	public float getScroll() {
		return 0;
	}

	@Override
	public void setBackground(Canvas canvas) {
		// Recomputes the baseline at chart_top + 0.85 × chart_height. The cursor and target y
		// positions are measured from it.
		chart_top = (float) title_top + title_height;
		float t = bg_line_top + bg_line_space * 4;
		chart_x_top = (float) chart_top + t;
	}

	// 刷新
	@Override
	public void refreshView(Canvas canvas) {
		// Nothing is drawn until the view has a real size, since all geometry is proportional to
		// width and height.
		if (width < 10 || height < 10) {
			return;
		}
		// The canvas is cleared first and the layers are painted bottom up: background, chart,
		// then title and cursor.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		drawCacheBackground(canvas);
		drawChartCache(canvas, trafficData, scale_today);
		if (-title_top < chart_top + chart_height) {
			view_left = 0.0f;
			drawTitle(canvas, this.speed, time);
			drawSelectLine(canvas, this.trafficData);
		}
	}

	private void drawSelectLine(Canvas c, float[] data) {
		if (data == null) {
			return;
		}
		if (chart_show_select) {
			if(isToday){
				 // The vertical cursor runs from the top grid line to the baseline at the eased x.
				 c.drawLine(chart_select_x, chart_top+bg_line_top,
				 chart_select_x,
									chart_x_top,
									chart_select_paint);
				// An offline sample puts the target y 10px below the baseline, so this check hides
				// the horizontal cursor line for such samples.
				if (title_top + chart_select_y <= chart_x_top) {
					c.drawLine(0, title_top + chart_select_y, width, title_top
							+ chart_select_y, chart_select_paint);
				}
			}else{
				 c.drawLine(chart_select_x, chart_top+bg_line_top,
						 chart_select_x,
						 chart_x_top,
						 chart_select_paint);
				if (title_top + chart_select_y <= chart_x_top) {
					c.drawLine(0, title_top + chart_select_y, width, title_top
							+ chart_select_y, chart_select_paint);
				}
			
			}
			
		}
	}

	// 画title
	private void drawTitle(Canvas c, float speed, String time) {
		if (speed < 0) {
			// The value paint is right-aligned and the unit paint left-aligned at the same x, so
			// the two texts meet at that point.
			c.drawText(getContext().getString(R.string.router_status_offline),
					getSelectX( selectXIndex,speed), (float) chart_top + chart_height * 0.12f,
					chart_big_paint);
			c.drawText("", getSelectX( selectXIndex,speed), (float) chart_top
					+ chart_height * 0.12f, chart_small_paint);
		} else {
			if (chart_show_select) {
				TrafficUtil maxData = new TrafficUtil(speed, TrafficUtil.Unit.UnitK)
						.toUnit2();
				c.drawText(maxData.getTraffic(),getSelectX( selectXIndex,speed),
						(float) chart_top + chart_height * 0.12f, chart_big_paint);
				c.drawText(maxData.getTrafficUnit().toString(), 
						getSelectX( selectXIndex,speed),
						(float) chart_top + chart_height * 0.12f, chart_small_paint);
			} else {
				if (isToday) {
					c.drawText(chart_hightlight_today, chart_highlight_x_today,
							(float) chart_top + chart_height * 0.12f,
							chart_big_paint);
					c.drawText(chart_hightlight_kb_today, chart_highlight_x_today,
							(float) chart_top + chart_height * 0.12f,
							chart_small_paint);
					c.drawLine(maxYesterdayX,chart_top+bg_line_top,
							maxYesterdayX,
							chart_x_top,
							chart_select_paint);
					// This assigns the time parameter, not the field, so the highlight time only
					// reaches the listener below; the field keeps the value timerTask set.
					time = getTime(maxYesterdayX);
				} else {
					c.drawText(chart_hightlight_yesterday, chart_highlight_x_yesterday,
							(float) chart_top + chart_height * 0.12f,
							chart_big_paint);
					c.drawText(chart_hightlight_kb_yesterday, chart_highlight_x_yesterday,
							(float) chart_top + chart_height * 0.12f,
							chart_small_paint);
				
					c.drawLine(maxYesterdayX,chart_top+bg_line_top,
							maxYesterdayX,
							chart_x_top,
								chart_select_paint);
					time = getTime(maxYesterdayX);
				}
			}
		}
		// 给listener 赋值
		if (listener != null) {
			listener.onSelectTime(time);
		}
	}

	
	// 画背景
	private void drawCacheBackground(Canvas canvas) {
		// A light band from 0.86 to 1.05 of chart_height lies under the axis, blue fills
		// everything above it, and four grid lines follow.
		float t = (float) chart_top + chart_height * 0.86f;
		canvas.drawRect(0, t, width, (float) chart_top + chart_height * 1.05f,
				chart_bottom_paint);
		canvas.drawRect(0, 0, width, t, bg_paint);

		float y = chart_top + bg_line_top;
		for (int i = 0; i < 4; i++) {
			canvas.drawLine(0, y, width, y, chart_hor_line_paint);
			y = y + bg_line_space;
		}
	}

	// 画chart
	private void drawChartCache(Canvas c, float[] data, float scale) {
		float bg_bottom = (float) chart_top + chart_height * 0.87f;
		chart_max_top = (float) chart_top + chart_height * 0.12f;

		/* 时间 */
		float x_label_top = (float) chart_top + chart_height * 0.96f;
		float y_label_bottom = x_label_top - chart_paint.getTextSize();
		float margin_top = chart_top + bg_line_top + bg_line_space * 4;
		// Keeps the tick marks at least 2px below the axis even when the label text is tall.
		if (y_label_bottom < bg_bottom + 2) {
			y_label_bottom = bg_bottom + 2;// 处理最大流量值和坐标轴重合的情况
		}

		// 画坐标轴
		c.drawLine(0, bg_bottom, width, bg_bottom, chart_paint);
		for (int i = 0; i < x_location.length; i++) {
			 c.drawText(x_label[i], x_location[i], x_label_top,
									chart_x_lable_paint);
			 // Only the inner labels get a tick; the left edge gets its own tick at x = 1.
			 if(i>0&&i<x_location.length-1){
				 c.drawLine(x_location[i], bg_bottom,
						 x_location[i], y_label_bottom, chart_x_lable_paint);
			 }															
		}
		c.drawLine(1, bg_bottom, 1, y_label_bottom, chart_paint);

		float x = 0, lasty = 0, pathx = 0, pathy = margin_top, x2;
		float temp, y21;
		int n;
		int m;
		if (isToday) {
			// Today plots samples up to max_index; a past day plots every sample.
			m = max_index;
		} else {
			if (data == null) {
				m = 0;
			} else {
				m = data.length;
			}
		}

		// y2 is the status strip just under the baseline: green for online slots and gray for
		// offline ones.
		float y2 = margin_top + chart_x_height;

		for (int i = 0; i < data_size; i++) {
			x2 = x - chart_x_space;
			if (i <= m && data != null) {
				n = i;
				y21 = data[n];
				// Offline samples are normalised to -1, which also marks them through lasty for
				// the next step.
				if (y21 < 0) {
					y21 = -1;
				}
				temp = margin_top - y21 * scale;
				// 起点
				if (i == 0) {
					pathx = x;
					pathy = temp;
					// 断流情况下
				} else if (lasty < 0) {
					// 从断流到正常
					if (y21 > 0) {
						// On return from offline, gray fills the first 70% of the cell, a rising
						// line meets the new point, and green fills the rest.
						float xx = x - chart_x_space * 0.3f;
						// 一格灰色
						c.drawLine(x2, y2, xx, y2, chart_x_gray_paint);
						c.drawLine(xx, margin_top, x, temp,
											chart_paint);
						pathx = x;
						pathy = temp;
						c.drawLine(xx, y2, pathx, y2,
											chart_x_green_paint);
						lasty = y21;
						// 从断流到断流
					} else {
						pathx = x;
						pathy = margin_top;
						// 一格灰色
						if (i < now_index || !isToday) {
						c.drawLine(x2, y2, pathx, y2,
											chart_x_gray_paint);
						}
						lasty = y21;
					}
					// 从正常到断流
				} else if (y21 < 0) {
					// Going offline, the line drops to the baseline 60% of the way back into the
					// cell; the strip is green up to that point and gray after it.
					float xx = x - chart_x_space * 0.6f;
					// 画折线
					c.drawLine(pathx, pathy, xx, margin_top, chart_paint);
					pathx = xx;
					pathy = margin_top;
					// 一格绿色
					c.drawLine(x2, y2, xx, y2, chart_x_green_paint);
					c.drawLine(xx, y2, x, y2, chart_x_gray_paint);
					lasty = y21;
					// 正常情况
				} else {
					// Each online sample draws a vertical bar from the previous point down to the
					// strip, not a line joining the points.
					c.drawLine(pathx, pathy, pathx, y2, chart_paint);
					pathx = x;
					pathy = temp;
					c.drawLine(x2, y2, pathx, y2,
									chart_x_green_paint);
					lasty = y21;

				}
			} else {
				if (i < now_index || !isToday) {
				c.drawLine(x2, y2, x, y2, chart_x_gray_paint);
				}
				
			}
			x = x + chart_x_space;
		}
		int tindex = max_index - 1;
		// A dot marks the last plotted sample, with a radius of 1% of the view height, unless that
		// sample is offline.
		if (data != null && max_index > 0 && data[tindex] >= 0) {
			c.drawCircle(tindex * chart_x_space, margin_top
					- data[tindex] * scale, height * 0.01f, chart_blue_paint);
		}
		// 箭头
		float t = title_height * 0.6f;
		path_y = t - path_size * 0.95f;
		// The arrow triangle is rebuilt each frame and reset after drawing, so paths do not build
		// up across frames.
		arrows.moveTo((float) path_x - path_size, path_y);
		arrows.lineTo(path_x, path_y - path_size);
		arrows.lineTo(path_x, path_y + path_size);
		arrows.close();
		c.drawPath(arrows, title_green_paint);
		arrows.reset();
	}

	private void getNowIndex(){
		Calendar c = Calendar.getInstance();
		float now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		// %1$,02d zero-pads to two digits, so 9:05 gives "09:05"; the grouping flag has no effect
		// below 1000.
		now_time_str = String.format("%1$,02d", c.get(Calendar.HOUR_OF_DAY))
				+ ":" + String.format("%1$,02d", c.get(Calendar.MINUTE));
		// Maps minutes since midnight onto the day's five-minute slot, whatever the length of the
		// data, so 14:30 gives 870 / 5 = 174.
		now_index = (int) (now / 5);
	}
	@Override
	public void computeScroll() {
		// While the scroller runs, each frame moves the view to the scroller's current offset and
		// requests another draw.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
			changeDay();
		}
		super.computeScroll();
	}

	public void smoothScrollTo(int fx, int fy) {
		int dx = fx;
		int dy = fy;
		smoothScrollBy(dx, dy);
	}

	public void smoothScrollBy(int dx, int dy) {
		// 如果没，mScroller.computeScrollOffset为false, mScroller.getFinalX()返回0
		mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx,
				dy, 200);
		invalidate();// 很重要，告诉View需要重绘，重绘后会调用computeScroll()
	}

	@Override
	public boolean timerTask() {
		// Returns true when any state moved on this tick.
		boolean ret = false;
		float temp = 0.0f;
		float interval = 10f;

		if (isToday && trafficData != null) {
			// Starts two slots past now, then steps back over trailing negative (offline) samples:
			// up to four steps, or two when the data is shorter than that. If the result still
			// trails now by more than two slots, it snaps back to now_index, or to the data length
			// when that is shorter.
			max_index = now_index + 2;
			// 数据不足时只向前回退两格
			int start = 0;
			if (trafficData.length < max_index) {
				start = 2;
				max_index = trafficData.length;
			}
			// Example: now_index 174 gives 176. If samples 175 and 174 are negative, the loop
			// stops at 174 because sample 173 is not.
			for (int i = start; i < 4; i++) {
				if (max_index <= 0) {
					break;
				} else if (trafficData[max_index - 1] < 0) {
					max_index--;
					ret = true;
				} else {
					break;
				}
			}
			if (max_index < 0) {
				max_index = 0;
				ret = true;
			} else if (now_index - max_index > 2) {
				max_index = Math.min(now_index, trafficData.length);
				ret = true;
			}
			todayMaxIndex = max_index;
		} else if (!isToday && trafficData != null) {

			max_index = trafficData.length;

		} else {
			max_index = 0;
		}

		if (show_chart) {
			// The title eases up to 0 by a fifth of the gap each tick (-100, -80, -64, …) and
			// snaps once it is above -1.
			if (title_top < -1) {
				title_top = title_top + (-title_top / 5);
			} else {
				title_top = 0;
				show_chart = false;
			}
		}

		// While loading, the title shows 0 at "00:00", and the scroll message is sent only once.
		if (act != Action.NOTHING) {
			speed = 0;
			time = "00:00";
			if (act == Action.LOADING_FROM_LEFT) {
				 if(isScroll==false){
				 isScroll = true;
					 handler.sendEmptyMessage(256);
				 }
				
			} else {
				if(isScroll==false){
					isScroll = true;
					handler.sendEmptyMessage(257);
				}
			}
			ret = true;
		} else if (is_selected_changed) {
			float[] data = trafficData;
			float scale = scale_today;
			int index = max_index - 1;
			// For today, a selection beyond the plotted data snaps to the last plotted sample.
			if (chart_select_index >= max_index && act == Action.NOTHING
					&& isToday) {// 今天最大的值
				index = max_index - 1;
			} else {//否则其他日期选中的值
				index = chart_select_index;
			}
			if (data != null && chart_select_index >= data.length) {
				chart_select_index = data.length - 1;
			}
			chart_target_x = index * chart_x_space;
			// getValue turns x back into an index. A negative or out-of-range result puts the
			// target 10px below the baseline.
			to_speed = getValue(data, chart_target_x);
			if (to_speed < 0) {
				 chart_target_y = chart_x_top + 10;
			} else {
				chart_target_y = chart_x_top - scale * to_speed;
			}
			is_selected_changed = false;
			show_data_change = true;
			ret = true;
		}

		if (show_data_change) {
			float min_xspeed;
            float max_xspeed;
			float min_yspeed;
			float max_yspeed;
			min_xspeed = 1;
			min_yspeed = 1;
			max_yspeed = 3;
			max_xspeed = (float) 5.0f;
			if(act!=Action.NOTHING){
				max_xspeed = interval;
				max_yspeed = interval;
			}
			
			//X轴
			float tspeed = (int) (chart_select_x - chart_target_x) / (float) max_xspeed;
			if (tspeed > min_xspeed) {
				chart_select_x = chart_select_x - tspeed;
				ret = true;
			} else if (tspeed < -min_xspeed) {
				chart_select_x = chart_select_x - tspeed;
				ret = true;
			} else if (tspeed != 0) {
				chart_select_x = chart_target_x;
				ret = true;
			}
			//Y轴
			tspeed = (int) (chart_select_y - chart_target_y)
					/ (float) max_yspeed;
			if (tspeed > min_yspeed) {
				chart_select_y = chart_select_y - tspeed;
				ret = true;
			} else if (tspeed < -min_yspeed) {
				chart_select_y = chart_select_y - tspeed;
				ret = true;
			} else if (tspeed != 0) {
				chart_select_y = chart_target_y;
				ret = true;
			}

			if (chart_show_select) {// 手动画点滑动
				if (chart_target_x != chart_select_x) {
					// The title value moves a quarter of the gap per tick while x is still moving
					// and is truncated to one decimal, so going from 0 to 100 shows 25 and then
					// 43.7.
					tspeed = (float) (to_speed - this.speed) / 4;
					if(Math.abs(tspeed) < 1){
						this.speed = to_speed;
					}else{
						this.speed = this.speed + tspeed;
					}
					this.speed = (int) (this.speed * 10) / 10f;
				} else {
					this.speed = to_speed;
				}
				time = getTime(chart_select_x);
			} else {//其余正常滑动
				// With no selection, the title follows the last plotted sample.
				temp = (float) (max_index - 1) * chart_x_space;
				this.speed = getValue(trafficData, temp);
				time = getTime(temp);
			}
			// The animation keeps running until a tick passes in which nothing moved.
			show_data_change = ret;
		}
		return ret;
	}

	private float getValue(float[] data, float loc) {
		// Rounds x to the nearest sample. Null or out-of-range data returns -1, which callers
		// treat as offline. Values are cut to two decimals, so 12.345 becomes 12.34.
		int index = Math.round(loc / chart_x_space);
		if (data == null || data.length <= index || index < 0) {
			return -1;
		} else {
			float temp = (int) (100 * data[index]) / 100.0f;
			selectXIndex = index;
			return temp;
		}
	}

	private String getTime(float loc) {
		// x maps to minutes of the day and is floored to the slot length (1440 / 288 = 5). With
		// width 1080, x = 541 gives 721 minutes, shown as "12:00".
		int time = (int) (loc / width * max_minutes);
		int index = Math.round(loc / chart_x_space);
		int hour = time / 60;
		int minutes = time % 60;
		if (time >= max_minutes) {
			hour = 23;
			minutes = 55;
		} else {
			int min = (int) (max_minutes / data_size);
			int temp = minutes % min;
			// An x at or past the last plotted sample shows the current clock time instead of the
			// slot time.
			if (index >= max_index - 1) {
				return now_time_str;
			} else {
				if (temp > 0) {
					minutes = minutes - temp;
				}
			}
		}
		return String.format("%1$,02d", hour) + ":"
				+ String.format("%1$,02d", minutes);
	}

	private String[] getHighlightText(final int highlight, final float[] data) {
		// These defaults are returned for a negative index, for example when today's data is
		// empty.
		String[] ret = new String[] { "0", "KB/s", "0" };
		float temp;
		if (highlight >= 0) {
			float val = data[highlight];
			if (val < 0) {
				val = 0;
			}
			TrafficUtil maxData = new TrafficUtil(val, TrafficUtil.Unit.UnitK)
					.toUnit2();
			ret[0] = maxData.getTraffic();
			ret[1] = maxData.getTrafficUnit().toString();
			 temp = highlight * chart_x_space;
			 // The marker keeps the raw x; only the text position is clamped, in the same way as
			 // getSelectX.
			 maxYesterdayX = temp;
			 float l = 1.2f*chart_big_paint.measureText(ret[0]);//左边放得下的距离
			 float r = 1.2f*chart_small_paint.measureText(ret[1]);//右边放得下的距离
			 if(temp < l){
			temp = l;
				 }else if(temp+r>width){
				temp = width-r;
					 }
			 
			 
			ret[2] = String.valueOf(temp);
			
		}
		return ret;
	}

	
}

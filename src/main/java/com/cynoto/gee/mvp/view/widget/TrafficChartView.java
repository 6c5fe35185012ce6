/*
 * Draws one day of traffic-speed samples, one per fixed time slot (288 five-minute slots by
 * default), as vertical strokes over a status bar that is green where samples are non-negative and
 * gray where they are negative. The title shows value, unit and time for either the day's peak or
 * a touch-selected slot. refreshData copies the samples and rescales them, setIsToday caches the
 * peak label, finishLayout derives the geometry, and refreshView paints the background, chart,
 * title and selection lines. timerTask runs each tick: it works out how far today's data reaches
 * (max_index), turns a touched index into a target position, and eases the selection and the shown
 * speed toward that target. A touch only sets the index and a flag, so the selection moves on the
 * next timerTask.
 */
package com.cynoto.gee.mvp.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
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

import static com.cynoto.support.uitl.TrafficUtil.TrafficUnit.UnitKB;

public class TrafficChartView extends BaseChartView {
	//定义
	private static final String[] x_label = {"0:00","6:00","12:00","18:00","23:59"};
	/**
	 * Time text passed to drawTitle and then to the listener; timerTask sets it through getTime,
	 * or to 00:00 while a scroll action is pending.
	 */
	private String time="00:00";
	/**
	 * Becomes CHART on ACTION_DOWN and NOWHERE on ACTION_UP; touch events reach touchChart only
	 * while it is CHART.
	 */
	public  Area area = Area.NOWHERE; 
	/**
	 * Any value other than NOTHING makes timerTask send the matching scroll message once;
	 * refreshData and changeDay set it back to NOTHING.
	 */
	public Action act = Action.NOTHING; 
	//变量
	private float[] trafficData;
	/**
	 * Slot last resolved by getValue; drawTitle uses it to place the selected value text.
	 */
	private int selectXIndex;
	/**
	 * bg_line_top and bg_line_space place the four grid lines; chart_x_top is the baseline, four
	 * spacings below the first grid line.
	 */
	private float bg_line_top, bg_line_space, chart_x_top, chart_max_top;
	private float[] x_location;
	private Paint bg_paint, title_green_paint,  chart_hor_line_paint,chart_paint,chart_bottom_paint,
					chart_big_paint, chart_small_paint,
					chart_blue_paint, chart_select_paint,  
					chart_x_green_paint,chart_x_gray_paint,chart_x_lable_paint;
	public float chart_height;//绘制视图高度
	public float chart_top; //图表区的起始点
	
	public float title_height;
	private float chart_x_space;
	private float chart_select_x;// 最终X轴选中点
	private float chart_target_x;// 其中X轴选中目标点
	private float chart_select_y;// Y轴选中点
	private float chart_target_y;// Y轴选中目标点
	public float touch_down_y;
	private int chart_select_index;//选中指标,针对选中点指标的
	/**
	 * Pixels per unit of sample value, chosen so that the largest sample rises 70% of chart_height
	 * above the baseline.
	 */
	private float scale_today;//绘图比例
	private float path_size, path_x, path_y;//选中时显示的箭头大小
	//标志
	private boolean chart_show_select,is_selected_changed;
	//标志--当前日和昨日天的相关最高点
	private float chart_highlight_x_today;
	/**
	 * Peak slot for today; setIsToday limits it to todayMaxIndex, so zero padding after the latest
	 * reading is never picked.
	 */
	private int   chart_highlight_index_today;
	private float chart_highlight_x_yesterday;
	private int   chart_highlight_index_yesterday;
	

	private String chart_hightlight_today, chart_hightlight_kb_today ;	
	private String chart_hightlight_yesterday, chart_hightlight_kb_yesterday ;	
	
	
	
	private boolean
	can_touch,
	show_chart;
	private Path arrows;
	//连续值
	private float speed,//轨迹当前显示值
	to_speed;//轨迹最终显示值
	private int data_size;//数据值数量
	private int todayMaxIndex;//当天最新有数据的index
	public  float title_top;
	private boolean need_layout;
	private boolean show_data_change;//印记:数据有更改,待刷新
	/**
	 * The touch area is inset 12dp from each side, and its inner width maps linearly onto slot
	 * indexes.
	 */
	private float touch_bound_left,touch_bound_right,touch_width;
	
	private boolean isToday;//是否显示当天
	private int now_index;//当前时间的index
	private int max_index;//当前有数据的最新index,max_index=0:即无数据
	private final float max_minutes = 24*60;//一天的分钟数
	private ChartViewListener listener;
	/**
	 * Prevents a second scroll message from being sent while act stays set.
	 */
	private boolean isScroll = false;
	public interface ChartViewListener{
		public void onSelectTime(String timeStr);
	}
	/**
	 * Finds the largest sample and keeps the last slot that holds it, so a later slot wins a tie
	 * ({2,5,3,5} gives 3). It then caches that slot's value text, unit text and clamped x through
	 * getHighlightText for whichever day is shown. The today branch reads todayMaxIndex, which
	 * comes from an earlier timerTask.
	 */
	public  void setIsToday(boolean isToday) {
		this.isToday = isToday;
		float max_data_temp = 0;
		if (isToday) {
			if (trafficData != null) {
				for (float data : trafficData) {
					if (data > max_data_temp)
						max_data_temp = data;
				}
				chart_highlight_index_today = 0;
				for (int i = 0; i < trafficData.length; i++) {
					if(trafficData[i] == max_data_temp){
						chart_highlight_index_today = i;
					}
				}
				//最大值如果是补0，则将最大值取最新数据值
				if(chart_highlight_index_today > todayMaxIndex){
					chart_highlight_index_today = todayMaxIndex;
				}
				String[] highlightText = getHighlightText(chart_highlight_index_today, trafficData);
				chart_highlight_x_today = Float.valueOf(highlightText[2]);
				chart_hightlight_today = highlightText[0];
				chart_hightlight_kb_today = highlightText[1];
			}else
				chart_highlight_index_today = 0;
		}else{
			if (trafficData != null) {
				for (float data : trafficData) {
					if (data > max_data_temp)
						max_data_temp = data;
				}
				chart_highlight_index_yesterday = 0;
				for (int i = 0; i < trafficData.length; i++) {
					if(trafficData[i] == max_data_temp){
						chart_highlight_index_yesterday = i;
					}
				}
				// For a day other than today the peak slot is not limited by todayMaxIndex.
				String[] highlightText = getHighlightText(chart_highlight_index_yesterday, trafficData);
				chart_highlight_x_yesterday = Float.valueOf(highlightText[2]);
				chart_hightlight_yesterday = highlightText[0];
				chart_hightlight_kb_yesterday = highlightText[1];
			}else
				chart_highlight_index_yesterday = 0;
		}
		
		super.RefreshNext();
	}

	public TrafficChartView(Context context) {
		super(context);
	}

	public TrafficChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TrafficChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	Scroller   mScroller; 
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initView() {
		chart_hightlight_yesterday = "";
		chart_hightlight_kb_yesterday = "";
		// Drives smoothScrollBy and computeScroll.
		mScroller = new Scroller(getContext()); 
		setFPS(60,100);
		need_layout = true;
		can_touch = true;
		show_chart = false;
		now_index = 0;
		speed = 0;
		chart_select_index = 0;
		chart_select_x = 0;
		chart_select_y = 0;
		chart_target_x = 0;
		chart_target_y = 0;
		x_location = new float[x_label.length];
		data_size = (int)(max_minutes / 5);
		float bigSize = ViewUtil.dip2px(getContext(), 25);
		float mediumSize = bigSize * 0.7f;
		bg_paint = newPaint(false, Color.rgb(0, 167, 255), Style.FILL);//背景图
		chart_bottom_paint = newPaint(true, Color.rgb(246, 246, 246), Style.FILL);//背景图
		title_green_paint = newPaint(true, Color.rgb(90, 159, 236),
				Style.FILL,Align.RIGHT, bigSize, 2);//标题
		bigSize = ViewUtil.dip2px(getContext(), 15);
		float smallSize = bigSize * 0.7f;
		chart_hor_line_paint = newPaint(true, Color.argb(77, 255, 255, 255), Style.STROKE);//背景分割线
		chart_paint = newPaint(true, Color.rgb(170, 206, 245),
		Style.STROKE,Align.CENTER,ViewUtil.dip2px(getContext(), 11), 2);//标签
		
		chart_big_paint = newPaint(true, Color.WHITE, Style.FILL,Align.RIGHT, bigSize, 2);//高亮值大字
		chart_small_paint = newPaint(true,Color.WHITE, Style.FILL,Align.LEFT, smallSize, 2);//高亮值小字
		
		chart_blue_paint = newPaint(true, Color.rgb(90, 159, 236), Style.FILL);//实时点
		
		chart_select_paint = newPaint(true, Color.rgb(255, 246, 0), Style.STROKE);//选中线
		
		
		chart_x_green_paint = newPaint(true, Color.rgb(90, 159, 236), Style.STROKE);//x轴在线上
		chart_x_gray_paint = newPaint(true, Color.rgb(181, 198, 194), Style.STROKE);//x轴不在线上
		chart_x_lable_paint = newPaint(true, Color.rgb(95, 159, 236), Style.FILL,Align.CENTER, smallSize, 1);//x轴坐标线
		// Fills now_index and now_time_str before the first tick.
		getNowIndex();
	}
	public void setChartViewListener(ChartViewListener listener){
		this.listener = listener;
	}
	// PARENT尺寸相关
	public void setHeight(float newHeight) {
		// finishLayout recomputes the geometry only while need_layout is true, so once the layout
		// is fixed a height set here does not move it.
		height = newHeight;
		super.RefreshNext();
	}

	/**
	 * Splits the height into an 8% title band and the chart area below it; a height of 600 gives
	 * title_height 48, chart_top 48 and chart_height 552. The x spacing set here is later replaced
	 * by renewXspace.
	 */
	public void initMerge() {
		if (data_size > 0 && width > 0)
			chart_x_space = width / (float) (data_size);
		if (height > 0) {
			title_top = 0;
			title_height = height * 0.08f;
			chart_top = title_top + title_height;
			chart_height = height - chart_top;
		}
	}

	/**
	 * A null array becomes an all-zero day of the current data_size. The method clears the
	 * selection and scroll state, takes the array length as the slot count, copies the data and
	 * rescales it. Peak labels are left as they are; setIsToday recomputes them.
	 */
	public void refreshData(float[] data) {
		if(data==null)
			data = new float[data_size];
		act = Action.NOTHING;
		can_touch = true;
		isScroll = false;
		chart_show_select = false;
		chart_select_index = 0;
		chart_target_x = 0;
		chart_select_x = 0;
		// renewXspace divides by data_size, so the spacing follows the new length.
		setDataSize(data.length);
		getNowIndex();
		// The chart works on its own copy, so later writes to the caller's array do not reach it.
		trafficData = cloneArray(data);
		show_data_change = true;
		setScale();
		super.RefreshNext();
	}

	private void setDataSize(int dataSize) {
		data_size = dataSize;
		renewXspace();
	}

	/**
	 * Copies element by element; null input gives null.
	 */
	private float[] cloneArray(float[] in) {
		float[] ret = null;
		if (in != null) {
			int max = in.length;
			ret = new float[max];
			for (int i = 0; i < in.length; i++) {
				ret[i] = in[i];
			}
		}
		return ret;
	}



	/**
	 * Derives the geometry on layout passes while need_layout is set; it is cleared only once the
	 * height lies between 10 and 2000, so an implausible early height is retried on the next pass.
	 */
	@Override
	protected void finishLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (need_layout) {
			if (height > 10 && height < 2000)
				need_layout = false;
			initMerge();
			float cy = chart_top + chart_height;
			chart_select_y = cy;
			chart_target_y = cy;
			// Grid lines start 15% down the chart and are 17.5% apart; with chart_height 552 the
			// first lies 82.8 below chart_top and the baseline 82.8 + 4 × 96.6 = 469.2 below it.
			bg_line_space = chart_height * 0.175f;
			bg_line_top = chart_height * 0.15f;
			path_size = title_green_paint.getTextSize() * 0.4f;
			path_y = title_top + title_height * 0.715f - path_size;
			arrows = new Path();
			float text_width = chart_paint.measureText(x_label[x_label.length-1]);
			text_width /= 1.5f;//X轴第一个和最后一个点，要突显在控件边上，所以要往左右移动2/3个文字宽度
			int xlen = x_location.length - 1;
			// Splits the width into four equal parts; a width of 1000 gives 0, 250, 500, 750 and
			// 1000 before the end ticks move inward.
			for (int i = 0; i < x_location.length; i++) {
				x_location[i] = width / xlen * i;
			}
			x_location[0] += text_width;
			x_location[xlen] -= text_width;
			// The status bar is 0.7% of the height thick, and both bar paints use that stroke
			// width.
			chart_x_height = height * 0.007f;
			chart_x_green_paint.setStrokeWidth(chart_x_height);
			chart_x_gray_paint.setStrokeWidth(chart_x_height);
			chart_hor_line_paint.setStrokeWidth(1f);
			// A spacing of width/(data_size-1) puts the first slot at x 0 and the last at width;
			// 288 slots on a width of 1000 give about 3.48 px.
			renewXspace();
			setScale();
			
			touch_bound_left = ViewUtil.dip2px(getContext(), 12);
			touch_bound_right = width - touch_bound_left;
			touch_width = touch_bound_right - touch_bound_left;
		}
	}

	private void renewXspace() {
		chart_x_space = (float) (width) / (float) (data_size - 1);
	}
	private float chart_x_height;
	
	/**
	 * If no sample is positive, the scale stays 1. With chart_height 552 and a maximum of 250, the
	 * scale is 386.4 / 250 = 1.5456.
	 */
	private void setScale() {
		float max_today = 0;
		if (trafficData != null) {
			for (float i : trafficData) {
				if (i > max_today)
					max_today = i;
			}
			scale_today = max_today > 0 ? chart_height * 0.7f / max_today : 1;
		} else {
			scale_today = 1;
		}
	}

	/**
	 * Returns {value text, unit text, x as a string} for a slot. The x starts at index ×
	 * chart_x_space and is stored unclamped in maxYesterdayX for the peak line. It is then clamped
	 * so the right-aligned value fits to its left, and the left-aligned unit plus a time fit to
	 * its right, each with a 20% margin. A negative index returns "0", "KB/s" and "0".
	 */
	private String[] getHighlightText(int highlight,float[] traffics){
		String[] ret = new String[]{"0", "KB/s", "0"};
		float tempX;
		if(highlight >= 0){
			tempX = traffics[highlight];
			// A negative sample is formatted as zero.
			if (tempX < 0) {
				tempX = 0;
			}
			TrafficUtil.Traffic maxData = TrafficUtil.getAutoTraffic(tempX, UnitKB);
			ret[0] = maxData.getDataDesc();
			ret[1] = maxData.getSpeedUnitDesc();
			tempX =  highlight * chart_x_space;
			maxYesterdayX =  tempX;
			float l = chart_big_paint.measureText(ret[0])*1.2f;
			float r = chart_small_paint.measureText(ret[1] + " "+"00:00")*1.2f;
			
			if (tempX < l) {
				tempX = l;
			} else if (tempX + r > width) {
				tempX = width - r;
			}
			ret[2] = String.valueOf(tempX);
		}
		
		
		return ret;
	}
	/**
	 * Applies the same clamping as getHighlightText to the live selected speed and slot, returning
	 * only the x; a negative index gives 0.
	 */
	private float getSelectX(int selectIndex, float speed) {
		float temp = 0;
		
		if (selectIndex >= 0) {
			if (speed < 0) {
				speed = 0;
			}
			TrafficUtil.Traffic maxData = TrafficUtil.getAutoTraffic(speed, UnitKB);
			String trafficValue = maxData.getDataDesc();
			String trafficUnit  = maxData.getSpeedUnitDesc();
			temp =  selectIndex * chart_x_space;
			float l = chart_big_paint.measureText(trafficValue)*1.2f;
			float r = chart_small_paint.measureText(trafficUnit + " 00:00")*1.2f;
			
			if (temp < l) {
				temp = l;
			} else if (temp + r > width) {
				temp = width - r;
			}
		}
		return temp;
	}
	
	/**
	 * This class only ever resets act to NOTHING; timerTask turns the other values into scroll
	 * messages.
	 */
	public enum Action {
		NOTHING, LOADING_FROM_LEFT, LOADING_FROM_RIGHT
	};
	
	public enum Area {
		NOWHERE, TITLE, CHART
	}
	/**
	 * Always returns true, so the view keeps receiving the gesture. While area is CHART, each
	 * event updates the selection and asks the parent not to intercept, which lets the chart take
	 * drags inside a scrolling parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (can_touch) {
			float x = event.getX();
			float y = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touch_down_y = y;
				area = Area.CHART;
			}
			if (area == Area.CHART) {
				// Lets timerTask ease title_top back to 0.
				show_chart = true;
				touchChart(x, y, event);
				getParent().requestDisallowInterceptTouchEvent(true);// 内外联合滑动
			} 
			if (event.getAction() == MotionEvent.ACTION_UP) {
				touch_down_y = -1;
				area = Area.NOWHERE; 
			}
		}
		return true;
	}

	/**
	 * Maps x, clamped to the inset bounds, linearly onto a slot and truncates the result. With
	 * width 1000, bounds 36 and 964 (touch width 928) and 288 slots, x 500 gives 464/928 × 287 =
	 * 143.5, which becomes slot 143.
	 */
	private void touchChart(float x, float y, MotionEvent e) {
		chart_show_select = true;
		if (x < touch_bound_left){
			x = touch_bound_left;
		}else if (x > touch_bound_right){
			x = touch_bound_right;
		}
		x -= touch_bound_left;
		chart_select_index = (int) (x / touch_width * (data_size-1));
		is_selected_changed = true;
		super.RefreshNext();
	}

	/**
	 * Performs the same reset as refreshData but leaves the data untouched; computeScroll calls it
	 * on every frame of a running scroll.
	 */
	private void changeDay() {
		act = Action.NOTHING;
		can_touch = true;
		isScroll = false;
		chart_show_select = false;
		chart_select_index = 0;
		chart_target_x = 0;
		chart_select_x = 0;
		getNowIndex();
	}

	/**
	 * Messages 256 and 257 come from timerTask; they scroll one full width to the left or right.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 256:// 从左侧加载
			smoothScrollTo((int)(-width), 0);
			break;
		case 257:// 从右侧加载
			smoothScrollTo((int)(width), 0);
			break;
		}
	}
	@Override
	public float getScroll() {
		return 0;
	}
	/**
	 * drawSelectLine and drawTitle read the baseline chart_x_top set here.
	 */
	@Override
	public void setBackground(Canvas c) {
		// 计算绘图区位置的Y坐标
		chart_top = title_top + title_height;
		chart_x_top = chart_top + bg_line_top + bg_line_space * 4;
	}
	@Override
	public void refreshView(Canvas canvas) {
		if (width < 10 || height < 10) {
			return;
		} else {
			// Cleared to transparent first, because every frame repaints the whole view.
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			
			drawCacheBackground(canvas);
			drawChartCache(canvas, trafficData, scale_today);

			if (-title_top < chart_top + chart_height) {
				drawTitle(canvas, speed, time);// 绘制轨迹
				drawSelectLine(canvas,trafficData);
			}
		}
	}
	/**
	 * Draws a vertical line at the eased x from the first grid line down to the baseline. It also
	 * draws a horizontal line at the eased y, but only when that y is on or above the baseline; a
	 * negative sample's target lies 10 px below the baseline, so no horizontal line appears once
	 * the y arrives.
	 */
	private void drawSelectLine(Canvas c,float[] trafficData){
		if(trafficData!= null && chart_show_select){
			if(isToday){
				c.drawLine(chart_select_x, chart_top + bg_line_top, chart_select_x, chart_x_top, chart_select_paint);
				if(title_top+chart_select_y <= chart_x_top){
					c.drawLine(0, title_top+chart_select_y, width, title_top+chart_select_y, 
							chart_select_paint);
				}
			}else{
				c.drawLine(chart_select_x, chart_top + bg_line_top, chart_select_x, chart_x_top, chart_select_paint);
				if(title_top+chart_select_y <= chart_x_top)
					c.drawLine(0, title_top+chart_select_y, width, title_top+chart_select_y, 
							chart_select_paint);
			}
		}
	}
	/**
	 * The value text is right-aligned and the unit text left-aligned at the same x, so the two
	 * meet there. A negative speed shows the offline string. With a selection, the eased speed and
	 * time are shown; without one, the cached peak of the shown day is shown with a vertical line
	 * at maxYesterdayX. The listener receives the time on every draw.
	 */
	private void drawTitle(Canvas c, float speed, String time) {
		if (speed < 0) {
			c.drawText(getContext().getString(R.string.router_status_offline), getSelectX(
					selectXIndex, speed), chart_top + chart_height * 0.12f,
					chart_big_paint);
			c.drawText("", getSelectX(selectXIndex, speed), chart_top
					+ chart_height * 0.12f, chart_small_paint);
		} else {
			if(chart_show_select){
				TrafficUtil.Traffic maxData = TrafficUtil.getAutoTraffic(speed, UnitKB);
				c.drawText(maxData.getDataDesc(), 
						getSelectX(selectXIndex, speed), chart_top + chart_height * 0.12f,
							chart_big_paint);
				c.drawText(maxData.getSpeedUnitDesc() + " " + time,
						getSelectX(selectXIndex, speed), chart_top + chart_height * 0.12f,
						chart_small_paint);
			}else{
				if(isToday){
					// The time comes from maxYesterdayX, the unclamped peak x from the last
					// getHighlightText call.
					time = getTime(maxYesterdayX);
					c.drawText(chart_hightlight_today, 
							chart_highlight_x_today, chart_top + chart_height * 0.12f,
							chart_big_paint);
					c.drawText(chart_hightlight_kb_today + " " + time,
							chart_highlight_x_today, chart_top + chart_height * 0.12f,
							chart_small_paint);
					
					c.drawLine(maxYesterdayX, chart_top + bg_line_top, maxYesterdayX, chart_x_top, 
								chart_select_paint);
				}else{
					time = getTime(maxYesterdayX);
					c.drawText(chart_hightlight_yesterday, 
							chart_highlight_x_yesterday, chart_top + chart_height * 0.12f,
								chart_big_paint);
					c.drawText(chart_hightlight_kb_yesterday + " " + time,
							chart_highlight_x_yesterday, chart_top + chart_height * 0.12f,
							chart_small_paint);
					
					c.drawLine(maxYesterdayX, chart_top + bg_line_top, maxYesterdayX, chart_x_top, 
							chart_select_paint);
					
				}
			}
		}
		if (listener != null) {
			listener.onSelectTime(time);
		}
	}
	/**
	 * Unclamped x of the peak slot; getHighlightText writes it for today and for other days alike.
	 */
	float maxYesterdayX;
	/**
	 * Paints blue from the top to 86% of the chart height and a light strip from 86% to 105%, then
	 * draws the four grid lines.
	 */
	private void drawCacheBackground(Canvas canvas) {
		float tempHeight;
		float bgHeight = chart_height*0.86f+chart_top;
		// 绘制绘图区的数据部分
		canvas.drawRect(0, chart_height*0.86f+chart_top, width, chart_top
				+ chart_height * 1.05f, chart_bottom_paint);
		canvas.drawRect(0, 0, width, bgHeight, bg_paint);
		// 绘制背景进度横线
		tempHeight = chart_top + bg_line_top;
		for (int i = 0; i < 4; i++) {
			canvas.drawLine(0, tempHeight, width, tempHeight, chart_hor_line_paint);
			tempHeight += bg_line_space;
		}
	}

		/**
		 * Draws the time axis at 87% of the chart height with labels at 96%, then walks every slot
		 * from left to right, advancing x by chart_x_space. Each sample becomes a vertical stroke
		 * down to the status bar, and the bar segment is green or gray depending on the sign of
		 * the sample.
		 */
		private void drawChartCache(Canvas c, float[] values, float scale) {
				float chart_bg_bottom = chart_top + chart_height * 0.87f;
				chart_max_top = chart_top + chart_height * 0.12f;
				float chart_target_bottom = chart_top + chart_height * 0.96f;
				float chart_target_top = chart_target_bottom - chart_paint.getTextSize();
				float chart_x_top = chart_top + bg_line_top + bg_line_space * 4;
				// Tick marks always end at least 2 px below the axis line.
				if(chart_target_top < chart_bg_bottom + 2){
					chart_target_top = chart_bg_bottom + 2;
				}
				// 绘制时间轴
				c.drawLine(0, chart_bg_bottom, width, chart_bg_bottom, chart_paint);
				for (int i = 0; i < x_location.length; i++) {
					c.drawText(x_label[i], x_location[i], chart_target_bottom, chart_x_lable_paint);//绘制时间文字
					if(i>0 && i< x_location.length-1){
						c.drawLine(x_location[i], chart_bg_bottom, x_location[i], chart_target_top, 
								chart_x_lable_paint);
						
					}
				}
				c.drawLine(1, chart_bg_bottom, 1, chart_target_top, chart_paint);
				
		
				float x=0;
				float lasty=0;
				float tempX;
				float tempY;
		
				float pathx = x;
				float pathy = chart_x_top;
				int m;
				// For today only slots up to max_index hold drawn data; for other days the whole
				// array does.
				if (isToday) {
					// 绘制轨迹
					m = max_index;

				} else {
					m = 0;
					if (values != null) {
						m = values.length;
					}
				}
				float point_size = height*0.01f;
				float yy = chart_x_top + chart_x_height;
				for (int i = 0; i < data_size; i++) {
					// The previous slot's x, where this slot's bar segment starts.
					tempX = x - chart_x_space;//上一个点
					if(i<=m && values != null){
						tempY =values[i];
						// A negative sample is plotted one scale unit below the baseline.
						tempY = chart_x_top - (tempY < 0 ? -1: tempY)*scale;
						if (i == 0) {
							pathx = x;
							pathy = tempY;
						} else{
							// Recovery from a negative sample: the bar stays gray until 30% of a
							// step before this slot and turns green after it, with a stroke rising
							// from the baseline at that point to the new sample.
							if (lasty < 0) {// 转好
								if (values[i] > 0) {
									float fix_x = x - chart_x_space*0.3f;
									pathx = fix_x;
									pathy = chart_x_top;
									c.drawLine(tempX, yy, fix_x, yy, chart_x_gray_paint);
									c.drawLine(pathx, pathy, x, tempY, chart_paint);
									pathx = x;
									pathy = tempY;
									c.drawLine(fix_x, yy, pathx, yy, chart_x_green_paint);
								} else {
									pathx = x;
									pathy = chart_x_top;
									// The gray bar is drawn only for past slots of today, or for
									// any slot of another day.
									if(i < now_index || !isToday)
										c.drawLine(tempX, yy, pathx, yy, chart_x_gray_paint);
								}
	
							} else {
								// Drop to a negative sample: a stroke falls from the previous
								// point to the baseline 40% of a step after the previous slot,
								// where the bar turns from green to gray.
								if (values[i] < 0) {// 好转坏
									float fix_x = x- chart_x_space*0.6f;
									c.drawLine(pathx, pathy, fix_x, chart_x_top, chart_paint);
									pathx = fix_x;
									pathy = chart_x_top;
									c.drawLine(tempX, yy, pathx, yy, chart_x_green_paint);
									c.drawLine(fix_x, yy, x, yy, chart_x_gray_paint);
								} else {
									// The normal case: a vertical stroke from the previous point
									// down to the bar, after which this sample becomes the
									// previous point.
									c.drawLine(pathx, pathy, pathx, yy, chart_paint);
									pathx = x;
									pathy = tempY;
									c.drawLine(tempX, yy, pathx, yy, chart_x_green_paint);
								}
							}
						}
						lasty = values[i];
					}else{
						if(i < now_index || !isToday)
							c.drawLine(tempX, yy, x, yy, chart_x_gray_paint);
					}
					x += chart_x_space;
				}
				
				//绘制当前点
				int tindex = max_index -1;
				if(values != null && max_index>0 && values[tindex] >=0)
					c.drawCircle(tindex *chart_x_space, chart_x_top - values[tindex] *scale, point_size, chart_blue_paint);

				// Draws a small triangle at (path_x, path_y) in the title paint; path_y is
				// recomputed here, and the path is reset afterwards so the next frame starts
				// empty.
				float text_y = title_height*0.6f;
				path_y = text_y - path_size*0.95f;
				arrows.moveTo(path_x - path_size, path_y);  
				arrows.lineTo(path_x, path_y - path_size);  
				arrows.lineTo(path_x, path_y + path_size);  
				arrows.close();
				c.drawPath(arrows, title_green_paint);
				arrows.reset();
		}
	
	private String now_time_str;
	/**
	 * Also formats the clock as HH:mm into now_time_str, which getTime returns for the latest
	 * slot.
	 */
	private void getNowIndex(){
		Calendar c = Calendar.getInstance();
		float now = c.get(Calendar.HOUR_OF_DAY) * 60
				+ c.get(Calendar.MINUTE);
		now_time_str = String.format("%1$,02d", c.get(Calendar.HOUR_OF_DAY))
				+":"+String.format("%1$,02d", c.get(Calendar.MINUTE));
		// Minutes since midnight become the index of the day's five-minute slot, whatever the
		// length of the data. For example, 13:37 is 817 minutes, which gives 163.
		now_index = (int) (now / 5);
	}
	
	/**
	 * On each frame of a running scroll, moves the view, asks for another frame and resets the
	 * selection through changeDay.
	 */
	@Override  
	public void computeScroll() {  
	    if (mScroller.computeScrollOffset()) {  
	        scrollTo(mScroller.getCurrX(), mScroller.getCurrY());  
	        postInvalidate();
	        changeDay();
	    }  
	    super.computeScroll();  
	} 
	public void smoothScrollTo(int fx, int fy) {  
		smoothScrollBy(fx, fy);
	} 
	/**
	 * Starts from the scroller's final position, so a new scroll continues from where the previous
	 * one was heading; it lasts 200 ms.
	 */
	public void smoothScrollBy(int dx, int dy) {  
		mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy, 200);
		invalidate();  
	}
	/**
	 * One animation tick; returns true when anything changed or a scroll action is pending.
	 */
	@Override
	public boolean timerTask() {
		boolean ret = false;
		float ofs;
		if(isToday && trafficData != null){
			// Today's data is taken to reach two slots past the current one; with a shorter array
			// the reach stops at the array end and only two trims remain instead of four.
			max_index = now_index + 2;
			int zeroCnt = 0;
			if(trafficData.length < max_index){
				zeroCnt = 2;
				max_index = trafficData.length;
			}
			// Drops up to four trailing negative samples from the reach. With now_index 163 and
			// 288 slots the reach is 165; if slots 164 and 163 are negative it becomes 163.
			for(;zeroCnt< 4 && max_index>0 && trafficData[max_index-1]<0;zeroCnt++){
				max_index--;
				ret = true;
			}
			if(max_index< 0){
				max_index = 0;
				ret = true;
			}else if(now_index - max_index > 2){
				max_index = Math.min(now_index, trafficData.length);
				ret = true;
			}
			todayMaxIndex = max_index;
		}else{
			if(!isToday && trafficData != null){
				max_index = trafficData.length;
			}else{
				max_index = 0;
			}
		}
		if (show_chart) {
			// Moves the title offset a fifth of the way back to 0 on each tick, and snaps it to 0
			// once it is within 1 px.
			if (title_top < -1) {
				float speed = -title_top;
				speed /= 5;
				title_top += speed;
			} else {
				title_top = 0;
				show_chart = false;
			}
		}
		
		
		if (act != Action.NOTHING) {
			this.speed = 0;
			time = "00:00";
			if(act == Action.LOADING_FROM_LEFT){
				if(!isScroll){
					isScroll = true;
					handler.sendEmptyMessage(256);
				}
				
			}else {
				if(!isScroll){
					isScroll = true;
					handler.sendEmptyMessage(257);
				}
				
			}
			
			ret = true;
		} else if(is_selected_changed){
			float[] data = trafficData;
			float scale = scale_today;
			ofs = chart_x_top;
			// The default target is the latest data slot; for today, a selection past it snaps
			// back to max_index-1.
			int index = max_index-1;
			if(chart_select_index >= max_index){
				if(act != Action.NOTHING || !isToday){
					index = chart_select_index;
				}
			}else{
				index = chart_select_index;
			}
			if(data!= null && chart_select_index >= data.length){
				chart_select_index = data.length-1;
			}
			chart_target_x = index * chart_x_space;
			to_speed = getValue(data,chart_target_x);
			// A negative sample's target is 10 px below the baseline, out of reach of the
			// horizontal selection line.
			if(to_speed < 0){
				chart_target_y = ofs+10;
			}else{
				chart_target_y = ofs - (to_speed) * scale;
			}
			is_selected_changed = false;
			show_data_change = true;
			ret = true;
		}
		if (show_data_change) {
			float speed_s = 5;
			float speed_b = 3;
			float min_s = 1;
			if(act != Action.NOTHING){
				speed_s = 10;
				speed_b = speed_s;
			}
			// Moves x by a fifth, and y by a third, of the gap truncated to an integer; a step of
			// 1 px or less that is not zero snaps to the target. A gap of 100 moves 20, then 16
			// from 80; a gap of 4 gives 0.8 and snaps; a gap under 1 truncates to 0 and stays.
			float err = (int)(chart_select_x - chart_target_x) / speed_s;
			if (err > min_s) {
				chart_select_x -= err;
				ret = true;
			} else if (err < -min_s) {
				chart_select_x -= err;
				ret = true;
			} else if (err != 0) {
				chart_select_x = chart_target_x;
				ret = true;
			}
			err = (int)(chart_select_y - chart_target_y) / speed_b;
			if (err > min_s) {
				chart_select_y -= err;
				ret = true;
			} else if (err < -min_s) {
				chart_select_y -= err;
				ret = true;
			} else if (err != 0) {
				chart_select_y = chart_target_y;
				ret = true;
			}
			float min = 1f;
			float s = 4;
			// While x is still moving, speed closes a quarter of its gap to to_speed each tick and
			// is truncated to one decimal; once x has arrived, it takes to_speed exactly.
			if (chart_show_select) {
				if(chart_target_x != chart_select_x){
					err = (to_speed-speed) / s;
					if (Math.abs(err) < min) {
						speed = to_speed;
					}else{
						speed += err;
					}
					
					speed = (int)(speed*10) / 10f;
				}else{
					speed = to_speed;
				}
				time  = getTime(chart_select_x);
			}else{
				// Without a selection, the value and time come from the latest slot, max_index-1.
				float x = (max_index-1) * chart_x_space;
				 speed =    getValue(trafficData,x);
				 time  = getTime(x);
			}
			// Animation continues until a tick changes nothing.
			show_data_change = ret;
		}
		return ret;
	}
	/**
	 * Rounds x to the nearest slot and returns that sample truncated to two decimals (2.349 gives
	 * 2.34), recording the slot in selectXIndex; no data or a slot out of range gives -1.
	 */
	private float getValue(float[] data, float currentX){
		float ret = -1;
		int index = Math.round(currentX / chart_x_space);
		if(data!= null && data.length > index && index>=0){
			ret = (int)(data[index]*100) / 100f;
			selectXIndex = index;
		}
		return ret;
	}
	
	/**
	 * Converts x to minutes across the width: with width 1000, x 503 gives 724 minutes, 12:04,
	 * rounded down to the 5-minute slot as 12:00. At or past the end it gives 23:55; at or past
	 * the latest data slot it returns the current clock time.
	 */
	private String getTime(float currentX){
		int time = (int) (currentX / width * max_minutes);
		int index = Math.round(currentX / chart_x_space);
		int hour = time / 60;
		int minutes = time % 60;
		if (time >= max_minutes) {
			hour = 23;
			minutes = 55;
		} else {
			// Slot length in minutes by integer division; 288 slots give 5.
			int min = (int) (max_minutes / data_size);// 5
			int temp = minutes % min;
			//最后一个点是最新的实时点:如果选中点超过了轨迹的最新时间，选中点要显示成实时时间
			if(index >= max_index -1){
				return now_time_str;
			}
			if (temp > 0) {
				minutes = minutes - temp;
			}
		}

		return String.format("%1$,02d", hour) + ":" + String.format("%1$,02d", minutes);
	}
}

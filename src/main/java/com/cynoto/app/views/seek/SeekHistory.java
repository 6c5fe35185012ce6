/*
 * Draws a two-day line chart of per-slot speed samples in KB units. Today and yesterday each have
 * their own off-screen bitmap, which drawGrid and drawSeries repaint only while bitmapDirty is
 * set. drawOverlay then blits them side by side, with yesterday one view-width to the left.
 * layoutContent must run first to derive the header and body geometry, slot width and scales that
 * every draw step reads, and drawBase refreshes baseY before drawOverlay uses it. Touches pick a
 * slot or switch days. Each isReady call then eases the cursor, the shown value and the time label
 * toward their targets and, after a switch, sends message 256 or 257 so handleMessage starts a
 * one-width Scroller slide. Negative samples mark offline periods.
 */
package com.cynoto.app.views.seek;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.cynoto.R;
import com.cynoto.app.views.DiyViewBase;
import com.cynoto.model.router.Speed;
import com.cynoto.model.router.Router;
import com.cynoto.support.log.Logger;
import com.cynoto.support.utils.DensityUtil;
import com.cynoto.support.utils.ViewUtil;

import java.util.Calendar;

/**
 * width, height and handler come from DiyViewBase; this class fills in its layoutContent,
 * drawBase, drawOverlay, isReady and handleMessage hooks.
 */
public class SeekHistory extends DiyViewBase {

	/**
	 * switchDay sets a loading state, and it picks the scroll message isReady sends:
	 * LOADING_FROM_LEFT (leaving today) sends 256, which scrolls by -width so the yesterday bitmap
	 * at x = -width comes into view; the other sends 257. resetTouchState returns it to NOTHING.
	 */
	public enum LoadState {
		NOTHING, LOADING_FROM_LEFT, LOADING_FROM_RIGHT
	}

	/**
	 * Chosen on ACTION_DOWN from the touch's vertical band; only TITLE and CHART lead to a handler
	 * in onTouchEvent.
	 */
	public enum TouchTarget {
		NOWHERE, TITLE, CHART, NP
	}

	public SeekHistory(Context context) {
		super(context);
		onInit();
	}

	public SeekHistory(Context context, AttributeSet attrs) {
		super(context, attrs);
		onInit();
	}
	
	public SeekHistory(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onInit();
	}


	/**
	 * 24 * 60; maps the current time and chart x positions to minutes.
	 */
	private final float minutesPerDay = 1440.0f;

	private float strokeWidth;
	/**
	 * The today and yesterday bitmaps are created lazily in drawOverlay at width by (bodyHeight +
	 * chartHeight + 1) pixels; recycleBitmaps frees all four.
	 */
	private Bitmap todayBitmap, yesterdayBitmap, spareBitmap, spareBitmap2;
	private Canvas todayCanvas, yesterdayCanvas;

	private Paint bgPaint, statusPaint, accentPaint, valuePaint, labelPaint, titlePaint,
			axisPaint, valueTextPaint, dotPaint, gridLinePaint, unitPaint,
			lowLinePaint, cursorPaint, lineStrokePaint, axisLabelPaint,
			chartBgPaint, hintPaint, gridFillPaint;

	Scroller scroller;

	/**
	 * Vertical shift of the whole chart. computeLayout sets it to 0 and isReady eases any negative
	 * value back to 0 by a fifth per call while draggingTitle is set.
	 */
	public float offsetY;
	public float chartTop;
	private float titleX;
	private float todayX;
	private float yesterdayX;
	/**
	 * selectedValue is the number shown in the header; isReady moves it toward targetValue, the
	 * sample under the selected slot.
	 */
	private float selectedValue;
	private float targetValue;
	private String todayPeakText;
	private String yesterdayPeakText;
	private String todayUnit;
	private String yesterdayUnit;
	
	/**
	 * Index of the last sample equal to the day's maximum, since the search loop overwrites on
	 * every match.
	 */
	private int todayMaxIndex;
	private int yesterdayMaxIndex;
	/**
	 * Pixels per KB unit, chosen so the day's peak reaches 70% of bodyHeight above the baseline.
	 */
	private float todayScale;
	private float yesterdayScale;
	
	private float gridSpacing;
	private float unitX;
	private float offlineX;
	private float baseY;
	private float chartSpan;
	
	private String routerMac;
	private String routerName;

	/**
	 * selectedX is where the cursor is heading and currentX where it is drawn now; isReady closes
	 * the gap a fraction per call.
	 */
	private float selectedX;
	private float currentX;
	private float currentY;
	private float canvasX;
	/**
	 * Cursor target height; baseY + 10 for an offline sample, which puts it below the baseline so
	 * drawSelection skips the horizontal line.
	 */
	private float targetY;
	/**
	 * Kept true until a layout sees a height between 10 and 2000, so earlier layouts with no
	 * usable size retry.
	 */
	private boolean layoutPending;
	/**
	 * Forces isReady to recompute pointCount even when yesterday is shown; only the today branch
	 * clears it.
	 */
	private boolean countDirty;
	/**
	 * One flag for both days: drawOverlay repaints only the bitmap of the day being shown, then
	 * clears it.
	 */
	private boolean bitmapDirty;
	/**
	 * Slot index of the current time of day, refreshed by updateNowTime.
	 */
	private int nowIndex;
	/**
	 * Number of leading slots of today's data to plot, derived in isReady from nowIndex and the
	 * trailing offline samples; for yesterday it is the full array length.
	 */
	private int pointCount;
	private int selectedIndex;
	public LoadState loadState = LoadState.NOTHING;
	public TouchTarget touchTarget = TouchTarget.NOWHERE;
	public float touchY;
	public float bodyHeight;
	public float chartHeight;
	private boolean cursorMoving;
	/**
	 * Set by a chart touch and cleared by resetTouchState; without it isReady shows the latest or
	 * peak value instead of the cursor's.
	 */
	private boolean hasSelection;
	private boolean showingToday;
	private boolean selectionChanged;

	private int gridColor;
	private float topPadding;
	private float leftMargin;
	private float rightBound;
	/**
	 * Set by setShowingToday(true); the next drawOverlay consumes it by calling switchDay once,
	 * which flips showingToday to false and starts the slide.
	 */
	private boolean pendingLoad = false;
	private boolean touchEnabled;
	private boolean draggingTitle;
	private OnDirectionChangeListener directionListener;
	/**
	 * computeLayout sets width / slotCount, but layoutContent later calls updateSlotWidth, so
	 * width / (slotCount - 1) is what drawing uses.
	 */
	private float slotWidth;
	private String timeLabel;
	/**
	 * A quarter of the width; an ACTION_UP left of it in the title band switches day, and the time
	 * label is drawn from this x.
	 */
	private float touchEdge;
	/**
	 * Current time as zero-padded hours and minutes, shown instead of the slot time when the
	 * cursor is at today's newest point.
	 */
	private String nowTime;
	/**
	 * Tick labels and their x positions; the two arrays share the same length, which layoutContent
	 * relies on.
	 */
	private String[] axisLabels;
	private float[] axisX;
	private boolean valueVisible = true;

	public void setValueVisible(boolean visible) {
		this.valueVisible = visible;
	}

	public void setShowingToday(boolean today) {
		this.showingToday = today;
		if (showingToday)
			this.pendingLoad = true;
		super.stop();
	}

	/**
	 * A null or empty name falls back to the R.string.unknow resource.
	 */
	public void setRouterName(String name) {
		this.routerName = name;
		if (TextUtils.isEmpty(this.routerName)) {
			this.routerName = getResources().getString(R.string.unknow);
		}
		super.stop();
	}

	/**
	 * A null or empty mac leaves the stored one unchanged; otherwise every colon is removed before
	 * storing.
	 */
	public void setRouterMac(String mac) {
		if (!TextUtils.isEmpty(mac)) {
			this.routerMac = mac;
			if (this.routerMac.contains(":")) {
				this.routerMac = this.routerMac.replace(":", "");
			}
			super.stop();
		}
	}

	/**
	 * 设置显示的路由器
	 */
	public void setRouter(Router router) {
		// Unlike setRouterMac, the name is taken as given with no fallback, and a null router
		// changes nothing.
		if (router != null) {
			this.routerMac = router.getMac();
			if (this.routerMac.contains(":")) {
				this.routerMac = this.routerMac.replace(":", "");
			}
			this.routerName = router.getName();
			super.stop();
		}
	}

	public void setDirectionListener(OnDirectionChangeListener listener) {
		this.directionListener = listener;
	}

	/**
	 * New geometry from this height is derived only while layoutPending is still true.
	 */
	public void setHeight(float height) {
		this.height = height;
		super.stop();
	}

	/**
	 * The top 30% of the height is the header and the rest is the chart body. Example: height 1000
	 * gives chartHeight 300, chartTop 300 and bodyHeight 700.
	 */
	public void computeLayout() {
		if (this.slotCount > 0 && this.width > 0) {
			this.slotWidth = this.width / this.slotCount;
		}
		if (this.height > 0) {
			this.offsetY = 0;
			this.chartHeight = this.height * 0.3f;
			this.chartTop = this.offsetY + chartHeight;
			this.bodyHeight = this.height - this.chartTop;
		}
	}

	/**
	 * The slot count sets both the x spacing and the time step in timeAt; with 1 slot
	 * updateSlotWidth divides by zero and the float width becomes infinite.
	 */
	public void setSlotCount(int slots) {
		this.slotCount = slots;
		this.updateSlotWidth();
		this.bitmapDirty = true;
		this.countDirty = true;
		super.stop();
	}

	/**
	 * Both arrays are copied, so later changes by the caller do not reach the chart, and a null
	 * array stays null. The scales depend on bodyHeight, which layoutContent recomputes together
	 * with updateMaxValues.
	 */
	public void setData(float[] todayData, float[] yesterdayData) {
		this.todayData = this.copyArray(todayData);
		this.yesterdayData = this.copyArray(yesterdayData);
		this.bitmapDirty = true;
		this.countDirty = true;
		this.cursorMoving = true;
		this.updateMaxValues();
		super.stop();
	}

	private float[] copyArray(float[] source) {
		float[] result = null;
		if (source != null) {
			result = new float[source.length];
			for (int i = 0; i < source.length; i++) {
				result[i] = source[i];
			}
		}
		return result;
	}

	/**
	 * The body runs only while layoutPending is set. titleX is computed from arrowSize as it
	 * stands before arrowSize is assigned below, which is 0 on the first pass, so reordering these
	 * steps changes the title position.
	 */
	@Override
	protected void layoutContent(boolean firstLayout, int left, int top,
			int right, int bottom) {
		if (this.layoutPending) {
			if(this.height > 10 && this.height < 2000){
				this.layoutPending = false;
			}
			this.computeLayout();
			this.currentY = this.chartTop + this.bodyHeight;
			this.targetY = this.currentY;
			this.gridSpacing = this.bodyHeight * 0.175f;
			this.topPadding = this.bodyHeight * 0.15f;
			this.touchEdge = this.width / 4;

			float padding1 = 1.2f;

			float todayWidth = titlePaint.measureText(getResources().getString(
					R.string.today))
					* padding1;

			// Example: width 1080 gives touchEdge 270; with a "today" width of 120 and arrowSize 0
			// this yields titleX 195. titlePaint is right-aligned, so the title ends there.
			this.titleX = (touchEdge + this.arrowSize + todayWidth) / 2;

			// unitX marks where the right-aligned value text ends and the left-aligned unit
			// starts, 5% in from the right edge minus room for "KB/s".
			this.unitX = this.width * 0.95f
					- statusPaint.measureText("KB/s");
			this.offlineX = this.width
					* 0.95f
					- statusPaint.measureText(getResources().getString(
							R.string.offline));
			this.arrowSize = titlePaint.getTextSize() * 0.4f;
			this.arrowY = this.offsetY + this.chartHeight * 0.715f
					- this.arrowSize;
			this.arrowX = this.titleX - todayWidth;
			this.arrowPath = new Path();

			
			this.canvasX = showingToday ? 0 : width;

			// 横向刻度值的位置
			float mlWidth = this.axisPaint.measureText("23:59");//时间字符串宽度
			float margin2 = mlWidth / 1.5f;

			// Spreads the tick labels evenly across the width: 1080 wide with 5 labels gives 0,
			// 270, 540, 810 and 1080. The ends are then pulled in by two thirds of a "23:59"
			// width, so the centred first and last labels stay on screen.
			for (int i = 0; i < this.axisX.length; i++) {
				this.axisX[i] = this.width / (this.axisX.length - 1) * i;
			}
			this.axisX[0] += margin2;
			this.axisX[this.axisX.length - 1] -= margin2;

			// The line thickness follows the height: 0.7%, so height 1000 gives 7 pixels.
			this.strokeWidth = this.height * 0.007f;
			this.lineStrokePaint.setStrokeWidth(this.strokeWidth);
			this.lowLinePaint.setStrokeWidth(this.strokeWidth);
			this.gridLinePaint.setStrokeWidth(1f);

			this.updateSlotWidth();

			this.updateMaxValues();
			
			// Touch x is clamped between leftMargin and rightBound, and chartSpan is the distance
			// between them that handleChartTouch maps onto the slots.
			this.leftMargin = ViewUtil.dip2px(this.getContext(), 12);
			
			this.rightBound = this.width - this.leftMargin;
			
			this.chartSpan = this.rightBound - this.leftMargin;
		}
	}

	/**
	 * slotCount - 1 gaps put slot 0 at x = 0 and the last slot at x = width; with 288 slots on
	 * 1080 pixels a slot is about 3.76 pixels wide.
	 */
	private void updateSlotWidth() {
		this.slotWidth = this.width / (this.slotCount - 1f);
	}

	/**
	 * The maximum starts at 0, so a negative sample never becomes the peak; an all-zero array
	 * gives the last index as peak and a scale of 1.
	 */
	private void updateMaxValues() {
		if (this.todayData != null) {
			float maxValue = 0;
			for (float value : this.todayData) {
				maxValue = value > maxValue ? value : maxValue;
			}
			for (int i = 0; i < this.todayData.length; i++) {
				if (this.todayData[i] == maxValue) {
					this.todayMaxIndex = i;
				}
			}

			String[] labels = this
					.buildLabels(this.todayMaxIndex, this.todayData);

			this.todayX = Float.valueOf(labels[2]);
			this.todayPeakText = labels[0];
			this.todayUnit = labels[1];
			// Example: bodyHeight 700 and a peak of 500 give scale 0.98, so the peak is drawn 490
			// pixels above the baseline.
			this.todayScale = maxValue > 0 ? this.bodyHeight * 0.7f / maxValue : 1;
		} else {
			this.todayMaxIndex = 0;
			this.todayScale = 1;
		}
		if (this.yesterdayData != null) {
			float maxValue = 0;
			for (float value : this.yesterdayData) {
				maxValue = value > maxValue ? value : maxValue;
			}
			for (int i = 0; i < this.yesterdayData.length; i++) {
				if (this.yesterdayData[i] == maxValue) {
					this.yesterdayMaxIndex = i;
				}
			}

			String[] labels = this.buildLabels(this.yesterdayMaxIndex,
					this.yesterdayData);

			this.yesterdayX = Float.valueOf(labels[2]);
			this.yesterdayPeakText = labels[0];
			this.yesterdayUnit = labels[1];

			this.yesterdayScale = maxValue > 0 ? this.bodyHeight * 0.7f / maxValue : 1;
		} else {
			this.yesterdayMaxIndex = 0;
			this.yesterdayScale = 1;
		}
	}

	/**
	 * Returns { value text, unit text, x as a string }. A negative peak is shown as 0. The x is
	 * the peak's slot position, pushed right to the value text's width when the right-aligned
	 * value would run off the left edge, or pulled left when the left-aligned unit would pass the
	 * right edge. Example: slot width 3.76 and index 10 give 37.6, which a 60-pixel value width
	 * raises to 60.
	 */
	private String[] buildLabels(int maxIndex, float[] data) {
		String[] labels = { "0", "KB/s", "0" };
		if (maxIndex >= 0) {
			float xValue = (data[maxIndex] < 0) ? 0 : data[maxIndex];
			Speed malSpeed = new Speed(xValue, Speed.TrafficUnit.UnitK).normalize();
			labels[1] = malSpeed.getUnit().toString();
			labels[0] = malSpeed.formatValue(malSpeed);
			float labelX = slotWidth * maxIndex;
			float valueWidth = valueTextPaint.measureText(labels[0]) * 1.2f;
			float unitWidth = unitPaint.measureText(labels[1]) * 1.2f;
			//判断文字区域宽度，与屏幕范围，如果超出页边距，则文字居右
			labelX = labelX < valueWidth ? valueWidth : (labelX + unitWidth > width ? width - unitWidth : labelX);
			labels[2] = String.valueOf(labelX);
		}
		return labels;
	}

	/**
	 * The arrow triangle beside the title; drawSeries rebuilds arrowPath on each call and
	 * recomputes arrowY.
	 */
	private float arrowX;
	private float arrowY;
	private float arrowSize;
	private Path arrowPath;
	/**
	 * onInit sets 288 slots, so each slot covers 1440 / 288 = 5 minutes.
	 */
	private int slotCount;
	private float[] todayData;
	private float[] yesterdayData;

	/**
	 * Every event is consumed, even while touchEnabled is false, which lasts from a day switch
	 * until the scroll resets it. Example: with height 1000 (header 300, body 700) the title band
	 * is y 0 to 180. The NP band is 150 to 384, and the title is tested first so it wins where
	 * they overlap. The chart band is above 616. A touch elsewhere keeps the previous target,
	 * which is NOWHERE after an ACTION_UP.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.touchEnabled) {

			final float y = event.getY();
			final float x = event.getX();

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				this.touchY = y;

				if (this.touchY >= this.offsetY
						&& (this.touchY < this.offsetY
								+ this.chartHeight * 0.6f)) {
					this.touchTarget = TouchTarget.TITLE;
				} else if (this.touchY >= this.chartTop * 0.5f
						&& this.touchY < (this.chartTop + this.bodyHeight
								* 0.12f)) {
					this.touchTarget = TouchTarget.NP;
				} else if (this.touchY > this.height
						- (this.chartTop + this.bodyHeight * 0.12f)) {
					this.touchTarget = TouchTarget.CHART;
				}
			}

			// On a title touch the parent may still intercept the gesture. On a chart touch
			// interception is disallowed, so a horizontal drag keeps moving the cursor. Both set
			// draggingTitle, so isReady eases offsetY back to 0.
			if (this.touchTarget == TouchTarget.TITLE) {
				this.draggingTitle = true;
				this.handleTitleTouch(x, y, event);
				this.getParent().requestDisallowInterceptTouchEvent(false);

			} else if (this.touchTarget == TouchTarget.CHART) {
				this.draggingTitle = true;
				this.handleChartTouch(x, y, event);
				this.getParent().requestDisallowInterceptTouchEvent(true);
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				this.touchY = -1;
				this.touchTarget = TouchTarget.NOWHERE;
			}
		}
		return true;
	}

	/**
	 * Clamps x into the plotted span and maps it linearly onto 0 to slotCount - 1, truncating.
	 * Example: width 1080, leftMargin 36 and chartSpan 1008; x = 540 gives 504 / 1008 * 287 =
	 * 143.5, so slot 143.
	 */
	private void handleChartTouch(float x, float y, MotionEvent event) {

		this.hasSelection = true;

		if (x < this.leftMargin) {
			x = this.leftMargin;
		} else if (x > this.rightBound) {
			x = this.rightBound;
		}

		this.selectedIndex = (int) ((x - this.leftMargin) / this.chartSpan * (this.slotCount - 1));

		this.selectionChanged = true;

		super.stop();
	}

	/**
	 * Taken together the action checks pass only for ACTION_UP, so only a release in the left
	 * quarter with no scroll running switches day. Touch stays disabled until computeScroll calls
	 * resetTouchState.
	 */
	private void handleTitleTouch(float x, float y, MotionEvent event) {
		final int action = event.getAction();
		if (x < this.touchEdge) {
			if (action != MotionEvent.ACTION_DOWN
					&& action != MotionEvent.ACTION_MOVE
					&& action == MotionEvent.ACTION_UP && scroller.isFinished()) {
				this.touchEnabled = false;

				this.switchDay();
			}
		}
	}

	/**
	 * Runs on every frame of the scroll animation, so the first frame already clears loadState and
	 * loadingSent, re-enables touch and drops the selection.
	 */
	private void resetTouchState() {
		this.loadState = LoadState.NOTHING;
		this.touchEnabled = true;
		this.loadingSent = false;
		this.hasSelection = false;
		
		this.canvasX = showingToday ? 0.0f : -this.width;
		this.selectedIndex = 0;
		this.selectedX = 0f;
		this.currentX = 0f;
		
		this.updateNowTime();
	}

	/**
	 * The old day's selection is parked at its outer edge: the right end when leaving today and
	 * the left end when leaving yesterday. The listener receives showingToday after the flip.
	 */
	public void switchDay() {

		this.targetY = this.baseY;
		this.bitmapDirty = true;

		if (showingToday) {
			this.loadState = LoadState.LOADING_FROM_LEFT;
			this.selectedIndex = this.slotCount;
			this.selectedX = this.width;
		} else {
			this.loadState = LoadState.LOADING_FROM_RIGHT;
			this.selectedIndex = 0;
			this.selectedX = 0f;
		}

		this.cursorMoving = true;
		this.showingToday = !this.showingToday;

		if (this.directionListener != null) {
			this.directionListener.onSwitch(this.showingToday);
		}

		super.stop();
	}

	/**
	 * Only starts the slide; isReady sends each message at most once per switch, guarded by
	 * loadingSent.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 256:
			this.smoothScrollBy((int) -this.width, 0);
			break;
		case 257:
			this.smoothScrollBy((int) this.width, 0);
			break;
		}
	}

	@Override
	public float getProgress() {
		return 0;
	}

	/**
	 * baseY is the chart baseline, four grid spacings below the first grid line, and equals lineY
	 * in drawSeries. Example: bodyHeight 700 gives topPadding 105 and spacing 122.5, so baseY =
	 * 300 + 105 + 490 = 895.
	 */
	@Override
	public void drawBase(Canvas canvas) {
		this.chartTop = this.offsetY + this.chartHeight;
		this.baseY = this.chartTop + this.topPadding + this.gridSpacing * 4f;
	}

	/**
	 * Views under 10 pixels in either direction draw nothing. While a slide is running, both days
	 * are blitted so the scroll can move between them; otherwise only the shown day is.
	 */
	@Override
	public void drawOverlay(Canvas canvas) {

		if (this.width < 10 || this.height < 10) {
			return;
		}

		if (this.showingToday) {
			if (this.todayBitmap == null) {
				this.todayBitmap = Bitmap.createBitmap((int) this.width,
						(int) (this.bodyHeight + this.chartHeight + 1),
						Bitmap.Config.RGB_565);
				this.todayCanvas = new Canvas(this.todayBitmap);
			}

			if (this.bitmapDirty) {
				this.todayCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
				this.drawGrid(this.todayCanvas);
				this.drawSeries(this.todayCanvas, this.todayData,
						this.todayScale, true);
				this.bitmapDirty = false;
			}
		} else {
			if (this.yesterdayBitmap == null) {
				this.yesterdayBitmap = Bitmap.createBitmap((int) this.width,
						(int) (this.bodyHeight + this.chartHeight + 1),
						Bitmap.Config.RGB_565);
				this.yesterdayCanvas = new Canvas(this.yesterdayBitmap);
			}

			if (this.bitmapDirty) {
				this.yesterdayCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
				this.drawGrid(this.yesterdayCanvas);
				this.drawSeries(this.yesterdayCanvas, this.yesterdayData,
						this.yesterdayScale, false);
				this.bitmapDirty = false;
			}
		}

		float offset = 0;
		boolean slide = this.loadState != LoadState.NOTHING;

		// offsetY is 0 or negative; the chart is drawn only while it has not been shifted up past
		// its full height.
		if (-this.offsetY < (this.chartTop + this.bodyHeight)) {

			// 显示今天

			boolean drawToday = slide || this.showingToday;

			if (drawToday) {
				offset = 0f;
				this.canvasX = offset;
				canvas.drawBitmap(todayBitmap, offset, this.offsetY, bgPaint);

				drawValueLabels(offset, canvas, this.selectedValue,
						this.timeLabel, true);
			}

			// 显示昨天
			boolean drawYesterday = slide || !this.showingToday;

			if (drawYesterday) {
				// Yesterday always lands at x = -width, left of today, which the scroll by -width
				// brings into view.
				offset = this.canvasX - this.width;
				this.canvasX = offset = -this.width;
				canvas.drawBitmap(yesterdayBitmap, offset, this.offsetY,
						bgPaint);

				drawValueLabels(offset, canvas, this.selectedValue,
						this.timeLabel, false);
			}

			if (this.showingToday) {
				drawSelection(canvas, this.todayData, this.todayScale);
			} else {
				drawSelection(canvas, this.yesterdayData, this.yesterdayScale);
			}
		}

		// The switch happens after this frame is drawn, so the current day is still shown once
		// before the slide starts.
		if (this.pendingLoad) {
			this.pendingLoad = false;
			this.switchDay();
		}
	}

	/**
	 * The vertical cursor spans from the first grid line to the baseline, and the horizontal one
	 * is drawn only at or above the baseline. For yesterday, currentX - chartSpan - 2 * leftMargin
	 * equals currentX - width, which moves the cursor onto the bitmap drawn at -width.
	 */
	private void drawSelection(Canvas canvas, float[] data, float paddingTop) {
		if (data != null) {
			if (hasSelection) {

				if (this.showingToday) {
					canvas.drawLine(this.currentX, this.chartTop
							+ this.topPadding, this.currentX, this.baseY,
							this.cursorPaint);
					if (this.offsetY + this.currentY <=  this.baseY) {
						canvas.drawLine(0, this.offsetY + this.currentY, this.width,
								this.offsetY + this.currentY, this.cursorPaint);
					}
				} else {
					canvas.drawLine(this.currentX - this.chartSpan - this.leftMargin * 2, 
							this.chartTop + this.topPadding, 
							this.currentX - this.chartSpan - this.leftMargin * 2, 
							this.baseY, 
							this.cursorPaint);
					if (this.offsetY + this.currentY <=  this.baseY) {
						canvas.drawLine(-this.width, this.currentY + this.offsetY, 0, this.offsetY + this.currentY,
								this.cursorPaint);
					}
				}
				
				Logger.debug("chart:", "chart_select_x:" + this.currentX + " chart_select_y:" + this.currentY);
			}
		}
	}

	/**
	 * A negative value shows the offline string. Otherwise valuePaint is right-aligned and
	 * statusPaint left-aligned, so the number ends and the unit begins at the same x. The time
	 * label starts at the quarter-width mark, shifted by the day's offset.
	 */
	private void drawValueLabels(float offset, Canvas canvas, float value,
			String label, boolean today) {

		float valueX = offset + this.unitX;
		float valueY = this.offsetY + this.chartHeight * 0.6f;

		if (value < 0) {
			canvas.drawText(getResources().getString(R.string.offline),
					valueX, valueY, this.statusPaint);
		} else {
			Speed speed = new Speed(value, Speed.TrafficUnit.UnitK).normalize();

			canvas.drawText(speed.formatValue(speed), valueX, valueY, valuePaint);

			canvas.drawText(speed.getUnit().toString(), valueX, valueY,
					statusPaint);
		}
		
		canvas.drawText(label, touchEdge + offset, valueY, labelPaint);

		if (valueVisible) {
		}
	}

	// 画网格
	private void drawGrid(Canvas canvas) {
		canvas.drawRect(0.0f, this.chartTop + this.bodyHeight * 0.86f,
				this.width, this.chartTop + this.bodyHeight * 1.05f,
				this.chartBgPaint);

		canvas.drawRect(0.0f, 0.0f, this.width, this.chartTop
				+ this.bodyHeight * 0.86f, this.bgPaint);

		float y = this.chartTop + this.topPadding;

		for (int i = 0; i < 4; i++) {
			canvas.drawLine(0, y, this.width, y, this.gridLinePaint);
			y += this.gridSpacing;
		}
	}

	/**
	 * paddingTop is the day's scale in pixels per unit. Each sample sits at i * slotWidth. A strip
	 * just under the baseline is drawn blue below online spans and grey below offline ones, and
	 * negative samples break the line. When data resumes, the line rises from the baseline 0.3
	 * slot before the sample; when data stops, it drops to the baseline 0.6 slot before the
	 * offline slot.
	 */
	private void drawSeries(Canvas canvas, float[] data, float paddingTop, boolean today) {

		float x = 0f;
		float barBase = this.chartTop + this.bodyHeight * 0.87f;
		float unitY = this.chartTop + this.bodyHeight * 0.12f;
		float labelY = this.chartTop + this.bodyHeight * 0.96f;
		float rectY = labelY - this.axisPaint.getTextSize();
		float lineY = this.chartTop + this.topPadding + this.gridSpacing * 4f;
		
		// Keeps the tick marks at least 2 pixels long below the axis line, even when the label
		// font is large.
		if (rectY < barBase + 2) {
			rectY = barBase + 2;
		}
		
		// 绘制底线
		canvas.drawLine(0, barBase, this.width, barBase, this.axisPaint);

		// 绘制横线刻度值
		for (int xIndex = 0; xIndex < axisX.length; xIndex++) {
			String textTime = axisLabels[xIndex];
			canvas.drawText(textTime, axisX[xIndex], labelY,
					this.axisLabelPaint);
			
			// 绘制刻度值竖线
			if (xIndex > 0 && xIndex < this.axisX.length - 1)
				canvas.drawLine(this.axisX[xIndex], barBase, this.axisX[xIndex],
						rectY, this.axisLabelPaint);
		}
		
		//绘制第一条竖线
		canvas.drawLine(1, barBase, 1, rectY, this.axisPaint);

		int drawCount = 0;
		float lastX = 0f;
		float lastY = lineY;
		float lastValue = 0f;

		if (today) {
			drawCount = this.pointCount;
		} else {
			drawCount = data == null ? 0 : data.length;
		}
		
		// 状态线所在的高度
		float lastHeight = lineY + this.strokeWidth;
		
		// For today, i <= drawCount plots pointCount + 1 slots when the data reaches that far;
		// yesterday plots every sample.
		for (int i = 0; i < slotCount; i++, x += slotWidth) {
			float prevX = x - slotWidth;
			if (data != null && i < data.length && i <= drawCount) {
				float value = data[i];
				float yValue = lineY - (value < 0 ? -1 : value) * paddingTop;
				float pointX;

				if (i == 0) {
					// 第一个点，忽略
					pointX = x;
				} else if (lastValue < 0) {
					// 断点之后的绘制
					if (value >= 0) {

						float intervalX = x - this.slotWidth * 0.3f;
						
						// 不同状态之间的过渡线
						canvas.drawLine(prevX, lastHeight, intervalX, lastHeight,
								this.lowLinePaint);
						canvas.drawLine(intervalX, lineY, x, yValue, this.axisPaint);
						
						canvas.drawLine(intervalX, lastHeight, x, lastHeight, this.lineStrokePaint);
						pointX = x;
					} else if (i >= this.nowIndex && today) {
						yValue = lineY;
						pointX = x;
					} else {
						canvas.drawLine(prevX, lastHeight, x, lastHeight,
								this.lowLinePaint);
						yValue = lineY;
						pointX = x;
					}
				} else if (value < 0) {
					// 断点位置
					pointX = x - this.slotWidth * 0.6f;
					// 上一个点
					canvas.drawLine(lastX, lastY, pointX, lineY, this.axisPaint);
					// 不同状态之间的过渡线
					canvas.drawLine(prevX, lastHeight, pointX, lastHeight,
							this.lineStrokePaint);
					// 空占位
					canvas.drawLine(pointX, lastHeight, x, lastHeight,
							this.lowLinePaint);
					
					// 更新Y
					yValue = lineY;
				} else {
					// 采样点之间绘制
					canvas.drawLine(lastX, lastY, x, yValue, this.axisPaint);
					canvas.drawLine(prevX, lastHeight, x, lastHeight, this.lineStrokePaint);
					
					pointX = x;
				}
				
				// 更新上一个值
				lastValue = data[i];
				lastY = yValue;
				lastX = pointX;
			} else if (!today || i < this.nowIndex) {
				canvas.drawLine(prevX, lastHeight, x, lastHeight,
						this.lowLinePaint);
			}
		}

		// The dot marks today's newest plotted sample, and only when that sample is online.
		int drawIndex = this.pointCount - 1;
		boolean displayPoint = today && data != null && this.pointCount > 0
				&& data[drawIndex] >= 0;

		if (displayPoint) {
			canvas.drawCircle(drawIndex * slotWidth, lineY
					- paddingTop * data[drawIndex], this.height * 0.01f,
					this.dotPaint);
		}

		if (today) {
			canvas.drawText(todayPeakText, todayX, unitY, this.valueTextPaint);
			canvas.drawText(todayUnit, todayX, unitY, this.unitPaint);
		} else {
			canvas.drawText(yesterdayPeakText, yesterdayX, unitY, this.valueTextPaint);
			canvas.drawText(yesterdayUnit, yesterdayX, unitY, this.unitPaint);
		}

		
		// Recomputed from the header height on every draw, so the arrowY set in layoutContent is
		// replaced here. Today's triangle has its tip on the left and yesterday's on the right.
		arrowY = this.chartHeight * 0.6f - this.arrowSize * 0.95f;

		if (today) {
			canvas.drawText(getResources().getString(R.string.today),
					this.titleX, this.chartHeight * 0.6f, this.titlePaint);
			this.arrowPath.moveTo(this.arrowX - this.arrowSize,
					this.arrowY);
			this.arrowPath
					.lineTo(this.arrowX, (this.arrowY - this.arrowSize));
			this.arrowPath
					.lineTo(this.arrowX, (this.arrowY + this.arrowSize));
		} else {
			canvas.drawText(getResources().getString(R.string.yesterday),
					this.titleX, this.chartHeight * 0.6f, this.titlePaint);
			this.arrowPath.moveTo(this.arrowX, this.arrowY);
			this.arrowPath.lineTo(this.arrowX - this.arrowSize,
					(this.arrowY - this.arrowSize));
			this.arrowPath.lineTo(this.arrowX - this.arrowSize,
					(this.arrowY + this.arrowSize));
		}
		this.arrowPath.close();

		canvas.drawPath(this.arrowPath, this.titlePaint);

		// Clearing the path keeps the next call from adding a second triangle to it.
		this.arrowPath.reset();
	}

	/**
	 * Called from every constructor. It sets the start-up state: today shown, 288 five-minute
	 * slots and five tick labels. Every Paint used by the draw methods is created here, so drawing
	 * before this has run would find null paints.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onInit() {

		this.scroller = new Scroller(getContext());

		this.startTimer(60, 100);

		this.gridColor = Color.rgb(195, 195, 195);
		// 初始化界面
		this.layoutPending = true;
		this.todayPeakText = "";
		this.todayUnit = "";
		this.yesterdayPeakText = "";
		this.yesterdayUnit = "";
		this.showingToday = true;
		// 标识是否需要重新计算数据
		this.countDirty = true;
		// 标识是否为控价可用
		this.touchEnabled = true;
		this.draggingTitle = false;
		this.canvasX = 0.0f;
		// 当前时间对应的索引
		this.nowIndex = 0;
		this.selectedValue = 0f;
		// 被选中的点时间
		this.selectedIndex = 0;
		this.currentX = 0f;
		this.currentY = 0f;
		this.selectedX = 0f;
		this.targetY = 0f;
		this.timeLabel = "00:00";
		this.axisLabels = new String[] { "0:00", "6:00", "12:00", "18:00",
				"23:59" };
		this.axisX = new float[this.axisLabels.length];
		this.slotCount = 288;

		float fontSize = ViewUtil.dip2px(this.getContext(), 25);

		this.bgPaint = this.createPaint(false, Color.rgb(246, 246, 246),
				Paint.Style.FILL);
		this.chartBgPaint = this.createPaint(true, Color.rgb(255, 255, 255),
				Paint.Style.FILL);
		this.titlePaint = this.createTextPaint(true,
				Color.rgb(90, 159, 236),
				Paint.Style.FILL, Paint.Align.RIGHT, fontSize, 2.0f);
		this.accentPaint = this.createTextPaint(true, Color.rgb(48, 176, 248),
				Paint.Style.FILL, Paint.Align.RIGHT, fontSize, 2.0f);
		this.valuePaint = this.createTextPaint(true, Color.rgb(51, 51, 51),
				Paint.Style.FILL, Paint.Align.RIGHT, fontSize, 2.0f);
		this.labelPaint = this.createTextPaint(true, Color.rgb(51, 51, 51),
				Paint.Style.FILL, Paint.Align.LEFT, fontSize, 2.0f);
		this.statusPaint = this.createTextPaint(true, Color.rgb(51, 51, 51),
				Paint.Style.FILL, Paint.Align.LEFT, fontSize * 0.7f, 2.0f);

		fontSize = ViewUtil.dip2px(this.getContext(), 15);

		this.gridLinePaint = this.createPaint(true,
				Color.rgb(206, 226, 247), Paint.Style.STROKE);
		this.axisPaint = this.createTextPaint(true,
				Color.rgb(170, 206, 245), Paint.Style.STROKE, Paint.Align.CENTER,
				ViewUtil.dip2px(getContext(), 11), 2.0f);
		this.valueTextPaint = this.createTextPaint(true,
				Color.rgb(90, 159, 236), Paint.Style.FILL, Paint.Align.RIGHT,
				fontSize, 2.0f);
		this.dotPaint = this.createPaint(true, Color.rgb(90, 159, 236),
				Paint.Style.FILL);
		this.unitPaint = this.createTextPaint(true,
				Color.rgb(90, 159, 236), Paint.Style.FILL, Paint.Align.LEFT,
				fontSize * 0.7f, 2.0f);
		this.cursorPaint = this.createPaint(true, Color.RED, Paint.Style.STROKE);
		this.cursorPaint.setStrokeWidth(2);
		this.lineStrokePaint = this.createPaint(true,
				Color.rgb(90, 159, 236), Paint.Style.STROKE);
		this.lowLinePaint = this.createPaint(true,
				Color.rgb(181, 198, 194), Paint.Style.STROKE);
		this.axisLabelPaint = this.createTextPaint(true,
				Color.rgb(95, 161, 236), Paint.Style.FILL, Paint.Align.CENTER,
				fontSize * 0.7f, 1.0f);
		this.hintPaint = this.createTextPaint(true, Color.rgb(153, 153, 153),
				Paint.Style.FILL, Paint.Align.LEFT,
				DensityUtil.dip2px(this.getContext(), 14f), 1.0f);

		this.gridFillPaint = this
				.createPaint(true, this.gridColor, Paint.Style.FILL);

		this.updateNowTime();
	}

	/**
	 * Example: 14:37 is 877 minutes; 877 / 1440 * 288 = 175.4, so nowIndex 175. The format pads to
	 * two digits, so 9:05 becomes "09:05".
	 */
	private void updateNowTime() {
		// 当前时间的时间对应的索引
		Calendar calendar = Calendar.getInstance();
		int currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 60
				+ calendar.get(Calendar.MINUTE);

		this.nowTime = String.format("%1$,02d",
				calendar.get(Calendar.HOUR_OF_DAY))
				+ ":"
				+ String.format("%1$,02d", calendar.get(Calendar.MINUTE));

		this.nowIndex = (int) (currentTime / minutesPerDay * this.slotCount);
	}

	// 处理滚动
	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			// 移动到这个位置
			this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			postInvalidate();
			this.resetTouchState();
		}
		super.computeScroll();
	}

	public void smoothScrollBy(int dx, int dy) {
		this.animateScroll(dx, dy);
	}

	/**
	 * Starts from the scroller's final position rather than the view's current scroll, so
	 * back-to-back slides add up; each lasts 200 ms.
	 */
	public void animateScroll(int dx, int dy) {
		this.scroller.startScroll(this.scroller.getFinalX(),
				this.scroller.getFinalY(), dx, dy, 200);
		invalidate();// 这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
	}

	float downX = 0f;
	float downY = 0f;
	/**
	 * Ensures the scroll message for one day switch is sent only once.
	 */
	private boolean loadingSent = false;

	/**
	 * Returns whether anything changed or is still moving on this call. pointCount is settled
	 * first, then the load slide or a new selection sets the targets, and then the cursor eases
	 * toward them.
	 */
	@Override
	public boolean isReady() {
		boolean result = true;
		boolean redraw = false;

		// 更改PointCount
		if (this.showingToday || this.countDirty) {
			if (this.showingToday && this.todayData != null) {
				this.countDirty = false;
				this.pointCount = this.nowIndex + 2;

				// 验证
				int checkCount = 0;
				if (this.todayData.length < this.pointCount) {
					this.pointCount = this.todayData.length;
					checkCount = 2;
				}

				while (checkCount++ < 4 && pointCount > 0) {
					if (this.todayData[pointCount - 1] < 0) {
						pointCount--;
						redraw = true;
					} else {
						break;
					}
				}
				if (pointCount < 0) {
					pointCount = 0;
					redraw = true;
				} else {
					int checkIndex = this.nowIndex - this.pointCount;
					if (checkIndex > 2) {
						this.pointCount = Math.min(this.nowIndex, this.todayData.length);
						redraw = true;
					}
				}
			} else if (!showingToday && this.yesterdayData != null) {
				this.pointCount = yesterdayData.length;
			} else {
				this.pointCount = 0;
			}
		}

		if (this.draggingTitle) {
			if (this.offsetY < -1) {
				this.offsetY += -this.offsetY / 5;
			} else {
				this.offsetY = 0;
				this.draggingTitle = false;
			}
		}

		// 移动位置
		if (this.loadState != LoadState.NOTHING) {
			// 直接进入加载状态
			this.selectedValue = 0;

			this.timeLabel = "00:00";

			if (this.loadState == LoadState.LOADING_FROM_LEFT) {
				if (!this.loadingSent) {
					this.loadingSent = true;
					this.handler.sendEmptyMessage(256);
				}
			} else {
				if (!this.loadingSent) {
					this.loadingSent = true;
					this.handler.sendEmptyMessage(257);
				}
			}

			redraw = true;
		} else if (this.selectionChanged) {
			float[] data = this.showingToday ? this.todayData : this.yesterdayData;
			float scale1 = this.showingToday ? this.todayScale : this.yesterdayScale;

			int index = this.pointCount - 1;
			int targetIndex = this.selectedIndex < this.pointCount
					|| !showingToday || loadState != LoadState.NOTHING 
					? selectedIndex : index;

			if (data != null && selectedIndex >= data.length) {
				this.selectedIndex = data.length - 1;
			}
			
			this.selectedX = targetIndex * this.slotWidth;
			this.targetValue = this.valueAtX(data, this.selectedX);

			if (targetValue < 0) {
				this.targetY = this.baseY + 10;
			} else {
				this.targetY = this.baseY - scale1 * targetValue;
			}

			this.selectionChanged = false;
			this.cursorMoving = true;
			redraw = true;
		}

		// x closes a fifth of the remaining gap per call and y a third, or a tenth each while
		// sliding; the int cast truncates the gap first. Example: a gap of 100 moves 20, leaving
		// 80. A gap under one step snaps to the target. cursorMoving stays true until y has
		// settled and nothing else changed.
		if (this.cursorMoving) {

			float padding2 = 5;
			// 动画执行嘉和速度
			float padding1 = 3;

			if (this.loadState != LoadState.NOTHING) {
				padding2 = padding1 = 10;
			}

			int temp = (int) ((currentX - selectedX));
			float temp2 = temp / padding2;

			if (temp2 > 1) {
				currentX -= temp2;
				redraw = true;
			} else if (temp2 < -1) {
				currentX -= temp2;
				redraw = true;
			} else if (temp2 != 0) {
				this.currentX = this.selectedX;
				redraw = true;
			}

			temp = (int) ((currentY - targetY));
			temp2 = temp / padding1;

			if (temp2 > 1) {
				currentY -= temp2;
			} else if (temp2 < -1) {
				currentY -= temp2;
			} else if (temp2 != 0) {
				this.currentY = this.targetY;
			} else {
				result = redraw;
			}

			// The value approaches its target by quarters, truncated to one decimal, and snaps
			// once the step is under 1 or the cursor has arrived.
			if (hasSelection) {

				/*
				 * 标题数值，选中时间点数值 当选中时间点，与当前滑动选中时间点，数值不一致的时候，进行动画切换
				 */
				if (currentX != selectedX) {
					float temp3 = (targetValue - selectedValue) / 4;
					if (Math.abs(temp3) < 1) {
						selectedValue = targetValue;
					} else {
						selectedValue += temp3;
					}

					selectedValue = ((int) (selectedValue * 10)) / 10f;
				} else {
					selectedValue = targetValue;
				}

				this.timeLabel = timeAt(this.currentX);
			} else {
				// With no selection the header shows today's newest plotted sample or yesterday's
				// peak position.
				float x = 0f;
				if (this.showingToday) {
					x = (this.pointCount - 1) * this.slotWidth;
					this.selectedValue = this.valueAtX(this.todayData, x);
				} else {
					x = this.yesterdayX;
					this.selectedValue = this.valueAtX(this.yesterdayData,
							this.yesterdayX);
				}
				
				this.timeLabel = timeAt(x);
			}

			this.cursorMoving = result;
		} else {
			result = redraw;
		}
		return result;
	}
	
	
	/**
	 * Picks the nearest slot and truncates to two decimals, so 12.349 becomes 12.34; a null array
	 * or an x outside the data gives -1, shown as offline.
	 */
	private float valueAtX(float[] data, float x){
		int index = Math.round(x / this.slotWidth);
		if(data != null && data.length > index && index >= 0) {
			return (int)(data[index]*100.0f)/100.0f;
		}
		return -1f;
	}

	/**
	 * Nulling each field lets drawOverlay create a fresh bitmap if the chart is drawn again.
	 */
	public void recycleBitmaps() {
		if (this.todayBitmap != null && !this.todayBitmap.isRecycled()) {
			this.todayBitmap.recycle();
			this.todayBitmap = null;
		}

		if (this.yesterdayBitmap != null && !this.yesterdayBitmap.isRecycled()) {
			this.yesterdayBitmap.recycle();
			this.yesterdayBitmap = null;
		}

		if (this.spareBitmap != null && !this.spareBitmap.isRecycled()) {
			this.spareBitmap.recycle();
			this.spareBitmap = null;
		}

		if (this.spareBitmap2 != null && !this.spareBitmap2.isRecycled()) {
			this.spareBitmap2.recycle();
			this.spareBitmap2 = null;
		}
	}

	/**
	 * Maps x across the width to minutes and floors to the slot step. Example: width 1080 and 288
	 * slots; x 540 gives 720 minutes, so 12:00, and 37 minutes becomes 35. x at the right edge
	 * gives 1440, shown as 23:55. Today's newest point shows the actual current time.
	 */
	private String timeAt(float x) {
		
		int dtotal = (int) ((x / this.width) * minutesPerDay);
		int index = Math.round(x / this.slotWidth);
		int dh = dtotal / 60;
		int dm = dtotal % 60;
		
		if(dtotal >= minutesPerDay) {
			dh = 23;
			dm = 55;
		} else {
			int tempDifference = (int) (minutesPerDay / this.slotCount);
			int temp = dm % tempDifference;
			// 取整
			if (this.showingToday && index >= this.pointCount -1) {
				// 当前时间
				return this.nowTime;
			} else if (temp > 0) {
				dm -= temp;
			}
		}

		return String.format("%1$,02d", dh) + ":"
				+ String.format("%1$,02d", dm);
	}

	/**
	 * Stops the redraw timer.
	 */
	public void stopAnimation() {
		cancelTimer();
	}

	public void recycle() {
		recycleBitmaps();
	}

	/**
	 * Stops the timer and frees the bitmaps, when the screen is done with the chart.
	 */
	public void release() {
		stopAnimation();
		recycle();
	}

	/**
	 * Receives the new value of showingToday after switchDay has flipped it.
	 */
	public interface OnDirectionChangeListener {
		public void onSwitch(boolean showingToday);
	}
}

/*
 * Plots a rolling rate series as a line and optional bars, with the latest value shown as KB/s or
 * MB/s and a logo picked from connectionType. isReady moves queued values from incoming into the
 * bounded history list, limited per call by tickCount and tickInterval, and then copies history
 * into samples. drawOverlay reads samples to draw the readout and the plot. updateScale, run on
 * each layout, derives the horizontal step and the vertical band from the view size. isReady is
 * synchronized and drawOverlay is not, so a partial copy is possible and the
 * ConcurrentModificationException handler keeps it.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cynoto.R;
import com.cynoto.model.router.Router;
import com.cynoto.support.utils.DensityUtil;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;

public class ChartView extends DiyViewBase {

	private Paint backgroundPaint;
	private Paint valuePaint;
	private Paint unitPaint;//单位的画笔
	private Paint barPaint;
	private Paint barFillPaint;
	private Paint labelPaint;
	private Paint curvePaint;
	private Paint logoPaint;
	
	/**
	 * Snapshot copied from history by isReady; drawOverlay reads only this array.
	 */
	private float[] samples;
	private LinkedList<Float> history;
	private LinkedList<Float> incoming;
	private float maxValue;
	
	private float topMargin;
	private float baseline;
	
	private int capacity;
	/**
	 * Values moved during the current burst of pending data; reset when incoming empties.
	 */
	private int pushedCount;
	private int tickCount;
	
	/**
	 * When true, new values are appended and the oldest are dropped from the front; otherwise
	 * values are added at the front and dropped from the back.
	 */
	private boolean ascending;
	private boolean inverted;
	private boolean autoScale;
	private boolean showBars;
	private boolean showCurve;
	private boolean hasMore;
	
	private int gridColor;
	private int accentColor;
	
	private float stepWidth;
	
	/**
	 * Values allowed per isReady call. A value of 0 or less makes the limit the whole queue, so
	 * everything pending moves at once.
	 */
	private float tickInterval;
	
	private long lastRate;
	
	/**
	 * logo
	 */
	private Bitmap jLogoImage;
	private Bitmap blLogoImage;

	private RectF barRect;
	private String noDateText = "无数据";
	private String connectionType;
	
	@Override
	public void onInit() {
		jLogoImage = BitmapFactory.decodeResource(getResources(), R.drawable.jlogo);
		blLogoImage = BitmapFactory.decodeResource(getResources(), R.drawable.bllogo);
		Typeface lockClock = Typeface.createFromAsset(getResources().getAssets(), "LockClock.ttf");
		this.history = new LinkedList<Float>();
		this.incoming = new LinkedList<Float>();
		
		gridColor = Color.rgb(195, 195, 195);
		accentColor = Color.rgb(18,202,158);
		curvePaint = createTextPaint(true, gridColor, Paint.Style.STROKE, Paint.Align.CENTER, 20, 4);
		
		
		barFillPaint = createPaint(true, gridColor, Paint.Style.FILL);
		barPaint = createPaint(true,getResources().getColor(R.color.chart_bar_color), Paint.Style.FILL);
		
		backgroundPaint = createPaint(true, getResources()
				.getColor(R.color.chart_bg), Paint.Style.FILL);
		labelPaint = createTextPaint(true,Color.rgb(128, 128, 128) , Paint.Style.FILL, Paint.Align.LEFT, DensityUtil.dip2px(getContext(), 14), 1);
		valuePaint = createTextPaint(true, Color.rgb(27, 26, 29), Paint.Style.FILL, Paint.Align.RIGHT, DensityUtil.dip2px(getContext(), 25), 1);
		unitPaint = createTextPaint(true, Color.rgb(27, 26, 29), Paint.Style.FILL, Paint.Align.LEFT, DensityUtil.dip2px(getContext(), 18), 1);
		logoPaint = createPaint(true, gridColor, Paint.Style.FILL);
		
		
		valuePaint.setTypeface(lockClock);
		unitPaint.setTypeface(lockClock);
		
		
		stepWidth = 0;
		maxValue = 1;
		tickInterval = 0;
		topMargin = 0;
		baseline = 0;
		
		capacity = 0;
		pushedCount = 0;
		tickCount = 0;
		
		ascending = true;
		inverted = false;
		autoScale = false;
		showBars = false;
		showCurve = true;
		hasMore = false;
		lastRate = 0;
		
		barRect = new RectF();
		noDateText = "无数据";
		
		
		startTimer(60, 500);
	}


	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		onInit();
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);

		onInit();
	}

	/**
	 * stepWidth = width / capacity, so width 600 and capacity 60 give 10 px per sample. Zero sizes
	 * leave the previous values in place.
	 */
	public void updateScale() {
		if (capacity > 0 && width > 0) {
			stepWidth = width / (float) capacity;
		}
		
		if (height > 0) {
			topMargin = height * 0.72f;
			baseline = height * 0.26f;
		}
	}

	@Override
	protected void layoutContent(boolean isLayoutChanged, int l, int t, int r,
			int b) {
		updateScale();
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public float getProgress() {
		return 0.0f;
	}

	@Override
	public void drawBase(Canvas canvas) {// 画背景颜色
		canvas.drawPaint(backgroundPaint);

	}

	/**
	 * The readout comes from the last sample: below 1000 it is printed as an integer in KB/s,
	 * otherwise it is divided by 1024 and shown with two decimals in MB/s, so 2048 gives "2.00".
	 */
	@Override
	public void drawOverlay(Canvas canvas) {
		float sampleX = 0;
		float sampleY = 0;
		float lastX =0;
		String unit = "KB/s";
		
		
		Paint.FontMetrics valueFontMetrics = unitPaint.getFontMetrics();
        float valueHeight = valueFontMetrics.bottom - valueFontMetrics.top; 
 
        Paint.FontMetrics mFontMetrics = labelPaint.getFontMetrics();
        float subtextHeight = mFontMetrics.bottom - mFontMetrics.top;
        
		float unitX = width * 0.95f - unitPaint.measureText("KB/s");
		float unitY = height * 0.15f + 0.25f * valueHeight + subtextHeight * 0.25f;
		
		// Plot mapping: y = (1 - v / maxValue) * gridMin + gridMax, so maxValue lands at gridMax
		// and 0 at gridMin + gridMax. With gridMin 200 and gridMax 100, half of maxValue lands at
		// 200.
		float gridMin = topMargin - valueHeight - subtextHeight;
		float gridMax = baseline + valueHeight + subtextHeight;
		
		float noDateX = width * 0.95f;
		
		if(samples != null && samples.length >0 ){
			lastRate = (long) samples[samples.length -1];
		}
		
		if(lastRate < 1000){
			canvas.drawText(String.valueOf(lastRate), unitX, unitY, valuePaint);
		}else{
			float rateInMb = lastRate / 1024f;
			unit = "MB/s";
			canvas.drawText(String.format("%1$.2f", rateInMb), unitX, unitY, valuePaint);
		}
		
		float noDateY = unitY + valueHeight;
		noDateX -= labelPaint.measureText(noDateText);
		
		//绘制无数据
		if(samples == null || samples.length == 0){
			canvas.drawText(noDateText, noDateX, noDateY, labelPaint);
		}
		
    	//绘制 单位
    	canvas.drawText(unit, unitX, unitY, unitPaint);
		
		if(connectionType != null && !"".equals(connectionType)){
			if(Router.isJLogoType(connectionType)){
				canvas.drawBitmap(jLogoImage, width * 0.05f, valueHeight, logoPaint);
			}else if(Router.isBlLogoType(connectionType)){
				canvas.drawBitmap(blLogoImage, width * 0.05f, valueHeight, logoPaint);
			}
		}
		
		if (samples != null) {
			// The first segment starts at the zero-value level.
			float lastY = gridMin + gridMax;
			for (float sampleValue : samples) {
				lastX = sampleX;
				sampleX += stepWidth;
				
				// Inverted mode ignores the value and draws a flat line halfway down the band.
				if(inverted)
					sampleY = 0.5f * gridMin + gridMax;
				else
					sampleY = (1 - (sampleValue / maxValue)) * gridMin + gridMax;
				if (showBars) {
					float hundredPercent = gridMin + gridMax;
					// If the previous point is above the zero level, a bar is filled from it down
					// to that level; otherwise a bar runs from the zero level to the bottom of the
					// view.
					if(lastY < hundredPercent){
						barRect.set(lastX, lastY, sampleX - 2, hundredPercent);
						canvas.drawRect(barRect, barFillPaint);
					}else{
						barRect.set(lastX, hundredPercent, sampleX - 2, height);
						canvas.drawRect(barRect, barPaint);
					}
				}

				if (showCurve) {
					canvas.drawLine(lastX, lastY, sampleX, sampleY, curvePaint);
				}
				lastY = sampleY;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return true;
	}

	/**
	 * Each call with pending data raises the limit to tickCount * tickInterval; an interval of 0.5
	 * moves one value every two calls. When the queue is empty, the counters reset and hasMore is
	 * returned once, then cleared.
	 */
	@Override
	public synchronized boolean isReady() {
		boolean updated;

		if (incoming.size() > 0) {
			tickCount++;

			float safetyLimit = tickCount * tickInterval;
			if (safetyLimit <= 0) {
				safetyLimit = incoming.size();
			}

			while (pushedCount < safetyLimit && incoming.size() > 0) {
				int size = history.size();

				if (ascending) {
					if (history != null && incoming != null) {
						// Drops one entry first so history stays within capacity after the add.
						if (size >= capacity && size > 0) {
							history.removeFirst();
						}

						if (incoming.size() > 0) {
							history.addLast(incoming.get(0));
							incoming.removeFirst();
						}
					}
				} else {
					if (history != null && incoming != null) {
						if (size >= capacity && size > 0) {
							history.removeLast();
						}

						if (incoming.size() > 0) {
							history.addFirst(incoming.get(0));
							incoming.removeLast();
						}
					}
				}

				pushedCount++;
			}

			Iterator<Float> itr = history.iterator();
			int index = 0;

			try {
				if (autoScale) {
					// Restarting at 1 on every pass lets the auto scale shrink as well as grow; it
					// ends as the largest copied value, or 1.
					maxValue = 1;
				}

				// Copies at most capacity entries, one per slot of samples.
				while (itr.hasNext() && index < capacity) {
					float value = itr.next();
					if (autoScale && value > maxValue) {
						maxValue = value;
					}

					samples[index] = value;
					index++;
				}
			} catch (ConcurrentModificationException cme) {
				// history changed while copying; keep what was copied
			}
			updated = true;
		} else {
			pushedCount = 0;
			tickCount = 0;
			updated = hasMore;
			hasMore = false;
		}

		return updated;
	}

}

/*
 * Animates a cursor and a value readout over a daily series of 288 samples, and draws them on a
 * background thread. Touches in the chart band pick a sample index from the x position. A release
 * in the title band left of a threshold instead starts a horizontal slide that switches between
 * the left and right series. The render thread calls updateFrame again and again; it eases
 * currentX/currentY toward targetX/targetY and leftOffset toward its end. The canvas is locked and
 * drawn only when updateFrame returns true or forceDraw is set. updateFrame, scrollChart and the
 * render loop share these fields, and only the synchronized methods hold the view's monitor.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cynoto.R;
import com.cynoto.support.log.Logger;
import com.cynoto.support.utils.DensityUtil;
import com.cynoto.support.utils.ViewUtil;

import java.util.Calendar;

public class ChartSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private RenderThread renderThread;
	private Bitmap jLogoImage;
	private Bitmap blLogoImage;

	/**
	 * 背景颜色
	 */
	private int backgroundColor;
	/**
	 * 框图宽
	 */
	public float totalWidth2 = 0;
	/**
	 * 框图高
	 */
	public float chartHeight = 0;
	public int lastIndex = 0;
	/**
	 * 图表中显示的时间
	 */
	private String currentTime;

	private boolean ready;
	private boolean fromLeft;
	/**
	 * When true, updateFrame recomputes visibleCount even while the right series is active; it is
	 * cleared only after the left series has been measured.
	 */
	private boolean dataDirty;

	/**
	 * Position the cursor eases toward; updateFrame sets it from selectedIndex, and startLoading
	 * and resetAnimation set it directly.
	 */
	private float targetX;
	private float targetY;

	/**
	 * While dragging, updateFrame pulls this toward 0 by a fifth of the remaining distance each
	 * frame.
	 */
	public float titleTop;
	public float titleHeight;

	private boolean dragging;
	/**
	 * Turned off when a slide starts and back on in resetAnimation, so touches are ignored during
	 * the slide.
	 */
	private boolean touchEnabled;

	private String firstLabel;
	private String secondLabel;
	private String thirdLabel;
	private String fourthLabel;

	private float[] rightSeries;
	private float[] leftSeries;

	/**
	 * Set by scrollChart and consumed by updateFrame, which turns the new selectedIndex into a new
	 * target.
	 */
	private boolean positionChanged;

	/**
	 * Keeps the easing step running across frames until both x and y have settled.
	 */
	private boolean redrawNeeded;

	public enum LoadState {
		NOTHING, LOADING_FROM_LEFT, LOADING_FROM_RIGHT
	}

	public LoadState loadState = LoadState.NOTHING;

	/**
	 * Title-band releases with an x below this value start the slide animation.
	 */
	private float dragThreshold;

	private float currentX;
	private float currentY;

	private Paint backgroundPaint;
	private Paint highlightTextPaint;
	private Paint rightLabelPaint;
	private Paint lineStrokePaint;
	private Paint alarmPaint;
	private Paint axisPaint;
	private Paint labelCenterPaint;
	private Paint leftLabelPaint;

	private Paint leftTextPaint;
	private Paint canvasPaint;
	private Paint gridStrokePaint;
	private Paint markerPaint;
	private Paint valueTextPaint;
	private Paint barPaint;
	
	private Paint timeLabelPaint;

	private Paint skyPaint;
	private Paint valueLeftPaint;

	/**
	 * Sample index of the current time of day, written by updateTime.
	 */
	private int currentMinuteIndex;
	
	
	private boolean initialized;

	private float[] labelPositions;
	/**
	 * 288 samples per day, so each sample covers 1440 / 288 = 5 minutes.
	 */
	private int sampleCount;
	/**
	 * True after a chart drag: the readout then follows the cursor instead of the latest sample.
	 * resetAnimation clears it.
	 */
	private boolean touchScrolled;
	private float displayedValue;
	/**
	 * HH:mm of the last updateTime call; shown when the cursor sits on the last visible left
	 * sample.
	 */
	private String nowLabel;
	private String[] timeLabels;
	
	private boolean render = true;

	/**
	 * Makes the render thread draw once even when updateFrame reports no change; cleared before
	 * each draw.
	 */
	private boolean forceDraw = false;

	private boolean active = true;
	
	

	public ChartSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ChartSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public Paint createPaint(boolean antialias, int color, Paint.Style style) {
		Paint paint = new Paint();
		paint.setAntiAlias(antialias);
		paint.setColor(color);
		paint.setStyle(style);

		return paint;
	}

	public Paint createPaint(boolean antialias, int color, Paint.Style style,
							 Paint.Align align, float textSize, float strokeWidth) {
		Paint paint = new Paint();
		paint.setAntiAlias(antialias);
		paint.setColor(color);
		paint.setStyle(style);
		paint.setTextAlign(align);
		paint.setTextSize(textSize);
		paint.setStrokeWidth(strokeWidth);

		return paint;
	}

	/**
	 * Registers the surface callbacks, decodes the logos, sets defaults and paints, and ends with
	 * updateTime so currentMinuteIndex is valid before the first frame.
	 */
	private void initView() {
		holder = getHolder();
		holder.addCallback(this);
		jLogoImage = BitmapFactory.decodeResource(getResources(), R.drawable.jlogo);
		blLogoImage = BitmapFactory.decodeResource(getResources(), R.drawable.bllogo);
		
		if (Build.VERSION.SDK_INT > 11) {
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		backgroundColor = Color.rgb(195, 195, 195);

		ready = true;

		firstLabel = "";
		fourthLabel = "";
		secondLabel = "";
		thirdLabel = "";

		fromLeft = true;
		dataDirty = true;
		touchEnabled = true;

		dragging = false;
		leftOffset = 0;

		currentMinuteIndex = 0;
		displayedValue = 0;
		selectedIndex = 0;

		
		currentX = 0;
		currentY = 0;
		
		targetX = 0;
		targetY = 0;
		currentTime = "00:00";
		timeLabels = new String[]{"0:00", "6:00", "12:00", "18:00", "23:59"};
		labelPositions = new float[timeLabels.length];
		sampleCount = 288;
		

		// Text sizes are dip values converted to pixels.
		float baseTextSize = ViewUtil.dip2px(getContext(), 25);
		backgroundPaint = createPaint(false, Color.rgb(236,245,251), Paint.Style.FILL);
		canvasPaint = createPaint(true, Color.rgb(236,245,251), Paint.Style.FILL);
		highlightTextPaint = createPaint(true, Color.rgb(46,205,165), Paint.Style.FILL, Paint.Align.RIGHT, baseTextSize, 2);
		rightLabelPaint = createPaint(true, Color.rgb(51,51,51), Paint.Style.FILL, Paint.Align.RIGHT, baseTextSize, 2);
		leftTextPaint = createPaint(true, Color.rgb(51,51,51), Paint.Style.FILL, Paint.Align.LEFT, baseTextSize, 2);
		leftLabelPaint = createPaint(true, Color.rgb(51,51,51), Paint.Style.FILL, Paint.Align.LEFT, baseTextSize * 0.7f, 2);
		float labelSize = ViewUtil.dip2px(getContext(), 15);
		float smallLabelSize = labelSize * 0.7f;
		

		gridStrokePaint = createPaint(true,Color.rgb(197,222,215), Paint.Style.STROKE);
	
		markerPaint = createPaint(true, Color.rgb(46,205,165), Paint.Style.STROKE, Paint.Align.CENTER, ViewUtil.dip2px(getContext(), 11), 2);
		valueTextPaint = createPaint(true, Color.rgb(46,205,165), Paint.Style.FILL, Paint.Align.RIGHT, labelSize, 2);
		skyPaint = createPaint(true,  Color.rgb(153,205,232), Paint.Style.FILL);
		valueLeftPaint = createPaint(true, Color.rgb(46,205,165), Paint.Style.FILL, Paint.Align.LEFT, smallLabelSize, 2);
		alarmPaint = createPaint(true, Color.RED, Paint.Style.STROKE);
		alarmPaint.setStrokeWidth(2);
		lineStrokePaint = createPaint(true, Color.rgb(46,205,165), Paint.Style.STROKE);
		axisPaint = createPaint(true, Color.rgb(181,198,194), Paint.Style.STROKE);
		labelCenterPaint = createPaint(true, Color.rgb(46,205,165), Paint.Style.FILL, Paint.Align.CENTER, smallLabelSize, 1);
		
		timeLabelPaint = createPaint(true, Color.rgb(128, 128, 128), Paint.Style.FILL, Paint.Align.LEFT, DensityUtil.dip2px(getContext(), 14), 1);
		barPaint = createPaint(true, backgroundColor, Paint.Style.FILL);

		updateTime();
	}

	/**
	 * The area is chosen only on ACTION_DOWN, by y: the title band is [titleTop, titleTop +
	 * titleHeight), and anything above chartTop + chartBodyHeight counts as the chart. Any other y
	 * keeps the area left over from before.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchY = event.getY();
		float touchX = event.getX();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.touchY = touchY;
			if (this.touchY >= titleTop && this.touchY < titleTop + titleHeight) {
				touchArea = TouchArea.TITLE;
			} else if (this.touchY < chartTop + chartBodyHeight) {
				touchArea = TouchArea.CHART;
			}
		}

		if (touchEnabled) {
			switch (touchArea) {
				case CHART:
					dragging = true;
					scrollChart(touchX, touchY, event);
					// Chart drags stop the parent from intercepting later events; title touches
					// let it intercept.
					getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case TITLE:
					dragging = true;
					handleTitleTouch(touchX, touchY, event);
					getParent().requestDisallowInterceptTouchEvent(false);
					break;

				default:
					break;
			}

			// The area is reset only while touch is enabled, so an UP during a slide leaves it
			// unchanged.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				this.touchY = -1;
				touchArea = TouchArea.NOWHERE;
			}
		}

		// Every event is consumed so that the following MOVE and UP events arrive here.
		return true;
	}

	/**
	 * Clamps x to [minX, maxX] and maps it linearly onto 0..sampleCount-1. For example, an x
	 * halfway across xRange gives (int)(0.5 * 287) = 143.
	 */
	private synchronized void scrollChart(float touchX, float touchY, MotionEvent event) {
		touchScrolled = true;
		if (touchX < minX) {
			touchX = minX;
		} else if (touchX > maxX) {
			touchX = maxX;
		}

		selectedIndex = (int) ((touchX - minX) / xRange * (sampleCount - 1));
		positionChanged = true;
	}

	/**
	 * Layout values read by the touch and frame code: stepWidth is pixels per sample,
	 * leftScale/rightScale are pixels per unit of value, and anchorY is the y of value 0.
	 */
	private float minX;
	private float maxX;
	private float xRange;
	private float leftScale;
	private float rightScale;
	private float anchorY;
	private float stepWidth;
	private float endPosition;
	public float touchY;

	private int selectedIndex;
	private int visibleCount;

	/**
	 * Horizontal slide offset, animated between 0 and totalWidth2.
	 */
	private float leftOffset;

	private float targetValue;

	private final float minutesPerDay = 1440.0f;

	/**
	 * Because of the other checks, this acts only on an ACTION_UP left of dragThreshold.
	 */
	private void handleTitleTouch(float touchX, float touchY, MotionEvent event) {
		int action = event.getAction();

		if (touchX < dragThreshold
				&& action != MotionEvent.ACTION_DOWN
				&& action != MotionEvent.ACTION_MOVE
				&& action == MotionEvent.ACTION_UP) {

			touchEnabled = false;

			startLoading();
		}

	}

	/**
	 * Called by updateFrame when a slide finishes. Flips fromLeft so the other series becomes
	 * active, snaps leftOffset to that side's rest position, returns the cursor to index 0 and
	 * refreshes the time.
	 */
	private void resetAnimation() {
		loadState = LoadState.NOTHING;
		touchEnabled = true;
		touchScrolled = false;
		fromLeft = !fromLeft;

		leftOffset = fromLeft ? 0 : totalWidth2;
		selectedIndex = 0;
		targetX = 0;
		currentX = 0;

		updateTime();
	}

	/**
	 * The listener receives fromLeft before resetAnimation flips it, that is, the side the slide
	 * starts from.
	 */
	private void startLoading() {
		targetY = anchorY;
		if (fromLeft) {
			loadState = LoadState.LOADING_FROM_LEFT;
			selectedIndex = sampleCount;
			targetX = totalWidth2;
		} else {
			loadState = LoadState.LOADING_FROM_RIGHT;
			selectedIndex = 0;
			targetX = 0;
		}
		redrawNeeded = true;
		
		if (listener != null) {
			listener.onDirectionChanged(fromLeft);
		}
	}

	private DirectionListener listener;

	
	/**
	 * Maps the minute of the day onto a sample index: 12:30 is 750 / 1440 * 288 = 150. "%1$,02d"
	 * zero-pads to two digits, so 9 becomes "09".
	 */
	private void updateTime() {
		Calendar calendar = Calendar.getInstance();
		float currentMinute = calendar.get(Calendar.HOUR_OF_DAY) * 60
				+ calendar.get(Calendar.MINUTE);
		
		nowLabel = String.format("%1$,02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%1$,02d", calendar.get(Calendar.MINUTE));
		
		this.currentMinuteIndex = (int) ((currentMinute / minutesPerDay) * sampleCount);
	}

	/**
	 * Works out the visible count, settles the title offset, runs either the slide or the
	 * retargeting step, then eases the cursor. Returns whether the caller should draw this frame.
	 */
	public synchronized boolean updateFrame() {
		boolean result = true;
		boolean draw = false;
		
		if (fromLeft || dataDirty) {
			if (fromLeft && leftSeries != null) {
				dataDirty = false;
				int trimmed;
				// Starts two past the current time index. If the series is shorter, it is capped
				// at the series length and trimmed starts at 2, so together at most four trailing
				// negative samples are dropped.
				visibleCount = currentMinuteIndex + 2;
				if (leftSeries.length < visibleCount) {
					visibleCount = leftSeries.length;
					trimmed = 2;
				} else {
					trimmed = 0;
				}
				
				// drop a few trailing samples that carry no data
				while (trimmed < 4 && visibleCount > 0 && leftSeries[visibleCount - 1] < 0) {
					--visibleCount;
					++trimmed;
					draw = true;
				}
				
				if (visibleCount < 0) {
					visibleCount = 0;
					draw = true;
				} else if (currentMinuteIndex - visibleCount > 2) {
					visibleCount = currentMinuteIndex;
					draw = true;
				}
			} 
			
			else if (!fromLeft && rightSeries != null) {
				// The right series always shows all of its samples.
				this.visibleCount = rightSeries.length;
			} else {
				visibleCount = 0;
			}

		}

		if (dragging) {
			if (titleTop < -1) {
				// For example -50 goes to -40, then -32; once it is at or above -1 it snaps to 0
				// and dragging ends.
				titleTop -= titleTop / 5;
			} else {
				titleTop = 0.0f;
				dragging = false;
			}
		}
		
		float newValue;
		float oldX;
		float oldY;
		int firstVisibleIndex;
		
		if (loadState != LoadState.NOTHING) {
			displayedValue = 0;
			currentTime = "00:00";
			
			if (loadState == LoadState.LOADING_FROM_LEFT) {
				// Closes a tenth of the remaining gap each frame: with totalWidth2 1000,
				// leftOffset goes 100, 190, 271, and so on. Once the step is 0.1 or less,
				// resetAnimation ends the slide.
				newValue = (this.totalWidth2 - leftOffset) / 10.0f;
				if (newValue > 0.1f) {
					leftOffset += newValue;
				} else {
					resetAnimation();
				}
			} else {
				newValue = leftOffset / 10.0f;
				if (newValue > 0.1f) {
					leftOffset -= newValue;
				} else {
					resetAnimation();
				}
			}
			draw = true;
		} 
		
		else if (positionChanged) {
			float[] series;
			if (fromLeft) {
				series = leftSeries;
			} else {
				series = rightSeries;
			}
			float scale = fromLeft ? leftScale : rightScale;
			
			if (series != null && selectedIndex >= series.length) {
				selectedIndex = series.length - 1;
			}
			
			// On the left series the cursor cannot pass the last visible sample; selectedIndex is
			// used directly only inside that range or on the right series.
			firstVisibleIndex = visibleCount - 1;
			if (selectedIndex < visibleCount || !fromLeft
					|| loadState != LoadState.NOTHING) {
				firstVisibleIndex = selectedIndex;
			}

			targetX = firstVisibleIndex * stepWidth;
			targetValue = sampleValue(series, targetX);
			
			// A negative value, such as the -1 that sampleValue returns for a missing sample, puts
			// the cursor 10 px below the zero line.
			if (targetValue < 0) {
				targetY = anchorY + 10;
			} else {
				targetY = anchorY - scale * targetValue;
			}

			positionChanged = false;
			redrawNeeded = true;
			draw = true;
		}
		
		if (redrawNeeded) {
			float xAnimationFactor = 5.0f;
			float yAnimationFactor = 3.0f;

			if (loadState != LoadState.NOTHING) {
				xAnimationFactor = 10.0f;
				yAnimationFactor = 10.0f;
			}

			// The difference is truncated to an int before dividing: a gap of 100 moves the cursor
			// 20, while a gap of 4 gives 0.8 and snaps it to the target.
			oldX = (int)(currentX - targetX) / xAnimationFactor;
			if (oldX > 1) {
				currentX -= oldX;
				draw = true;
			} else if (oldX < -1) {
				currentX -= oldX;
				draw = true;
			} else if (oldX != 0.0f){
				currentX = targetX;
				draw = true;
			}
			
			
			oldY = (int)(currentY - targetY) / yAnimationFactor;
			if (oldY > 1) {
				currentY -= oldY;
			} else if (oldY < -1) {
				currentY -= oldY;
			} else if(oldY != 0.0f){
				currentY = targetY;
			} else {
				// Only when y has fully settled does the result fall back to whether anything else
				// moved; redrawNeeded copies it.
				result = draw;
			}
			
			if (touchScrolled) {
				
				if (targetX != currentX) {
					// Closes a quarter of the gap each frame and snaps once the step is under 1;
					// then it truncates to one decimal place, so 12.37 becomes 12.3.
					float offsetValue = (targetValue - displayedValue) / 4.0f;
					if (Math.abs(offsetValue) < 1)
						displayedValue = targetValue;
					else
						displayedValue += offsetValue;
					
					// keep one decimal place of the value
					displayedValue = (int)(10 * displayedValue) / 10.0f;
				} else {
					displayedValue = targetValue;
				}
				currentTime  = formatTime(currentX);
			} else {
				// Without a drag, the readout shows the last visible left sample, or the right
				// series at endPosition.
				float sampleX = 0;
				if (fromLeft) {
					sampleX = (visibleCount - 1) * stepWidth;
					displayedValue = sampleValue(leftSeries, sampleX);
				} else {
					sampleX = endPosition;
					displayedValue = sampleValue(rightSeries, endPosition);
				}
				currentTime  = formatTime(sampleX);
			}
			redrawNeeded = result;
		} else {
			result = draw;
		}
		
		return result;
	}
	
	/**
	 * Rounds x / stepWidth to the nearest index and returns -1 when the series is null or the
	 * index is out of range. The value is truncated to two decimals, so 3.456 becomes 3.45.
	 */
	private float sampleValue(float[] series, float sampleX) {
		int index = Math.round(sampleX / stepWidth);
		float value = -1;

		if (series != null && series.length > index && index >= 0) {
			value = series[index];
			value = (int)(100 * value) / 100.0f;
		}
		return value;
	}
	
	/**
	 * Converts x to a minute of the day through totalWidth2 and rounds down to the 5-minute sample
	 * boundary. With totalWidth2 1440 and x 727, the minute is 727, which is 12:07, and outOff 2
	 * gives 12:05. Times at or past 1440 show 23:55.
	 */
	private String formatTime(float sampleX) {
		int minuteIndex = (int) (sampleX / totalWidth2 * minutesPerDay);
		float timeFloat = minuteIndex;
		int offsetMinutes = Math.round(sampleX / stepWidth);

		int hour = minuteIndex / 60;
		int minute = minuteIndex % 60;
		
		
		if (timeFloat >= minutesPerDay) {
			hour = 23;
			minute = 55;
		} else {
			int outOff = minute % (int) (minutesPerDay / sampleCount);
			if (fromLeft && offsetMinutes >= visibleCount - 1) {
				return nowLabel;
			} else if (outOff > 0) {
				minute -= outOff;
			}
		}
		return String.format("%1$,02d", hour) + ":" + String.format("%1$,02d", minute);
	}

	/**
	 * Each pass checks updateFrame and locks the canvas only when a draw is needed. The finally
	 * block posts the canvas even when draw throws.
	 */
	class RenderThread extends Thread {
		private SurfaceHolder holder;
		/**
		 * Volatile so that the false written by surfaceDestroyed on the UI thread is seen by the
		 * loop.
		 */
		public volatile boolean running;


		public RenderThread(SurfaceHolder holder) {

			this.holder = holder;
		}

		public void setRunning(boolean running) {

			this.running = running;
		}

		public boolean isRunning() {
			return this.running;
		}

		@Override
		public void run() {
			Canvas c;
			while (this.running) {// 标记位，这里决定线程是否应该执行，所以止住它一定得把running置为false

				Logger.debug("request:", "画1");
				if (!updateFrame() && !forceDraw) {  //如果没有更新并且不强制当前的屏幕，则不用重新绘制屏幕
					continue; //从头开始循环
				}
				forceDraw = false;
				c = null;
				try {
					synchronized (holder) {
						Logger.debug("request:", "画1");
							c = holder.lockCanvas();
							draw(c);
							Logger.debug("request:", "画");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (c != null) {
						holder.unlockCanvasAndPost(c);
					}
				}
			}
		}
	}

	public enum TouchArea {
		NOWHERE, TITLE, CHART, LIST
	}

	public TouchArea touchArea = TouchArea.NOWHERE;
	public float chartTop;
	public float chartBodyHeight;
	
	public interface DirectionListener {
		void onDirectionChanged(boolean fromLeft);
	}
	
	/**
	 * Builds the thread only when none exists; surfaceDestroyed nulls it, so each new surface gets
	 * a fresh thread, because a finished Thread cannot be started again.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (renderThread == null) {
			renderThread = new RenderThread(this.holder);
			renderThread.setRunning(true);
		}
		if (!renderThread.isAlive()) {
			renderThread.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Joins before returning so no drawing runs after the surface is gone, and restores the
	 * interrupt flag if the join is interrupted.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (renderThread != null) {
			renderThread.setRunning(false);
			try {
				renderThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			renderThread = null;
		}
	}
}

/*
 * The measure pass creates the paints and drawables, sets textWidth and labelWidth and builds the
 * StaticLayouts that onDraw uses. onDraw can rebuild cleared layouts, but the paints and drawables
 * exist only after a measure. Drags and flings come through the gesture listener and animated
 * moves through smoothScrollTo. Both drive the scroll handler, which feeds pixel deltas into
 * scrollByPixels. The listener, the handler and the view share scroller, scrollStart, scrollOffset
 * and scrolling.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.cynoto.R;
import com.cynoto.support.uitl.ViewUtil;
import com.cynoto.support.widget.datapicker.WheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel picker: adapter items around currentItem are drawn as one multi-line StaticLayout, the
 * selected item as a separate layout on top, and drags move both by scrollOffset pixels. A drag
 * turns the wheel, a fling keeps it turning, and on release it settles on the nearest item; every
 * change of the current item goes to the changing listeners.
 */
public class ChangeNameWheelView extends View {
	/**
	 * ARGB white with alpha falling from 0x7F to 0x40; the top shadow runs it top to bottom and
	 * the bottom shadow bottom to top, so each fades toward the centre.
	 */
	private static final int[] gradientColors = new int[] { 0x7FFFFFFF, 0x4FFFFFFF, 0x40FFFFFF };
	WheelAdapter adapter = null;
	/**
	 * Index of the selected adapter item; setCurrentItem keeps it within 0..count-1.
	 */
	int currentItem = 0;
	private Context context;
	private TextPaint textPaint;
	private StaticLayout itemLayout;

	private TextPaint selectedPaint;
	private StaticLayout selectedLayout;
	private String label;
	private TextPaint labelPaint;
	private StaticLayout labelLayout;
	private int textWidth = 0;
	private int labelWidth = 0;
	/**
	 * Rows on screen; getHeight() / visibleItems also gives the fallback item height and each
	 * shadow's height.
	 */
	private int visibleItems = 5;
	/**
	 * Zero means not yet known; once set from itemLayout it is returned unchanged from then on.
	 */
	private int cachedItemHeight = 0;
	private Drawable centerBg;
	private Drawable leftLabelBg;
	private boolean showLeftLabels;
	private Drawable leftCenterLabelBg;// 左侧中间选中区域的背景
	boolean cyclic = false;
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnScrollListener> onScrollListeners = new LinkedList<OnScrollListener>();
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	private GestureDetector gestureDetector;
	/**
	 * True from beginScrolling to endScrolling; while set, new item layouts include the current
	 * item and selectedLayout is dropped.
	 */
	boolean scrolling;
	/**
	 * Pixel shift of the drawn rows from rest; positive shows earlier items, and scrollByPixels
	 * turns whole item heights of it into changes of currentItem.
	 */
	int scrollOffset;
	/**
	 * Last scroller Y the handler applied; each frame's delta is taken against it.
	 */
	int scrollStart;
	Scroller scroller;
	private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);
	/**
	 * Message codes: idleFlag ends scrolling once the scroller stops, while scrollFlag first
	 * settles the wheel on an item.
	 */
	private final int idleFlag = 0;
	private final int scrollFlag = 1;
	Handler scrollHandler = new WheelScrollHandler(this);

	public ChangeNameWheelView(Context context) {
		super(context);
		initPaintsAndDrawablesContext(context);
	}

	public ChangeNameWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaintsAndDrawablesContext(context);
	}

	public ChangeNameWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaintsAndDrawablesContext(context);
	}

	private void initPaintsAndDrawablesContext(Context context) {
		this.context = context;
		gestureDetector = new GestureDetector(context, gestureListener);
		// Long press is off so that holding a finger still before dragging does not stop onScroll
		// events.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Clearing the layouts also zeroes scrollOffset; they are rebuilt from the new adapter on
		// the next measure or draw.
		invalidateLayouts();
		invalidate();
	}

	public void setVisibleItems(int count) {
		// Only redraws; the item layout keeps its row count until the layouts are cleared, as
		// setAdapter or a non-animated item change does.
		visibleItems = count;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyItemSelected(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners)
			listener.onChanged(this, oldValue, newValue);

	}

	protected void notifyScrollStart() {
		for (OnScrollListener listener : onScrollListeners) {
			listener.onScrollStart(this);
		}
	}

	protected void notifyScrollEnd() {
		for (OnScrollListener listener : onScrollListeners) {
			listener.onScrollEnd(this);
		}
	}

	public void setCurrentItem(int index, boolean animated) {
		// With no items nothing happens and currentItem keeps its value.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}

		if (index < 0 || index >= adapter.getItemsCount()) {
			// Cyclic wheels wrap the index: with 5 items, -7 becomes 3 and 12 becomes 2; on other
			// wheels out-of-range indexes are ignored.
			if (cyclic) {
				while (index < 0) {
					index += adapter.getItemsCount();
				}
				index %= adapter.getItemsCount();
			} else {
				return;
			}
		}
		if (index != currentItem) {
			if (animated) {
				// Positive counts move toward higher indexes over 400 ms; currentItem then changes
				// in scrollByPixels as the offset passes each item height, and listeners are told
				// there.
				int itemsToScroll = index - currentItem;
				smoothScrollTo(itemsToScroll, 400);
			} else {
				// Layouts are cleared so the next draw shows the new neighbours; this also zeroes
				// scrollOffset, which scrollByPixels saves around its call.
				invalidateLayouts();
				int old = currentItem;
				currentItem = index;
				notifyItemSelected(old, currentItem);
				invalidate();
			}
		}

	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
		invalidateLayouts();
	}

	/**
	 * Any caller in the middle of a scroll must restore scrollOffset itself after this.
	 */
	private void invalidateLayouts() {
		itemLayout = null;
		selectedLayout = null;
		scrollOffset = 0;
	}

	private void initPaintsAndDrawables() {
		// Each paint and drawable is made once, on the first measure; later calls only fill in
		// what is still null.
		if (textPaint == null) {
			textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(ViewUtil.dip2px(context, 16));
		}

		if (selectedPaint == null) {
			selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
			selectedPaint.setTextSize(ViewUtil.dip2px(context, 18));
			selectedPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
		}
		if (labelPaint == null) {
			labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
			labelPaint.setTextSize(ViewUtil.dip2px(context, 18));
			labelPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
		}

		if (centerBg == null) {
			centerBg = getContext().getResources().getDrawable(R.color.setdevice_name_weel_center_bg);
		}
		// The left-label drawables exist only if showLeftLabels was true during a measure, yet the
		// draw code uses them whenever the flag is set.
		if (showLeftLabels && leftCenterLabelBg == null) {
			leftCenterLabelBg = getContext().getResources().getDrawable(R.color.setdevice_name_weel_left_center_labe);
		}
		if (showLeftLabels && leftLabelBg == null) {
			leftLabelBg = getContext().getResources().getDrawable(R.color.setdevice_name_weel_left_labe);
		}

		if (topShadow == null)
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);

		if (bottomShadow == null)
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);
	}

	private int computeHeight(Layout layout) {
		if (layout != null) {
			// Rows times item height, less 6 and then 15 pixels: 50 × 5 − 6 − 15 = 229, never
			// below the suggested minimum; with no layout yet the height is 0.
			int textHeight = getItemHeight() * visibleItems - 3 * 2;
			textHeight -= 15;
			return Math.max(textHeight, getSuggestedMinimumHeight());
		} else {
			return 0;
		}
	}

	private String getItemText(int item) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		// Out-of-range items give null unless the wheel is cyclic, where with 4 items -1 maps to 3
		// and 6 maps to 2.
		if ((item < 0 || item >= count)) {
			if (cyclic) {
				while (item < 0) {
					item += count;
				}
			} else {
				return null;
			}
		}
		item %= count;
		return adapter.getItem(item);
	}

	private String buildItemsText(boolean showCurrent) {
		StringBuilder itemsText = new StringBuilder();
		// One extra row on each side of the visible ones: 5 visible rows give 3 on each side, 7
		// lines from currentItem − 3 to currentItem + 3.
		int addItems = visibleItems / 2 + 1;
		for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
			// Without showCurrent the current row is left blank, because selectedLayout draws that
			// item in its own paint.
			if (showCurrent || i != currentItem) {
				String text = getItemText(i);
				// A missing item still leaves its newline, so the current item always sits on line
				// addItems.
				if (text != null) {
					itemsText.append(text);
				}
			}
			if (i < currentItem + addItems) {
				itemsText.append("\n");
			}
		}
		return itemsText.toString();
	}

	private int getMaxTextLength() {
		WheelAdapter adapter = getAdapter();
		if (adapter == null) {
			return 0;
		}
		// A positive adapter maximum wins; otherwise it is the character count of the longest item
		// from visibleItems/2 before the current one to visibleItems − 1 after it, clamped to the
		// adapter.
		int adapterLength = adapter.getMaximumLength();
		if (adapterLength > 0) {
			return adapterLength;
		}
		int itemsCount = visibleItems / 2;
		String longestText = null;
		int longestLength = 0;

		for (int i = Math.max(currentItem - itemsCount, 0); i < Math.min(currentItem + visibleItems,
				adapter.getItemsCount()); i++) {
			String text = adapter.getItem(i);
			if (text != null && (longestText == null || longestText.length() < text.length())) {
				longestText = text;
				longestLength = longestText.length();
			}
		}
		return longestLength;
	}

	final int getItemHeight() {
		if (cachedItemHeight != 0) {
			return cachedItemHeight;
		} else if (itemLayout != null && itemLayout.getLineCount() > 2) {
			// Item height is the distance between two line tops, so it includes the 15 extra
			// pixels each layout line gets.
			cachedItemHeight = itemLayout.getLineTop(2) - itemLayout.getLineTop(1);
			return cachedItemHeight;
		}
		// Before any layout it divides the view height, which is 0 until the view has been laid
		// out.
		return getHeight() / visibleItems;
	}

	private int measureWidth(int widthSize, int mode) {
		int width;
		initPaintsAndDrawables();
		int maxLength = getMaxTextLength();
		// Text width is characters times the width of "0", plus 10: 6 characters with a 20-pixel
		// digit give 130.
		if (maxLength > 0) {
			float textWidth = (float) Math.ceil(Layout.getDesiredWidth("0", textPaint));
			this.textWidth = (int) (maxLength * textWidth);
		} else {
			this.textWidth = 0;
		}
		this.textWidth += 10;

		this.labelWidth = 0;
		if (label != null && label.length() > 0) {
			this.labelWidth = (int) Math.ceil(Layout.getDesiredWidth(label, selectedPaint));
		}

		boolean recalculate = false;
		if (mode == MeasureSpec.EXACTLY) {
			width = widthSize;
			recalculate = true;
		} else {
			// Wanted width adds 20 pixels, and 8 more with a label: 130 with no label gives 150,
			// raised to the suggested minimum if smaller.
			width = textWidth + labelWidth + 20;
			if (labelWidth > 0)
				width += 8;
			width = Math.max(width, getSuggestedMinimumWidth());
			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
				recalculate = true;
			}
		}

		if (recalculate) {
			// For an imposed width, 28 pixels are set aside and the rest is split in proportion:
			// text 130 and label 70 in 300 pixels split 272 into 176 and 96; with no label the
			// text gets width − 20.
			int pureWidth = width - 8 - 20;
			if (pureWidth <= 0) {
				textWidth = labelWidth = 0;
			}
			if (labelWidth > 0) {
				double newTextWidth = (double) textWidth * pureWidth / (textWidth + labelWidth);
				textWidth = (int) newTextWidth;
				labelWidth = pureWidth - textWidth;
			} else {
				textWidth = pureWidth + 8;
			}
		}
		// Layouts are built here as a side effect of measuring, so computeHeight in onMeasure can
		// read itemLayout.
		if (textWidth > 0) {
			createLayouts(textWidth, labelWidth);
		}
		return width;
	}

	private void createLayouts(int widthItems, int widthLabel) {
		// A layout is rebuilt only if missing or wider than now allowed; a narrower one is widened
		// in place, keeping its text.
		if (itemLayout == null || itemLayout.getWidth() > widthItems) {

			// With a label the text is aligned toward it; lines use spacing multiplier 1 plus 15
			// pixels, which getItemHeight measures.
			itemLayout = new StaticLayout(buildItemsText(scrolling), textPaint, widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE
					: Layout.Alignment.ALIGN_CENTER, 1, 15, false);
		} else {
			itemLayout.increaseWidthTo(widthItems);
		}
		// selectedLayout exists only while not scrolling; during a scroll the current item is
		// drawn inside itemLayout.
		if (!scrolling && (selectedLayout == null || selectedLayout.getWidth() > widthItems)) {
			String text = getAdapter() != null ? getAdapter().getItem(currentItem) : null;
			text = text != null ? text : "";
			selectedLayout = new StaticLayout(text, selectedPaint, widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE
					: Layout.Alignment.ALIGN_CENTER, 1, 15, false);
		} else {
			if (scrolling) {
				selectedLayout = null;
			} else {
				selectedLayout.increaseWidthTo(widthItems);
			}
		}
		if (widthLabel > 0) {
			if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
				labelLayout = new StaticLayout(label, labelPaint, widthLabel, android.text.Layout.Alignment.ALIGN_NORMAL, 1,
						15, false);
			} else {
				labelLayout.increaseWidthTo(widthLabel);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = measureWidth(widthSize, widthMode);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// Height follows the item layout that measureWidth has just built; AT_MOST caps it.
			height = computeHeight(itemLayout);

			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Backgrounds go first and shadows last, so text lies over the centre band and under the
		// fading edges.
		drawLeftLabelBg(canvas);
		drawCenterBg(canvas);
		if (itemLayout == null) {
			// A textWidth of 0 means width was never worked out with text, so the current width is
			// measured as exact; otherwise only the cleared layouts are rebuilt.
			if (textWidth == 0) {
				measureWidth(getWidth(), MeasureSpec.EXACTLY);
			} else {
				createLayouts(textWidth, labelWidth);
			}
		}

		if (textWidth > 0) {
			canvas.save();
			// The 10 and −3 pixel shifts apply to both the rows and the selected text.
			canvas.translate(10, -3);
			drawItems(canvas);
			drawLabels(canvas);
			canvas.restore();
		}
		drawShadows(canvas);
	}

	private void drawLeftLabelBg(Canvas canvas) {
		if (showLeftLabels) {
			leftLabelBg.setBounds(0, 0, ViewUtil.dip2px(context, 5), getHeight());
			leftLabelBg.draw(canvas);
		}
	}

	private void drawShadows(Canvas canvas) {
		// Each shadow covers one row height at its edge.
		topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
		topShadow.draw(canvas);

		bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	private void drawLabels(Canvas canvas) {
		selectedPaint.setColor(0xff5a9fec);
		selectedPaint.drawableState = getDrawableState();

		labelPaint.setColor(0xff999999);
		Rect bounds = new Rect();
		// Line visibleItems/2, read without drawItems' one-line shift, falls where the current
		// line is drawn: with 5 rows, lineTop(2) equals lineTop(3) − lineTop(1) for equal line
		// heights.
		itemLayout.getLineBounds(visibleItems / 2, bounds);
		if (labelLayout != null) {
			canvas.save();
			canvas.translate(itemLayout.getWidth() + 8, bounds.top);
			canvas.restore();
		}
		if (selectedLayout != null) {
			canvas.save();
			// Adding scrollOffset keeps the selected text in step with the rows when it is drawn
			// at an offset.
			canvas.translate(0, bounds.top + scrollOffset);
			selectedLayout.draw(canvas);
			canvas.restore();
		}
	}

	private void drawItems(Canvas canvas) {
		canvas.save();
		int top = itemLayout.getLineTop(1);
		canvas.translate(0, -top + scrollOffset);
		textPaint.setColor(0xff5a9fec);
		textPaint.drawableState = getDrawableState();
		itemLayout.draw(canvas);
		canvas.restore();
	}

	private void drawCenterBg(Canvas canvas) {
		int center = getHeight() / 2;
		// The band is one item height tall, centred on the view.
		int offset = getItemHeight() / 2;
		centerBg.setBounds(0, center - offset, getWidth(), center + offset);
		centerBg.draw(canvas);

		if (showLeftLabels) {
			leftCenterLabelBg.setBounds(0, center - offset, ViewUtil.dip2px(context, 5), center + offset);
			leftCenterLabelBg.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		WheelAdapter adapter = getAdapter();
		// Without an adapter, touches are consumed but ignored.
		if (adapter == null) {
			return true;
		}

		// An ACTION_UP the detector did not use, such as the end of a drag without a fling,
		// settles the wheel at once; after a fling the handler does it when the scroller stops.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			finishScrolling();
		}
		return true;
	}

	private void scrollByPixels(int distance) {
		// Whole item heights in the offset become item changes: height 50, item 4, offset 0 and a
		// 120-pixel drag down give count 2 and pos 2, leaving offset 20.
		scrollOffset += distance;
		int count = scrollOffset / getItemHeight();
		int pos = currentItem - count;
		if (cyclic && adapter.getItemsCount() > 0) {
			while (pos < 0) {
				pos += adapter.getItemsCount();
			}
			pos %= adapter.getItemsCount();
		} else if (scrolling) {
			// Past either end of a non-cyclic list, count is cut to the items that exist, so the
			// rest stays as overscroll: from item 1, 120 pixels give pos 0 and offset 70.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= adapter.getItemsCount()) {
				count = currentItem - adapter.getItemsCount() + 1;
				pos = adapter.getItemsCount() - 1;
			}
		} else {
			pos = Math.min(Math.max(pos, 0), adapter.getItemsCount() - 1);
		}
		// The offset is saved because setCurrentItem clears the layouts, which zeroes
		// scrollOffset.
		int offset = scrollOffset;
		if (pos != currentItem) {
			setCurrentItem(pos, false);
		} else {
			invalidate();
		}

		scrollOffset = offset - getItemHeight() * count;
		// An offset beyond the view height is folded: height 250 and offset 600 give 100 + 250 =
		// 350.
		if (scrollOffset > getHeight())
			scrollOffset = scrollOffset % getHeight() + getHeight();
	}

	private void sendScrollMessage(int what) {
		// Pending frames of either code are dropped so only one frame loop runs.
		cancelScrollMessages();
		scrollHandler.sendEmptyMessage(what);
	}

	final void cancelScrollMessages() {
		scrollHandler.removeMessages(idleFlag);
		scrollHandler.removeMessages(scrollFlag);
	}

	final void finishScrolling() {
		if (adapter != null) {
			// The settle scroller starts at 0, so the handler's first delta is measured from
			// there.
			scrollStart = 0;
			int offset = scrollOffset;
			int itemHeight = getItemHeight();
			boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
			// Past half an item, when cyclic or needToIncrease holds, the target moves one item
			// height plus a pixel: height 50 and offset 30 give −21, and the deltas then add 21,
			// making 51, which is one item with 1 left.
			if ((cyclic || needToIncrease) && Math.abs((float) offset) > itemHeight / 2f) {
				if (offset < 0)
					offset += itemHeight + 1;
				else
					offset -= itemHeight + 1;
			}
			// The scroller runs from 0 to offset and the handler applies the negation, so an
			// offset of 10 is pulled back to 0; within a pixel the scroll just ends.
			if (Math.abs(offset) > 1) {
				scroller.startScroll(0, 0, 0, offset, 400);
				// scrollFlag makes the handler call finishScrolling again when this run ends,
				// which ends the scroll once at most a pixel remains.
				sendScrollMessage(scrollFlag);
			} else {
				endScrolling();
			}
		}
	}

	final void beginScrolling() {
		if (!scrolling) {
			scrolling = true;
			notifyScrollStart();
		}
	}

	/**
	 * Clearing layouts and offset here redraws the rest state with the current item in
	 * selectedLayout.
	 */
	void endScrolling() {
		if (scrolling) {
			notifyScrollEnd();
			scrolling = false;
		}
		invalidateLayouts();
		invalidate();
	}

	public void smoothScrollTo(int items, int time) {
		// Any running scroll stops first; the new one starts from the present offset.
		scroller.forceFinished(true);

		scrollStart = scrollOffset;
		// With 2 items of 50 pixels from offset 0, the scroller runs from 0 to 100 and the
		// handler's deltas total −100, moving the wheel two items toward higher indexes; idleFlag
		// then ends the scroll with no settle step.
		int distance = items * getItemHeight();

		scroller.startScroll(0, scrollStart, 0, distance - scrollStart, time);
		sendScrollMessage(idleFlag);
		beginScrolling();
	}

	/**
	 * Marks the left wheel of a pair, which gets the left-label strip. Set before the next measure
	 * pass: the left-label drawables are created in initPaintsAndDrawables only while this flag is
	 * true, and the draw code uses them without a null check.
	 */
	public void setIsLeft(boolean isLeft) {
		this.showLeftLabels = isLeft;
	}

	public interface OnScrollListener {

		void onScrollStart(ChangeNameWheelView wheel);

		void onScrollEnd(ChangeNameWheelView wheel);
	}

	public interface OnWheelChangedListener {
		void onChanged(ChangeNameWheelView wheel, int oldValue, int newValue);
	}

	/**
	 * Drags turn the wheel by pixels; a fling runs the scroller, which the scroll handler follows.
	 */
	private static class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
		private final ChangeNameWheelView wheel;

		WheelGestureListener(ChangeNameWheelView wheel) {
			this.wheel = wheel;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// A touch stops a wheel that is still turning.
			if (wheel.scrolling) {
				wheel.scroller.forceFinished(true);
				wheel.cancelScrollMessages();
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			wheel.beginScrolling();
			wheel.scrollByPixels((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The scroller runs opposite to scrollOffset, from 0 to at most the first or the last
			// item unless the wheel is cyclic.
			int itemHeight = wheel.getItemHeight();
			// With 10 items, item 3 and height 50, maxY is 300 (six items to the last) and minY
			// −150 (three to the first); cyclic wheels use the whole int range.
			int maxY = wheel.cyclic ? 0x7FFFFFFF : (wheel.adapter.getItemsCount() - 1 - wheel.currentItem) * itemHeight;
			int minY = wheel.cyclic ? -maxY : -wheel.currentItem * itemHeight;
			wheel.scrollStart = 0;
			// Only half the fling velocity is used.
			wheel.scroller.fling(0, 0, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
			wheel.beginScrolling();
			wheel.sendScrollMessage(wheel.scrollFlag);
			return true;
		}
	}

	/**
	 * Moves the wheel along with its scroller, one message a frame; scrollStart holds the
	 * scroller's last position. After a fling or a drag (scrollFlag) the wheel then settles on an
	 * item; after that settling or an animated move (idleFlag) the scroll ends.
	 */
	private static class WheelScrollHandler extends Handler {
		private static final int FRAME_DELAY = 10;
		private final ChangeNameWheelView wheel;

		WheelScrollHandler(ChangeNameWheelView wheel) {
			this.wheel = wheel;
		}

		@Override
		public void handleMessage(Message msg) {
			Scroller scroller = wheel.scroller;
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// A rising scroller Y gives a negative delta, which lowers scrollOffset and moves
			// toward higher items.
			int delta = wheel.scrollStart - currY;
			wheel.scrollStart = currY;
			if (delta != 0) {
				wheel.scrollByPixels(delta);
			}
			if (!scroller.isFinished()) {
				// While the scroller runs, the same code is posted again 10 ms later.
				sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
			} else if (msg.what == wheel.scrollFlag) {
				wheel.finishScrolling();
			} else {
				wheel.endScrolling();
			}
		}
	}
}

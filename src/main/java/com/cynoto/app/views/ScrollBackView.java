/*
 * Lays its children out side by side from the left at their measured widths and lets the user drag
 * the whole content in both directions with scrollBy. On release, a 400 ms Scroller animation
 * brings it back to the origin. onInterceptTouchEvent takes the gesture once vertical movement
 * passes the touch slop, or when a touch lands during the return animation; onTouchEvent then
 * moves the content. computeScroll steps the animation on each frame, and onMeasure puts the
 * scroll back at 0,0.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollBackView extends ViewGroup {
	private Scroller scroller;
	private VelocityTracker velocityTracker;

	private int touchSlop;
	/**
	 * 0 means no drag is in progress, and 1 means this view owns the current gesture.
	 */
	private int touchState = 0;

	private float lastY;

	private float lastX;

	public ScrollBackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public ScrollBackView(Context context, AttributeSet attr) {
		this(context, attr, 0);
		this.scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childCount = getChildCount();
		int childLeft = 0;
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				// Every child is placed at the top edge, and children that are GONE take no space.
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i) {
			// Each child gets this view's own specs, so each child can be as wide as the parent
			// and the content extends off to the right.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		scrollTo(0, 0);
	}

	public void startScrollBack() {
		// These deltas bring the content back from its current offset to 0,0.
		int dy = -getScrollY();
		int dx = -getScrollX();
		scroller.startScroll(getScrollX(), getScrollY(), dx, dy, 400);
		invalidate();
	}

	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(event);
		final int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!this.scroller.isFinished()) {
				this.scroller.abortAnimation();
			}
			this.lastY = event.getY();
			this.lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			float x = event.getX();
			// The previous position minus the current one makes the content follow the finger.
			int dy = (int) (this.lastY - y);
			int dx = (int) (this.lastX - x);
			this.lastY = y;
			this.lastX = x;
			scrollBy(dx, dy);
			break;
		case MotionEvent.ACTION_UP:
			startScrollBack();
			touchState = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			break;
		}
		return true;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean isIntercepted = true;
		int action = ev.getAction();
		// Once this view owns a drag, every later move goes to onTouchEvent without being checked
		// again.
		if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
			return true;
		}
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			lastX = ev.getX();
			// A touch that lands while the return animation is still running is taken at once, and
			// onTouchEvent stops the animation.
			touchState = scroller.isFinished() ? 0 : 1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only the vertical distance is compared with the touch slop.
			int xDiff = (int) Math.abs(lastY - y);
			if (xDiff > touchSlop) {
				touchState = 1;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = 0;
			break;
		}
		if (touchState == 0) {
			isIntercepted = false;
		}
		return isIntercepted;
	}
	
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		}catch (Exception e ) {
			// errors while drawing the children are ignored
		}
    }
}

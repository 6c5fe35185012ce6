/*
 * Vertical LinearLayout that moves its content by scrolling itself, driven by a Scroller with a
 * strongly decelerating curve. The owning view calls animateScroll for relative steps and
 * resetScroll to ease back to the origin, and computeScroll applies each frame.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 带回弹滚动效果的纵向容器
 */
public class OverScrollWarpLayout extends LinearLayout {

	public static final int SCROLL_DURATION = 1800;

	private Scroller scroller;

	public OverScrollWarpLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroller = new Scroller(getContext(), new DecelerateInterpolator(4f));
	}

	public OverScrollWarpLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		scroller = new Scroller(getContext(), new DecelerateInterpolator(4f));
	}

	public void scrollRelative(int x, int y) {
		animateScroll(x - scroller.getFinalX(), y - scroller.getFinalY());
	}

	/**
	 * Starts from the scroller's final position rather than its current one, so steps issued
	 * mid-animation add up: two calls of +10 target 20.
	 */
	public void animateScroll(int x, int y) {
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), x, y,
            SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {

		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	public final void resetScroll() {
		scrollRelative(0, 0);
	}
}

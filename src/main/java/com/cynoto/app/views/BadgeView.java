/*
 * A TextView badge laid over another view. When a target is given, wrapTarget swaps the target in
 * its parent for a new FrameLayout that holds the target and then the badge, or for a TabWidget it
 * puts such a layout inside the chosen tab; the badge stays GONE until show(). Every constructor
 * ends in init, which sets size, color and margin defaults. show() adds a rounded background once
 * and places the badge in one of four corners from gravityIndex. isShown reports the badge's own
 * flag.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cynoto.R;

/**
 * 
 * Description:<p>TextView用来替代badge</p><p></p>
 * 
 */
public class BadgeView extends TextView {
	/**
	 * Fluent holder for a badge position (used as a pixel margin) and a custom background, read by
	 * the constructor that takes a style.
	 */
	public static class BadgeStyle {

		int position;
		Drawable		background;
		public int getPosition() {
			return position;
		}
		public BadgeStyle setPosition(int position) {
			this.position = position;
			return this;
		}
		public Drawable getBackground() {
			return background;
		}
		public BadgeStyle setBackground(Drawable background) {
			this.background = background;
			return this;
		}
		
	}

	/**
	 * Static, so every new badge rebuilds both animations and all instances share the latest pair.
	 */
	private static Animation	fadeIn;
	private static Animation	fadeOut;

	private Context				context;
	private View				target;

	/**
	 * 1 to 4 select the top-left, top-right, bottom-left and bottom-right corner; any other value
	 * leaves the gravity and margins unset.
	 */
	private int					gravityIndex;
	private int					badgeColor;

	/**
	 * Kept by show and hide and returned by the isShown override in place of the framework's own
	 * check.
	 */
	private boolean				isShown;
	private int					targetTabIndex;
	/**
	 * Right margin, used only for the top-right corner.
	 */
	private int marginRightOfTopRight;
	private Drawable backgroundDrawable;

	/**
	 * Edge margin for the corners; in the top-right corner it is only the top margin.
	 */
	private int offset;
	public BadgeView(Context context) {
		this(context, (AttributeSet) null, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target, 0);
	}

	public BadgeView(Context context, TabWidget target, int tabIndex) {
		this(context, null, android.R.attr.textViewStyle, target, tabIndex);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null, 0);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
		super(context, attrs, defStyle);
		init(context, target, tabIndex);
	}
	/**
	 * init runs first with the defaults, then both margins take the style position, e.g. position
	 * 20 gives a top margin of 20 px and a right margin of 20 px in the default top-right corner.
	 */
	public BadgeView(Context context, View target,BadgeStyle style) {
		this(context, null, android.R.attr.textViewStyle, target, 0);//TextView
		this.marginRightOfTopRight = style.getPosition();
		backgroundDrawable = style.getBackground();
		offset = style.getPosition();
	}
	private void init(Context context, View target, int tabIndex) {

		this.context = context;
		this.target = target;
		this.targetTabIndex = tabIndex;

		// apply defaults
		gravityIndex = 2;// 右上角
		// In pixels from dpToPx, e.g. 12 dp at density 2.0 gives 24 px.
		offset = dpToPx(12);
		marginRightOfTopRight = dpToPx(10);
		badgeColor = context.getResources().getColor(R.color.default_badge_color);

		setTypeface(Typeface.DEFAULT);
		int paddingPixels = dpToPx(3);
		setPadding(paddingPixels, 0, paddingPixels, 0);
		setTextColor(Color.WHITE);

		fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(200);

		fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(200);

		isShown = false;

		// The size is given in pixels after the dp conversion, e.g. 10 px at density 2.0.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(5));
		
		// With a target the badge is wrapped in and stays hidden; with no target it is shown at
		// once in whatever layout it is added to.
		if (this.target != null) {
			wrapTarget(this.target);
		} else {
			show();
		}
	}

	/**
	 * The target's parent must be a ViewGroup (it is cast) and, in the tab case, so must the tab
	 * child. The badge is added to the container after the target, so it draws on top.
	 */
	private void wrapTarget(View target) {
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewParent group = target.getParent();
		FrameLayout container = new FrameLayout(context);

		if (target instanceof TabWidget) {
			// set target to the relevant tab child container
			target = ((TabWidget) target).getChildTabViewAt(targetTabIndex);
			// From here on the badge tracks the tab child, not the whole TabWidget.
			this.target = target;

			((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			this.setVisibility(View.GONE);
			container.addView(this);

		} else {
			// TODO verify that parent is indeed a ViewGroup
			ViewGroup group2 = (ViewGroup) group;
			// The container takes the target's old index and LayoutParams, so the parent lays it
			// out exactly where the target was.
			int index = group2.indexOfChild(target);

			// A view can have only one parent, so the target must leave group2 before it is added
			// to the container; otherwise addView throws IllegalStateException.
			group2.removeView(target);
			group2.addView(container, index, lp);

			container.addView(target);

			this.setVisibility(View.GONE);
			container.addView(this);

			group2.invalidate();
		}

	}

	/**
	 * Make the badge visible in the UI.
	 */
	public void show() {
		show(false, null);
	}

	/**
	 * Make the badge non-visible in the UI.
	 */
	public void hide() {
		hide(false, null);
	}

	/**
	 * Make the badge visible in the UI.
	 * @param animate flag to apply the given animation.
	 */
	private void show(boolean animate, Animation anim) {

		// A background already on the view is kept; otherwise the style's drawable or a new
		// default one is set and reused for later calls.
		if (getBackground() == null) {
			if(backgroundDrawable == null){
				backgroundDrawable = createBackground();
			}
			setBackgroundDrawable(backgroundDrawable);
		}
		
		// Passing -1 means wrap the content in both directions.
		applyLayoutParams(-1, -1);

		if (animate) {
			this.startAnimation(anim);
		}
		this.setVisibility(View.VISIBLE);
		isShown = true;
	}

	/**
	 * Make the badge non-visible in the UI.
	 * @param animate flag to apply the given animation.
	 */
	private void hide(boolean animate, Animation anim) {
		// Visibility changes before the animation starts.
		this.setVisibility(View.GONE);
		if (animate) {
			this.startAnimation(anim);
		}
		isShown = false;
	}
	
	/**
	 * create default round backgroudDrawable.
	 */
	private Drawable createBackground(){
		// All eight values (x and y for each of the four corners) share one radius, which gives
		// the rounded pill shape.
		int radius = dpToPx(8);
		float[] outerR = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
		RoundRectShape r = new RoundRectShape(outerR, null, null);
		ShapeDrawable bgDrawable = new ShapeDrawable(r);
		bgDrawable.getPaint().setColor(badgeColor);
		return bgDrawable;
	}
	/**
	 * Any value of 0 or less becomes WRAP_CONTENT, and that includes MATCH_PARENT (-1), so the
	 * badge can only wrap its text or take an explicit pixel size.
	 */
	private void applyLayoutParams(int widthMeasureSpec,int heightMeasureSpec) {
		if(widthMeasureSpec<=0){ 
			widthMeasureSpec = FrameLayout.LayoutParams.WRAP_CONTENT;
		}
		if(heightMeasureSpec<=0){ 
			heightMeasureSpec = FrameLayout.LayoutParams.WRAP_CONTENT;
		}
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthMeasureSpec,heightMeasureSpec);

		switch (gravityIndex) {
			case 1:// 左上角
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				lp.setMargins(offset, offset, 0, 0);
				break;

			case 2:// 右上角
				lp.gravity = Gravity.RIGHT | Gravity.TOP;
				// With the defaults at density 2.0 this gives a 24 px top margin and a 20 px right
				// margin.
				lp.setMargins(0, offset, marginRightOfTopRight, 0);
				break;

			case 3:// 左下角
				lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
				lp.setMargins(offset, 0, 0, offset);
				break;

			case 4:// 右下角
				lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
				lp.setMargins(0, 0, offset, offset);
				break;

			default:
				break;
		}

		setLayoutParams(lp);
	}

	/**
	 * Returns the visibility status of the badge. 
	 * @return true if badge is visible
	 */
	@Override
	public boolean isShown() {
		// Unlike View.isShown, this ignores the visibility of ancestors and the window.
		return isShown;
	}


	// Helpers --------------------------------------------------------------------------------------------------------------

	private int dpToPx(int dp) {
		// The result is truncated, e.g. 3 dp at density 1.5 is 4.5, which becomes 4 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

}

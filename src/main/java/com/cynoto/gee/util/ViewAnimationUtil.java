/*
 * Builds two 200 ms translationY animators for one view and starts them on demand, returning this
 * so calls can be chained. initBottomViewAnimation must run first; until it does, show and hide do
 * nothing.
 */
package com.cynoto.gee.util;

import android.animation.ObjectAnimator;
import android.view.View;

import com.cynoto.support.uitl.ViewUtil;

public class ViewAnimationUtil {

	private ObjectAnimator bottomViewHideAnimation;
	private ObjectAnimator bottomViewShowAnimation;

	public ViewAnimationUtil(){

	}
	
	/**
	 * 初始化控件动画。
	 * */
	public ViewAnimationUtil initBottomViewAnimation(View view) {
		// The view's measured height is read once here: with a height of 120, show moves from 0 to
		// -120 and hide moves from -120 back to 0. A later size change is not picked up until this
		// method runs again.
		bottomViewShowAnimation = ObjectAnimator.ofFloat(view, "translationY",
				new float[] { 0, -ViewUtil.getViewMeasuredHeight(view)}).setDuration(200);

		bottomViewHideAnimation = ObjectAnimator.ofFloat(view, "translationY",
				new float[] { -ViewUtil.getViewMeasuredHeight(view), 0}).setDuration(200);
		return this;
	}

	/**
	 * 显示BottomView。
	 * */
	public ViewAnimationUtil showBottomView() {
		if (null != bottomViewShowAnimation) {
			bottomViewShowAnimation.start();
		}
		return this;
	}

	/**
	 * 隐藏BottomView。
	 * */
	public ViewAnimationUtil hideBottomView() {
		if (null != bottomViewHideAnimation) {
			bottomViewHideAnimation.start();
		}
		return this;
	}

}

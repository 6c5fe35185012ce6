/*
 * Connects a ConnActiveMaskView to its status image and description text. bind finds each required
 * view by id, casts it and stores it in the target's field, and unbind sets both fields back to
 * null.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

/**
 * 连接活跃状态遮罩层 ConnActiveMaskView
 * 
 */
public class ConnActiveMaskView$$ViewBinder<T extends ConnActiveMaskView> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted text names the field in the failure message when the view is missing.
		view = (View) finder.findRequiredView(source, R.id.iv_status_logo, "field 'ivStatusLogo'");
		target.ivStatusLogo = finder.castView(view, R.id.iv_status_logo, "field 'ivStatusLogo'");
		view = (View) finder.findRequiredView(source, R.id.tv_status_desc, "field 'tvStatusDesc'");
		target.tvStatusDesc = finder.castView(view, R.id.tv_status_desc, "field 'tvStatusDesc'");
	}

	@Override
	public void unbind(T target) {
		target.ivStatusLogo = null;
		target.tvStatusDesc = null;
	}
}

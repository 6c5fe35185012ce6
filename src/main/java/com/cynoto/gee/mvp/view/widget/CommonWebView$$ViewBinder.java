/*
 * Connects a CommonWebView to the views in its inflated layout. bind finds the progress bar, web
 * view and error-page container by id, casts each one and stores it in the target's field, and
 * fails if any of them is missing. unbind sets all three fields back to null so the target stops
 * holding them.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cynoto.R;

/**
 * 公共WebView
 * 
 */
public class CommonWebView$$ViewBinder<T extends CommonWebView> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
		target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
		view = (View) finder.findRequiredView(source, R.id.wv_web_view, "field 'mWebView'");
		target.mWebView = finder.castView(view, R.id.wv_web_view, "field 'mWebView'");
		view = (View) finder.findRequiredView(source, R.id.web_page_middle_contain, "field 'mWebPageMiddleContain'");
		target.mWebPageMiddleContain = finder.castView(view, R.id.web_page_middle_contain, "field 'mWebPageMiddleContain'");
	}

	@Override
	public void unbind(T target) {
		target.mProgressBar = null;
		target.mWebView = null;
		target.mWebPageMiddleContain = null;
	}
}

/*
 * Connects the activity's four view fields to views in its layout and releases them again. bind
 * looks up each view by id in the given source, casts it to the field's type and stores it on the
 * target. unbind clears the same four fields.
 */
package com.cynoto.gee.mvp.view.web;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.CommonWebTitleBar;
import com.cynoto.gee.mvp.view.widget.CommonWebView;

public class CommonWebViewActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.web.CommonWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so each of
    // the four views must exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = (RelativeLayout) finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    view = (View) finder.findRequiredView(source, R.id.nav, "field 'mTitleBar'");
    target.mTitleBar = (CommonWebTitleBar) finder.castView(view, R.id.nav, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.cwv_web_wiew, "field 'mWebView'");
    target.mWebView = (CommonWebView) finder.castView(view, R.id.cwv_web_wiew, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.web_page_middle_contain, "field 'mWebPageMiddleContain'");
    target.mWebPageMiddleContain = (RelativeLayout) finder.castView(view, R.id.web_page_middle_contain, "field 'mWebPageMiddleContain'");
  }

  @Override
  public void unbind(T target) {
    target.mRootLayout = null;
    target.mTitleBar = null;
    target.mWebView = null;
    target.mWebPageMiddleContain = null;
  }
}

/*
 * Binds TabSgemFragment's title bar and web view to the views with IDs nav and cwv_web_wiew in its
 * layout, failing with an error naming the field if either is absent. unbind sets both fields back
 * to null so the fragment stops holding those views.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.CommonWebTitleBar;
import com.cynoto.gee.mvp.view.widget.CommonWebView;

public class TabSgemFragment$$ViewBinder<T extends TabSgemFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'mTitleBar'");
    target.mTitleBar = finder.<CommonWebTitleBar>castView(view, R.id.nav, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.cwv_web_wiew, "field 'mWebView'");
    target.mWebView = finder.<CommonWebView>castView(view, R.id.cwv_web_wiew, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mWebView = null;
  }
}

/*
 * Links GuideFragment's pager and circle indicator to its fields: bind finds each view by id in
 * the source, casts it to the field's type and assigns it, and unbind sets both fields back to
 * null.
 */
package com.cynoto.gee.mvp.view.fragment.splash;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.support.widget.XCircleIndicator;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears in the error raised when the layout lacks this id or the view
    // has another type.
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_guide, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.xCircleIndicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.xCircleIndicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.indicator = null;
  }
}

/*
 * Looks up the view with id root_layout in the source, casts it to LinearLayout and stores it in
 * the target's rootLayout field; unbind sets that field back to null.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;

public class RouterNullMaskView$$ViewBinder<T extends RouterNullMaskView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override public void unbind(T target) {
    target.rootLayout = null;
  }
}

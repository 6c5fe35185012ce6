/*
 * The ButterKnife binder for TextViewLabel's @Bind fields: it looks up each child view by id,
 * assigns it to the matching field, and clears those fields again on unbind.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class TextViewLabel$$ViewBinder<T extends TextViewLabel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent, so
    // all five views must exist in the layout.
    view = finder.findRequiredView(source, R.id.v_top_line, "field 'vTopLine'");
    target.vTopLine = view;
    view = finder.findRequiredView(source, R.id.tv_label_view, "field 'tvLabelView'");
    // The two lines are plain View fields and need no cast; the TextView and ImageView fields go
    // through castView, which reports a wrong view type by field name.
    target.tvLabelView = finder.castView(view, R.id.tv_label_view, "field 'tvLabelView'");
    view = finder.findRequiredView(source, R.id.tv_text_view, "field 'tvTextView'");
    target.tvTextView = finder.castView(view, R.id.tv_text_view, "field 'tvTextView'");
    view = finder.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow'");
    target.ivRightArrow = finder.castView(view, R.id.iv_right_arrow, "field 'ivRightArrow'");
    view = finder.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
    target.vBottomLine = view;
  }

  /**
   * Nulls every bound field so the target no longer holds its child views.
   */
  @Override public void unbind(T target) {
    target.vTopLine = null;
    target.tvLabelView = null;
    target.tvTextView = null;
    target.ivRightArrow = null;
    target.vBottomLine = null;
  }
}

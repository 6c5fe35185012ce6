/*
 * Binds the Q&A screen's only text view to tvQa and nulls it on unbind; findRequiredView throws if
 * the layout lacks that id.
 */
package com.cynoto.gee.mvp.view.activity.tool.star;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class StarRelayQaActivity$$ViewBinder<T extends StarRelayQaActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_qa, "field 'tvQa'");
    target.tvQa = finder.castView(view, R.id.tv_qa, "field 'tvQa'");
  }

  @Override public void unbind(T target) {
    target.tvQa = null;
  }
}

/*
 * Binds mAreaList to the required ExpandableListView by id. unbind clears the field so the view is
 * no longer held.
 */
package com.cynoto.ui.app;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class AreaLocalSelectActivity$$ViewBinder<T extends AreaLocalSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.el_area_local_select_locales, "field 'mAreaList'");
    target.mAreaList = finder.castView(view, R.id.el_area_local_select_locales, "field 'mAreaList'");
  }

  @Override public void unbind(T target) {
    target.mAreaList = null;
  }
}

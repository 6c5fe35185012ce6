/*
 * Looks up the RecyclerView with id rv_occhecking_activity_contrainer, stores it in mCheckingsView
 * on bind and nulls the field on unbind; a missing id fails the lookup.
 */
package com.cynoto.gee.mvp.view.activity.occhecking;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class OCCheckingActivity$$ViewBinder<T extends OCCheckingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_occhecking_activity_contrainer, "field 'mCheckingsView'");
    target.mCheckingsView = (RecyclerView) finder.castView(view, R.id.rv_occhecking_activity_contrainer, "field 'mCheckingsView'");
  }

  @Override public void unbind(T target) {
    target.mCheckingsView = null;
  }
}

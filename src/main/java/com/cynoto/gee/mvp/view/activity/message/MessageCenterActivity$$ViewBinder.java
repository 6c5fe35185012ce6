/*
 * Wires the message center activity to its layout: bind finds each required view by resource id in
 * the source, casts it to the field's type and stores it on the target, and unbind clears the same
 * three fields to null.
 */
package com.cynoto.gee.mvp.view.activity.message;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.springview.widget.SpringView;

public class MessageCenterActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.message.MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.spring_view, "field 'springView'");
    target.springView = (SpringView) finder.castView(view, R.id.spring_view, "field 'springView'");
    view = finder.findRequiredView(source, R.id.expand_list_view, "field 'expandListView'");
    target.expandListView = (ExpandableListView) finder.castView(view, R.id.expand_list_view, "field 'expandListView'");
    view = finder.findRequiredView(source, R.id.tv_no_message, "field 'tvNoMessage'");
    target.tvNoMessage = (TextView) finder.castView(view, R.id.tv_no_message, "field 'tvNoMessage'");
  }

  @Override public void unbind(T target) {
    target.springView = null;
    target.expandListView = null;
    target.tvNoMessage = null;
  }
}

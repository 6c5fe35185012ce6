/*
 * Binds OperatorTelActivity's RecyclerView field to the view with id rv_operator_tel_list_view. It
 * clears that field on unbind.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class OperatorTelActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.user.OperatorTelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required, so a layout without this id makes bind fail with the quoted field
    // name in the message.
    view = finder.findRequiredView(source, R.id.rv_operator_tel_list_view, "field 'rvOperatorTelListView'");
    target.rvOperatorTelListView = finder.castView(view, R.id.rv_operator_tel_list_view, "field 'rvOperatorTelListView'");
  }

  @Override public void unbind(T target) {
    target.rvOperatorTelListView = null;
  }
}

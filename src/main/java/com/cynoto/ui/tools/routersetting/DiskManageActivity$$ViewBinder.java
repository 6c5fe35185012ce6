/*
 * Wires DiskManageActivity's four annotated view fields from a source view root, and clears them
 * again. bind looks up each id with findRequiredView, whose message names the field that needed
 * it. castView then converts the result to the field's declared type. unbind sets every one of
 * those fields back to null, so the activity stops holding the views.
 */
package com.cynoto.ui.tools.routersetting;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class DiskManageActivity$$ViewBinder<T extends DiskManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tvErrorTip'");
    target.tvErrorTip = finder.castView(view, R.id.tv_error_tip, "field 'tvErrorTip'");
    view = finder.findRequiredView(source, R.id.error, "field 'error'");
    target.error = finder.castView(view, R.id.error, "field 'error'");
    view = finder.findRequiredView(source, R.id.storgae_device_display, "field 'storgaeDeviceDisplay'");
    target.storgaeDeviceDisplay = finder.castView(view, R.id.storgae_device_display, "field 'storgaeDeviceDisplay'");
    view = finder.findRequiredView(source, R.id.ll_no_storage, "field 'llNoStorage'");
    target.llNoStorage = finder.castView(view, R.id.ll_no_storage, "field 'llNoStorage'");
  }

  @Override public void unbind(T target) {
    target.tvErrorTip = null;
    target.error = null;
    target.storgaeDeviceDisplay = null;
    target.llNoStorage = null;
  }
}

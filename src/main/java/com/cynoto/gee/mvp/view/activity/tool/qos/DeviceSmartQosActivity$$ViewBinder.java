/*
 * Fills the activity's tvCurrentModeDesc field with the tv_current_mode_desc TextView from its
 * layout, and clears that field on unbind.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class DeviceSmartQosActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.qos.DeviceSmartQosActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_current_mode_desc, "field 'tvCurrentModeDesc'");
    target.tvCurrentModeDesc = (TextView) finder.castView(view, R.id.tv_current_mode_desc, "field 'tvCurrentModeDesc'");
  }

  @Override
  public void unbind(T target) {
    target.tvCurrentModeDesc = null;
  }
}

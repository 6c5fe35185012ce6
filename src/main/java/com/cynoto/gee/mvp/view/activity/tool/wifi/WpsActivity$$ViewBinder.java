/*
 * Butter Knife view binder for WpsActivity. bind looks up the submit button and the two text views
 * by id and casts them into their fields. unbind sets all three fields to null.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class WpsActivity$$ViewBinder<T extends WpsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type fails here, with the field description in the
    // error.
    view = finder.findRequiredView(source, R.id.btn_wps_submit, "field 'btnWpsSubmit'");
    target.btnWpsSubmit = finder.castView(view, R.id.btn_wps_submit, "field 'btnWpsSubmit'");
    view = finder.findRequiredView(source, R.id.tv_wps_wifi_not_work, "field 'tvWpsWifiNotWork'");
    target.tvWpsWifiNotWork = finder.castView(view, R.id.tv_wps_wifi_not_work, "field 'tvWpsWifiNotWork'");
    view = finder.findRequiredView(source, R.id.tv_wps_timer, "field 'tvWpsTimer'");
    target.tvWpsTimer = finder.castView(view, R.id.tv_wps_timer, "field 'tvWpsTimer'");
  }

  @Override public void unbind(T target) {
    target.btnWpsSubmit = null;
    target.tvWpsWifiNotWork = null;
    target.tvWpsTimer = null;
  }
}

/*
 * Butter Knife view binder for WifiTimerActivity. bind finds each required view by resource id in
 * the source and casts it into the matching field. unbind clears the same four fields, so the
 * activity no longer holds those views after unbinding.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class WifiTimerActivity$$ViewBinder<T extends WifiTimerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the field description in its message, when the layout lacks
    // the id. castView fails the same way when the view is not the field's type.
    view = finder.findRequiredView(source, R.id.wtv_24g_wifi_timer, "field 'wtv24gWifiTimer'");
    target.wtv24gWifiTimer = finder.castView(view, R.id.wtv_24g_wifi_timer, "field 'wtv24gWifiTimer'");
    view = finder.findRequiredView(source, R.id.wtv_5g_wifi_timer, "field 'wtv5gWifiTimer'");
    target.wtv5gWifiTimer = finder.castView(view, R.id.wtv_5g_wifi_timer, "field 'wtv5gWifiTimer'");
    view = finder.findRequiredView(source, R.id.wtv_245g_wifi_timer, "field 'wtv245gWifiTimer'");
    target.wtv245gWifiTimer = finder.castView(view, R.id.wtv_245g_wifi_timer, "field 'wtv245gWifiTimer'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override public void unbind(T target) {
    target.wtv24gWifiTimer = null;
    target.wtv5gWifiTimer = null;
    target.wtv245gWifiTimer = null;
    target.rootLayout = null;
  }
}

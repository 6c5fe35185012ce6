/*
 * Binds the two mode rows of GuestWifiModeActivity. bind finds each required view by id in the
 * source and casts it to ItemModeSelectView, and fails with the quoted field text if the view is
 * missing or of another type. unbind clears both fields so the activity no longer holds the views.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemModeSelectView;

public class GuestWifiModeActivity$$ViewBinder<T extends GuestWifiModeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.imsv_guest_wifi_stop_after_24_hour, "field 'imsvGuestWifiStopAfter24Hour'");
    target.imsvGuestWifiStopAfter24Hour = (ItemModeSelectView) finder.castView(view, R.id.imsv_guest_wifi_stop_after_24_hour, "field 'imsvGuestWifiStopAfter24Hour'");
    view = (View) finder.findRequiredView(source, R.id.imsv_guest_wifi_running_all_time, "field 'imsvGuestWifiRunningAllTime'");
    target.imsvGuestWifiRunningAllTime = (ItemModeSelectView) finder.castView(view, R.id.imsv_guest_wifi_running_all_time, "field 'imsvGuestWifiRunningAllTime'");
  }

  @Override public void unbind(T target) {
    target.imsvGuestWifiStopAfter24Hour = null;
    target.imsvGuestWifiRunningAllTime = null;
  }
}

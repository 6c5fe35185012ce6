/*
 * Binds the fragment's two views by resource id. bind finds each required view in the source,
 * casts it to the field's type and assigns it. The field name is passed with each lookup so a
 * missing or mistyped view can be reported by name. unbind clears both fields so the fragment
 * stops holding the views.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.WifiSetTimerItemCellView;

public class SingleBandWifiSetTimerFragment$$ViewBinder<T extends SingleBandWifiSetTimerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.wscv_single_band_wifi_timer_24g, "field 'wscvSingleBandWifiTimer24g'");
    target.wscvSingleBandWifiTimer24g = (WifiSetTimerItemCellView) finder.castView(view, R.id.wscv_single_band_wifi_timer_24g, "field 'wscvSingleBandWifiTimer24g'");
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override public void unbind(T target) {
    target.wscvSingleBandWifiTimer24g = null;
    target.rootLayout = null;
  }
}

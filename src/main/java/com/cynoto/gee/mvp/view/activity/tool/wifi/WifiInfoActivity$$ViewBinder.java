/*
 * Connects the Wi-Fi info screen's layout views to the activity's fields. bind looks up each of
 * five ids in the source through the ButterKnife finder, casts the view to the field's type and
 * assigns it. unbind clears the same five fields. Because findRequiredView is used, an id missing
 * from the layout makes binding fail, with the quoted field name in the message.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.WifiInfoView;

public class WifiInfoActivity$$ViewBinder<T extends WifiInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.wiv_24g_wifi_info, "field 'wiv24gWifiInfo'");
    target.wiv24gWifiInfo = (WifiInfoView) finder.castView(view, R.id.wiv_24g_wifi_info, "field 'wiv24gWifiInfo'");
    view = finder.findRequiredView(source, R.id.wiv_5g_wifi_info, "field 'wiv5gWifiInfo'");
    target.wiv5gWifiInfo = (WifiInfoView) finder.castView(view, R.id.wiv_5g_wifi_info, "field 'wiv5gWifiInfo'");
    view = finder.findRequiredView(source, R.id.wiv_245g_wifi_info, "field 'wiv245gWifiInfo'");
    target.wiv245gWifiInfo = (WifiInfoView) finder.castView(view, R.id.wiv_245g_wifi_info, "field 'wiv245gWifiInfo'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  /**
   * Sets every bound field back to null, so the target stops holding the views; any of these
   * fields read after this point is null.
   */
  @Override public void unbind(T target) {
    target.rootLayout = null;
    target.wiv24gWifiInfo = null;
    target.wiv5gWifiInfo = null;
    target.wiv245gWifiInfo = null;
    target.btnSubmit = null;
  }
}

/*
 * Connects each widget field of a WiFiInfoActivity to its view in the layout, using ButterKnife.
 * bind looks up each required view by id in the source, casts it to the field's type and stores it
 * on the target. unbind clears those same fields again. The two methods must name the same set of
 * fields, so that no binding is left behind after unbinding.
 */
package com.cynoto.ui.tools;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;

public class WiFiInfoActivity$$ViewBinder<T extends com.cynoto.ui.tools.WiFiInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails when the id is absent, and castView checks
   * the field's type. The quoted "field '…'" text names the field in the error raised by either
   * step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wifi_info_ssid_24g, "field 'wifiInfoSsid24g'");
    target.wifiInfoSsid24g = finder.castView(view, R.id.wifi_info_ssid_24g, "field 'wifiInfoSsid24g'");
    view = finder.findRequiredView(source, R.id.wifi_info_hidden_24g, "field 'wifiInfoHidden24g'");
    target.wifiInfoHidden24g = finder.castView(view, R.id.wifi_info_hidden_24g, "field 'wifiInfoHidden24g'");
    view = finder.findRequiredView(source, R.id.wifi_info_encryption_24g, "field 'wifiInfoEncryption24g'");
    target.wifiInfoEncryption24g = finder.castView(view, R.id.wifi_info_encryption_24g, "field 'wifiInfoEncryption24g'");
    view = finder.findRequiredView(source, R.id.wifi_info_key_24g, "field 'wifiInfoKey24g'");
    target.wifiInfoKey24g = finder.castView(view, R.id.wifi_info_key_24g, "field 'wifiInfoKey24g'");
    view = finder.findRequiredView(source, R.id.wifi_info_ssid_5g, "field 'wifiInfoSsid5g'");
    target.wifiInfoSsid5g = finder.castView(view, R.id.wifi_info_ssid_5g, "field 'wifiInfoSsid5g'");
    view = finder.findRequiredView(source, R.id.wifi_info_hidden_5g, "field 'wifiInfoHidden5g'");
    target.wifiInfoHidden5g = finder.castView(view, R.id.wifi_info_hidden_5g, "field 'wifiInfoHidden5g'");
    view = finder.findRequiredView(source, R.id.wifi_info_encryption_5g, "field 'wifiInfoEncryption5g'");
    target.wifiInfoEncryption5g = finder.castView(view, R.id.wifi_info_encryption_5g, "field 'wifiInfoEncryption5g'");
    view = finder.findRequiredView(source, R.id.wifi_setting_2p4g_title, "field 'subtitleCell2P4G'");
    target.subtitleCell2P4G = finder.castView(view, R.id.wifi_setting_2p4g_title, "field 'subtitleCell2P4G'");
    view = finder.findRequiredView(source, R.id.wifi_info_key_5g, "field 'wifiInfoKey5g'");
    target.wifiInfoKey5g = finder.castView(view, R.id.wifi_info_key_5g, "field 'wifiInfoKey5g'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.btn_submit, "field 'submit'");
    // No cast is needed here, because this field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.wifi_info_5g, "field 'wifiInfo5g'");
    target.wifiInfo5g = view;
  }

  /**
   * Nulls every field that bind assigned, so the activity stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.wifiInfoSsid24g = null;
    target.wifiInfoHidden24g = null;
    target.wifiInfoEncryption24g = null;
    target.wifiInfoKey24g = null;
    target.wifiInfoSsid5g = null;
    target.wifiInfoHidden5g = null;
    target.wifiInfoEncryption5g = null;
    target.subtitleCell2P4G = null;
    target.wifiInfoKey5g = null;
    target.submit = null;
    target.wifiInfo5g = null;
  }
}

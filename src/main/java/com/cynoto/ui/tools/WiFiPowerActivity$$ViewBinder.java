/*
 * Connects WiFiPowerActivity's fields to its layout: bind looks up the subtitle cell and the four
 * power-level rows by resource id and casts each view into its field, and unbind clears those same
 * five fields. The quoted field names only appear in the error ButterKnife raises for a missing
 * view or one of the wrong type.
 */
package com.cynoto.ui.tools;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;

public class WiFiPowerActivity$$ViewBinder<T extends com.cynoto.ui.tools.WiFiPowerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails right away when the layout lacks one of these ids, so no field is left
   * null; castView then checks the view's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.subtitle, "field 'subTitle'");
    target.subTitle = (SubtitleCell) finder.castView(view, R.id.subtitle, "field 'subTitle'");
    view = (View) finder.findRequiredView(source, R.id.wifi_setting_power1, "field 'wifiSettingPower1'");
    target.wifiSettingPower1 = (ItemCellView) finder.castView(view, R.id.wifi_setting_power1, "field 'wifiSettingPower1'");
    view = (View) finder.findRequiredView(source, R.id.wifi_setting_power2, "field 'wifiSettingPower2'");
    target.wifiSettingPower2 = (ItemCellView) finder.castView(view, R.id.wifi_setting_power2, "field 'wifiSettingPower2'");
    view = (View) finder.findRequiredView(source, R.id.wifi_setting_power3, "field 'wifiSettingPower3'");
    target.wifiSettingPower3 = (ItemCellView) finder.castView(view, R.id.wifi_setting_power3, "field 'wifiSettingPower3'");
    view = (View) finder.findRequiredView(source, R.id.wifi_setting_power4, "field 'wifiSettingPower4'");
    target.wifiSettingPower4 = (ItemCellView) finder.castView(view, R.id.wifi_setting_power4, "field 'wifiSettingPower4'");
  }

  /**
   * Nulls exactly the five fields that bind set, so the activity stops holding these views once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.subTitle = null;
    target.wifiSettingPower1 = null;
    target.wifiSettingPower2 = null;
    target.wifiSettingPower3 = null;
    target.wifiSettingPower4 = null;
  }
}

/*
 * Connects the Wi-Fi settings screen's fields to the views in its inflated layout. bind looks up
 * each view by resource id in source, casts it to the field's declared type and stores it on the
 * target, so the activity's listeners and notify methods can use those fields. unbind clears the
 * same fourteen fields. The fields must be bound before any activity code touches them, and are
 * null again after unbind.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;

public class WifiSettingActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception when the id is absent from source, and the quoted
   * field text is what ButterKnife puts into that error message; castView likewise reports a view
   * of the wrong type. A layout that drops or retypes any of these ids therefore breaks the screen
   * at bind time rather than later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as a scratch holder for every lookup, and each field is assigned right after
    // its own lookup.
    View view;
    view = finder.findRequiredView(source, R.id.icv_wifi_name_pwd_setting, "field 'icvWifiNamePwdSetting'");
    target.icvWifiNamePwdSetting = (ItemCellView) finder.castView(view, R.id.icv_wifi_name_pwd_setting, "field 'icvWifiNamePwdSetting'");
    view = finder.findRequiredView(source, R.id.icv_wifi_merge_245g_switch, "field 'icvWifiMerge245gSwitch'");
    target.icvWifiMerge245gSwitch = (ItemCellView) finder.castView(view, R.id.icv_wifi_merge_245g_switch, "field 'icvWifiMerge245gSwitch'");
    view = finder.findRequiredView(source, R.id.icv_wifi_245g_switch, "field 'icvWifi245gSwitch'");
    target.icvWifi245gSwitch = (ItemCellView) finder.castView(view, R.id.icv_wifi_245g_switch, "field 'icvWifi245gSwitch'");
    view = finder.findRequiredView(source, R.id.sc_wifi_24g_title, "field 'scWifi24gTitle'");
    target.scWifi24gTitle = (SubtitleCell) finder.castView(view, R.id.sc_wifi_24g_title, "field 'scWifi24gTitle'");
    view = finder.findRequiredView(source, R.id.icv_wifi_24g_switch, "field 'icvWifi24gSwitch'");
    target.icvWifi24gSwitch = (ItemCellView) finder.castView(view, R.id.icv_wifi_24g_switch, "field 'icvWifi24gSwitch'");
    view = finder.findRequiredView(source, R.id.icv_wifi_24g_htbw, "field 'icvWifi24gHtbw'");
    target.icvWifi24gHtbw = (ItemCellView) finder.castView(view, R.id.icv_wifi_24g_htbw, "field 'icvWifi24gHtbw'");
    view = finder.findRequiredView(source, R.id.icv_wifi_24g_channel, "field 'icvWifi24gChannel'");
    target.icvWifi24gChannel = (ItemCellView) finder.castView(view, R.id.icv_wifi_24g_channel, "field 'icvWifi24gChannel'");
    view = finder.findRequiredView(source, R.id.icv_wifi_24g_signal_mode, "field 'icvWifi24gSignalMode'");
    target.icvWifi24gSignalMode = (ItemCellView) finder.castView(view, R.id.icv_wifi_24g_signal_mode, "field 'icvWifi24gSignalMode'");
    view = finder.findRequiredView(source, R.id.icv_wifi_5g_switch, "field 'icvWifi5gSwitch'");
    target.icvWifi5gSwitch = (ItemCellView) finder.castView(view, R.id.icv_wifi_5g_switch, "field 'icvWifi5gSwitch'");
    view = finder.findRequiredView(source, R.id.icv_wifi_5g_htbw, "field 'icvWifi5gHtbw'");
    target.icvWifi5gHtbw = (ItemCellView) finder.castView(view, R.id.icv_wifi_5g_htbw, "field 'icvWifi5gHtbw'");
    view = finder.findRequiredView(source, R.id.icv_wifi_5g_channel, "field 'icvWifi5gChannel'");
    target.icvWifi5gChannel = (ItemCellView) finder.castView(view, R.id.icv_wifi_5g_channel, "field 'icvWifi5gChannel'");
    view = finder.findRequiredView(source, R.id.icv_wifi_5g_signal_mode, "field 'icvWifi5gSignalMode'");
    target.icvWifi5gSignalMode = (ItemCellView) finder.castView(view, R.id.icv_wifi_5g_signal_mode, "field 'icvWifi5gSignalMode'");
    // The whole 5G section container is bound so that notifyWifiState can hide every 5G row with
    // one call.
    view = finder.findRequiredView(source, R.id.ll_wifi_5g_setting_layout, "field 'llWifi5gSettingLayout'");
    target.llWifi5gSettingLayout = (LinearLayout) finder.castView(view, R.id.ll_wifi_5g_setting_layout, "field 'llWifi5gSettingLayout'");
    // rootLayout is the view that initViewData animates on entry.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Sets every field bound above back to null, so the activity no longer holds the views; this
   * list must stay in step with bind when a field is added or removed.
   */
  @Override
  public void unbind(T target) {
    target.icvWifiNamePwdSetting = null;
    target.icvWifiMerge245gSwitch = null;
    target.icvWifi245gSwitch = null;
    target.scWifi24gTitle = null;
    target.icvWifi24gSwitch = null;
    target.icvWifi24gHtbw = null;
    target.icvWifi24gChannel = null;
    target.icvWifi24gSignalMode = null;
    target.icvWifi5gSwitch = null;
    target.icvWifi5gHtbw = null;
    target.icvWifi5gChannel = null;
    target.icvWifi5gSignalMode = null;
    target.llWifi5gSettingLayout = null;
    target.rootLayout = null;
  }
}

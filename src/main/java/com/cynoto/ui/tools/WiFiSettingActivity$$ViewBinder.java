/*
 * Copies twelve views from the inflated WiFiSettingActivity layout into its package-visible
 * fields, and clears them again. bind looks up each view by resource id through the ButterKnife
 * Finder and casts it to the field's declared type. unbind sets the same twelve fields back to
 * null. ButterKnife.bind(this) in the activity's initView is what runs bind, with the activity as
 * both target and source.
 */
package com.cynoto.ui.tools;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;

/**
 * The type bound on T lets bind assign the target's fields directly without casting the target.
 * Those fields must stay non-private for these assignments to compile.
 */
public class WiFiSettingActivity$$ViewBinder<T extends WiFiSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the quoted text names
    // the field in that error, so each of these ids must exist in activity_tool_wifi_setting.
    // castView then casts to ItemCellView, or to SubtitleCell for the 2.4G title.
    view = finder.findRequiredView(source, R.id.wifi_setting_config, "field 'wifiSettingConfig'");
    target.wifiSettingConfig = finder.castView(view, R.id.wifi_setting_config, "field 'wifiSettingConfig'");
    view = finder.findRequiredView(source, R.id.wifi_setting_merge_state, "field 'wifiSettingMergeStateView'");
    target.wifiSettingMergeStateView = finder.castView(view, R.id.wifi_setting_merge_state, "field 'wifiSettingMergeStateView'");
    view = finder.findRequiredView(source, R.id.wifi_setting_merge_2p4g_5g_title, "field 'wifiSettingMerge2p4g5gStateView'");
    target.wifiSettingMerge2p4g5gStateView = finder.castView(view, R.id.wifi_setting_merge_2p4g_5g_title, "field 'wifiSettingMerge2p4g5gStateView'");
    view = finder.findRequiredView(source, R.id.wifi_setting_2p4g_title, "field 'wifiSetting2p4gTitle'");
    target.wifiSetting2p4gTitle = finder.castView(view, R.id.wifi_setting_2p4g_title, "field 'wifiSetting2p4gTitle'");
    view = finder.findRequiredView(source, R.id.wifi_setting_2p4g_state, "field 'wifiSetting2p4gStateView'");
    target.wifiSetting2p4gStateView = finder.castView(view, R.id.wifi_setting_2p4g_state, "field 'wifiSetting2p4gStateView'");
    view = finder.findRequiredView(source, R.id.wifi_setting_2p4g_htbw, "field 'wifiSetting2p4gHtbwView'");
    target.wifiSetting2p4gHtbwView = finder.castView(view, R.id.wifi_setting_2p4g_htbw, "field 'wifiSetting2p4gHtbwView'");
    view = finder.findRequiredView(source, R.id.wifi_setting_2p4g_channel, "field 'wifiSetting2p4gChannelView'");
    target.wifiSetting2p4gChannelView = finder.castView(view, R.id.wifi_setting_2p4g_channel, "field 'wifiSetting2p4gChannelView'");
    view = finder.findRequiredView(source, R.id.wifi_setting_2p4g_pwr, "field 'wifiSetting2p4gPwrView'");
    target.wifiSetting2p4gPwrView = finder.castView(view, R.id.wifi_setting_2p4g_pwr, "field 'wifiSetting2p4gPwrView'");
    view = finder.findRequiredView(source, R.id.wifi_setting_5g_state, "field 'wifiSetting5gStateView'");
    target.wifiSetting5gStateView = finder.castView(view, R.id.wifi_setting_5g_state, "field 'wifiSetting5gStateView'");
    view = finder.findRequiredView(source, R.id.wifi_setting_5g_htbw, "field 'wifiSetting5gHtbwView'");
    target.wifiSetting5gHtbwView = finder.castView(view, R.id.wifi_setting_5g_htbw, "field 'wifiSetting5gHtbwView'");
    view = finder.findRequiredView(source, R.id.wifi_setting_5g_channel, "field 'wifiSetting5gChannelView'");
    target.wifiSetting5gChannelView = finder.castView(view, R.id.wifi_setting_5g_channel, "field 'wifiSetting5gChannelView'");
    view = finder.findRequiredView(source, R.id.wifi_setting_5g_pwr, "field 'wifiSetting5gPwrView'");
    target.wifiSetting5gPwrView = finder.castView(view, R.id.wifi_setting_5g_pwr, "field 'wifiSetting5gPwrView'");
  }

  /**
   * Nulls exactly the fields bind set, in the same order, so the activity stops holding the views.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.wifiSettingConfig = null;
    target.wifiSettingMergeStateView = null;
    target.wifiSettingMerge2p4g5gStateView = null;
    target.wifiSetting2p4gTitle = null;
    target.wifiSetting2p4gStateView = null;
    target.wifiSetting2p4gHtbwView = null;
    target.wifiSetting2p4gChannelView = null;
    target.wifiSetting2p4gPwrView = null;
    target.wifiSetting5gStateView = null;
    target.wifiSetting5gHtbwView = null;
    target.wifiSetting5gChannelView = null;
    target.wifiSetting5gPwrView = null;
  }
}

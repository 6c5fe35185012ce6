/*
 * Connects the signal-mode screen's title cell, seek bar and mode-4 description text to their
 * views. bind looks up each view by id in source as a required view and casts it to the field's
 * type, and unbind sets all three fields back to null.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;
import com.cynoto.gee.mvp.view.widget.WifiSignalModeSeekBar;

public class WifiSignalModeActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSignalModeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing or differently typed view makes bind fail with an error that names the quoted field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sc_title, "field 'scTitle'");
    target.scTitle = (SubtitleCell) finder.castView(view, R.id.sc_title, "field 'scTitle'");
    view = finder.findRequiredView(source, R.id.wifi_signal_mode_seek_bar, "field 'wifiSignalModeSeekBar'");
    target.wifiSignalModeSeekBar = (WifiSignalModeSeekBar) finder.castView(view, R.id.wifi_signal_mode_seek_bar, "field 'wifiSignalModeSeekBar'");
    view = finder.findRequiredView(source, R.id.tv_wifi_signal_mode_4_desc, "field 'tvWifiSignalMode4Desc'");
    target.tvWifiSignalMode4Desc = (TextView) finder.castView(view, R.id.tv_wifi_signal_mode_4_desc, "field 'tvWifiSignalMode4Desc'");
  }

  @Override
  public void unbind(T target) {
    target.scTitle = null;
    target.wifiSignalModeSeekBar = null;
    target.tvWifiSignalMode4Desc = null;
  }
}

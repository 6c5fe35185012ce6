/*
 * ButterKnife binder for WifiSignalModeSeekBar. bind looks up the four mode labels and the seek
 * bar by id in the inflated layout and stores them in the target's package-visible fields, and
 * unbind clears those fields again.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class WifiSignalModeSeekBar$$ViewBinder<T extends WifiSignalModeSeekBar> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent.
        // castView then converts the found view to the field's declared type and reports the same
        // description on a type mismatch.
        view = finder.findRequiredView(source, R.id.tv_wifi_signal_mode_1, "field 'tvWifiSignalMode1'");
        target.tvWifiSignalMode1 = finder.castView(view, R.id.tv_wifi_signal_mode_1, "field 'tvWifiSignalMode1'");
        view = finder.findRequiredView(source, R.id.tv_wifi_signal_mode_2, "field 'tvWifiSignalMode2'");
        target.tvWifiSignalMode2 = finder.castView(view, R.id.tv_wifi_signal_mode_2, "field 'tvWifiSignalMode2'");
        view = finder.findRequiredView(source, R.id.tv_wifi_signal_mode_3, "field 'tvWifiSignalMode3'");
        target.tvWifiSignalMode3 = finder.castView(view, R.id.tv_wifi_signal_mode_3, "field 'tvWifiSignalMode3'");
        view = finder.findRequiredView(source, R.id.tv_wifi_signal_mode_4, "field 'tvWifiSignalMode4'");
        target.tvWifiSignalMode4 = finder.castView(view, R.id.tv_wifi_signal_mode_4, "field 'tvWifiSignalMode4'");
        view = finder.findRequiredView(source, R.id.sb_seek_bar, "field 'sbSeekBar'");
        target.sbSeekBar = finder.castView(view, R.id.sb_seek_bar, "field 'sbSeekBar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to its child views.
        target.tvWifiSignalMode1 = null;
        target.tvWifiSignalMode2 = null;
        target.tvWifiSignalMode3 = null;
        target.tvWifiSignalMode4 = null;
        target.sbSeekBar = null;
    }
}

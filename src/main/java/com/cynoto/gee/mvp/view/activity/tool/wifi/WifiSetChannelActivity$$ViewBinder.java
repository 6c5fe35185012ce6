/*
 * Binds the activity's wifi-closed mask view: bind looks up rl_all_wifi_closed_mask in the source,
 * casts it to RelativeLayout and stores it on the target's rlAllWifiClosedMask field, and unbind
 * sets that field back to null.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cynoto.R;

public class WifiSetChannelActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetChannelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_all_wifi_closed_mask, "field 'rlAllWifiClosedMask'");
        target.rlAllWifiClosedMask = (RelativeLayout) finder.castView(view, R.id.rl_all_wifi_closed_mask, "field 'rlAllWifiClosedMask'");
    }

    @Override
    public void unbind(T target) {
        target.rlAllWifiClosedMask = null;
    }
}

/*
 * Binds six views from the fragment layout onto the fields of a WifiSetChannelFragment, and clears
 * them again. bind looks up each view by its resource id in the source, casts it to the field's
 * declared type and assigns it to the target. unbind sets the same six fields back to null, so the
 * fragment no longer holds views.
 */
package com.cynoto.gee.mvp.view.fragment.tool.wifi;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.SwitchButton;

public class WifiSetChannelFragment$$ViewBinder<T extends WifiSetChannelFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // source, so every one of these views must exist in the layout.
        view = finder.findRequiredView(source, R.id.rl_wifi_type_desc_layout, "field 'rlWifiTypeDescLayout'");
        // castView converts to the field's declared type; the same description names the field if
        // that cast fails.
        target.rlWifiTypeDescLayout = finder.castView(view, R.id.rl_wifi_type_desc_layout, "field 'rlWifiTypeDescLayout'");
        view = finder.findRequiredView(source, R.id.tv_wifi_type_desc, "field 'tvWifiTypeDesc'");
        target.tvWifiTypeDesc = finder.castView(view, R.id.tv_wifi_type_desc, "field 'tvWifiTypeDesc'");
        view = finder.findRequiredView(source, R.id.lv_channel_list_view, "field 'lvChannelListView'");
        target.lvChannelListView = finder.castView(view, R.id.lv_channel_list_view, "field 'lvChannelListView'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.sb_channel_auto_change_btn, "field 'sbChannelAutoChangeBtn'");
        target.sbChannelAutoChangeBtn = finder.castView(view, R.id.sb_channel_auto_change_btn, "field 'sbChannelAutoChangeBtn'");
        view = finder.findRequiredView(source, R.id.rl_channel_auto_layout, "field 'rlChannelAutoLayout'");
        target.rlChannelAutoLayout = finder.castView(view, R.id.rl_channel_auto_layout, "field 'rlChannelAutoLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind assigned; a view added to bind must also be nulled
        // here.
        target.rlWifiTypeDescLayout = null;
        target.tvWifiTypeDesc = null;
        target.lvChannelListView = null;
        target.refreshLayout = null;
        target.sbChannelAutoChangeBtn = null;
        target.rlChannelAutoLayout = null;
    }
}

/*
 * Fills the six view fields of a WifiSetSsidPwdActivity from its layout and clears them again.
 * bind looks up each id as a required view through the ButterKnife finder and casts it to the
 * field's type, so a missing id or a view of the wrong type fails while binding instead of later.
 * unbind sets the same six fields back to null.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;

public class WifiSetSsidPwdActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetSsidPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup and cast also gets the field name, which the finder puts in its error
        // message when the id is absent or the cast fails.
        view = finder.findRequiredView(source, R.id.sc_wifi_title, "field 'scWifiTitle'");
        target.scWifiTitle = (SubtitleCell) finder.castView(view, R.id.sc_wifi_title, "field 'scWifiTitle'");
        view = finder.findRequiredView(source, R.id.icv_wifi_ssid, "field 'icvWifiSsid'");
        target.icvWifiSsid = (ItemCellView) finder.castView(view, R.id.icv_wifi_ssid, "field 'icvWifiSsid'");
        view = finder.findRequiredView(source, R.id.icv_wifi_hidden, "field 'icvWifiHidden'");
        target.icvWifiHidden = (ItemCellView) finder.castView(view, R.id.icv_wifi_hidden, "field 'icvWifiHidden'");
        view = finder.findRequiredView(source, R.id.icv_wifi_encryption, "field 'icvWifiEncryption'");
        target.icvWifiEncryption = (ItemCellView) finder.castView(view, R.id.icv_wifi_encryption, "field 'icvWifiEncryption'");
        view = finder.findRequiredView(source, R.id.icv_wifi_pwd, "field 'icvWifiPwd'");
        target.icvWifiPwd = (ItemCellView) finder.castView(view, R.id.icv_wifi_pwd, "field 'icvWifiPwd'");
        view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    }

    @Override
    public void unbind(T target) {
        // Must clear the same fields that bind sets; a field left out here would keep its view
        // referenced after unbind.
        target.scWifiTitle = null;
        target.icvWifiSsid = null;
        target.icvWifiHidden = null;
        target.icvWifiEncryption = null;
        target.icvWifiPwd = null;
        target.rootLayout = null;
    }
}

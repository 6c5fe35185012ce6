/*
 * Binds WifiInfoView's five cell fields to views found through a ButterKnife finder, and clears
 * them again. bind looks each view up by id and casts it to the field's type, while unbind sets
 * the same five fields back to null.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

/**
 * <p>Title: WifiInfoView$$ViewBinder</p>
 * <p>Description: WifiInfoView绑定器</p>
 *
 */
public class WifiInfoView$$ViewBinder<T extends WifiInfoView> implements ButterKnife.ViewBinder<T> {

    @Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup goes through findRequiredView, which throws when the id is absent from
        // source. The quoted field name is only used in that error message, and castView likewise
        // reports a type mismatch.
        View view;
        view = finder.findRequiredView(source, R.id.sc_wifi_title, "field 'scWifiTitle'");
        target.scWifiTitle = finder.castView(view, R.id.sc_wifi_title, "field 'scWifiTitle'");
        view = finder.findRequiredView(source, R.id.icv_wifi_ssid, "field 'icvWifiSsid'");
        target.icvWifiSsid = finder.castView(view, R.id.icv_wifi_ssid, "field 'icvWifiSsid'");
        view = finder.findRequiredView(source, R.id.icv_wifi_hidden_switch, "field 'icvWifiHiddenSwitch'");
        target.icvWifiHiddenSwitch = finder.castView(view, R.id.icv_wifi_hidden_switch, "field 'icvWifiHiddenSwitch'");
        view = finder.findRequiredView(source, R.id.icv_wifi_encryption_switch, "field 'icvWifiEncryptionSwitch'");
        target.icvWifiEncryptionSwitch = finder.castView(view, R.id.icv_wifi_encryption_switch, "field 'icvWifiEncryptionSwitch'");
        view = finder.findRequiredView(source, R.id.icv_wifi_pwd, "field 'icvWifiPwd'");
        target.icvWifiPwd = finder.castView(view, R.id.icv_wifi_pwd, "field 'icvWifiPwd'");
    }

    @Override
	public void unbind(T target) {
        target.scWifiTitle = null;
        target.icvWifiSsid = null;
        target.icvWifiHiddenSwitch = null;
        target.icvWifiEncryptionSwitch = null;
        target.icvWifiPwd = null;
    }
}

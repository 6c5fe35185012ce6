/*
 * Binds the four bandwidth rows of WiFiHtbwActivity to their views by id through ButterKnife, and
 * clears them again on unbind. findRequiredView fails with the quoted field description when a row
 * is missing from the layout. castView converts the found view to the field's ItemCellView type,
 * so the target fields must not be private.
 */
package com.cynoto.ui.tools;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class WiFiHtbwActivity$$ViewBinder<T extends WiFiHtbwActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.wifi_setting_ht80, "field 'wifiSettingHt80'");
        target.wifiSettingHt80 = finder.castView(view, R.id.wifi_setting_ht80, "field 'wifiSettingHt80'");
        view = finder.findRequiredView(source, R.id.wifi_setting_ht40, "field 'wifiSettingHt40'");
        target.wifiSettingHt40 = finder.castView(view, R.id.wifi_setting_ht40, "field 'wifiSettingHt40'");
        view = finder.findRequiredView(source, R.id.wifi_setting_ht20, "field 'wifiSettingHt20'");
        target.wifiSettingHt20 = finder.castView(view, R.id.wifi_setting_ht20, "field 'wifiSettingHt20'");
        view = finder.findRequiredView(source, R.id.wifi_setting_auto, "field 'wifiSettingAuto'");
        target.wifiSettingAuto = finder.castView(view, R.id.wifi_setting_auto, "field 'wifiSettingAuto'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views.
        target.wifiSettingHt80 = null;
        target.wifiSettingHt40 = null;
        target.wifiSettingHt20 = null;
        target.wifiSettingAuto = null;
    }
}

/*
 * A Butter Knife view binder for ApUnbindActivity. bind finds the SSID, Wi-Fi password and twx
 * password fields and the unbind button by id in the source, casts each one and stores it in the
 * matching target field. Every lookup is required, so a missing view makes binding fail with the
 * given field description. unbind sets all four fields back to null.
 */
package com.cynoto.gee.mvp.view.activity.tool.ap;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cynoto.R;

public class ApUnbindActivity$$ViewBinder<T extends ApUnbindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four lookups are independent of each other; their order only decides which missing view
    // is reported first.
    view = finder.findRequiredView(source, R.id.edit_ap_wifi_ssid, "field 'editApWifiSsid'");
    target.editApWifiSsid = finder.castView(view, R.id.edit_ap_wifi_ssid, "field 'editApWifiSsid'");
    view = finder.findRequiredView(source, R.id.edit_ap_wifi_pwd, "field 'editApWifiPwd'");
    target.editApWifiPwd = finder.castView(view, R.id.edit_ap_wifi_pwd, "field 'editApWifiPwd'");
    view = finder.findRequiredView(source, R.id.edit_ap_twx_pwd, "field 'editApTwxPwd'");
    target.editApTwxPwd = finder.castView(view, R.id.edit_ap_twx_pwd, "field 'editApTwxPwd'");
    view = finder.findRequiredView(source, R.id.btn_ap_unbind, "field 'btnApUnbind'");
    target.btnApUnbind = finder.castView(view, R.id.btn_ap_unbind, "field 'btnApUnbind'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the binder's target from keeping references to the views after
    // unbinding.
    target.editApWifiSsid = null;
    target.editApWifiPwd = null;
    target.editApTwxPwd = null;
    target.btnApUnbind = null;
  }
}

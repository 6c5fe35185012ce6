/*
 * Looks up each view of the configuration screen by id in the inflated source, casts it to the
 * field's declared type and stores it on the activity. unbind nulls the same fields, after which
 * the activity must not touch them.
 */
package com.cynoto.gee.mvp.view.activity.tool.star;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;

public class StarRelayConfigActivity$$ViewBinder<T extends StarRelayConfigActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view does not fit
    // the field's type; each names the quoted field in its message.
    view = finder.findRequiredView(source, R.id.tvl_expand_wifi_ssid, "field 'tvlExpandWifiSsid'");
    target.tvlExpandWifiSsid = finder.castView(view, R.id.tvl_expand_wifi_ssid, "field 'tvlExpandWifiSsid'");
    view = finder.findRequiredView(source, R.id.etl_expand_wifi_pwd, "field 'etlExpandWifiPwd'");
    target.etlExpandWifiPwd = finder.castView(view, R.id.etl_expand_wifi_pwd, "field 'etlExpandWifiPwd'");
    view = finder.findRequiredView(source, R.id.cb_ssid_same_2_expand, "field 'cbSsidSame2Expand'");
    target.cbSsidSame2Expand = finder.castView(view, R.id.cb_ssid_same_2_expand, "field 'cbSsidSame2Expand'");
    view = finder.findRequiredView(source, R.id.etl_star_wifi_ssid, "field 'etlStarWifiSsid'");
    target.etlStarWifiSsid = finder.castView(view, R.id.etl_star_wifi_ssid, "field 'etlStarWifiSsid'");
    view = finder.findRequiredView(source, R.id.etl_star_wifi_pwd, "field 'etlStarWifiPwd'");
    target.etlStarWifiPwd = finder.castView(view, R.id.etl_star_wifi_pwd, "field 'etlStarWifiPwd'");
    view = finder.findRequiredView(source, R.id.ll_star_config_layout, "field 'llStarConfigLayout'");
    target.llStarConfigLayout = finder.castView(view, R.id.ll_star_config_layout, "field 'llStarConfigLayout'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // rootLayout is the view the activity hands to the content animation in initViewData.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Clearing every field drops the references into the view hierarchy; a field left out here would
   * keep pointing at views of a layout that is gone.
   */
  @Override public void unbind(T target) {
    target.tvlExpandWifiSsid = null;
    target.etlExpandWifiPwd = null;
    target.cbSsidSame2Expand = null;
    target.etlStarWifiSsid = null;
    target.etlStarWifiPwd = null;
    target.llStarConfigLayout = null;
    target.btnCommit = null;
    target.rootLayout = null;
  }
}

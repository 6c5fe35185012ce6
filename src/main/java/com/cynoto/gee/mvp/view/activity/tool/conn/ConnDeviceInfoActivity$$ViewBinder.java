/*
 * Binds the three ItemCellView rows of the device info screen, MAC, IP and brand, to the
 * activity's fields by resource id, and sets all three fields to null on unbind.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class ConnDeviceInfoActivity$$ViewBinder<T extends ConnDeviceInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on an id missing from the layout, and castView fails when the found
    // view is not an ItemCellView.
    view = finder.findRequiredView(source, R.id.icv_mac, "field 'icvMac'");
    target.icvMac = (ItemCellView) finder.castView(view, R.id.icv_mac, "field 'icvMac'");
    view = finder.findRequiredView(source, R.id.icv_ip, "field 'icvIp'");
    target.icvIp = (ItemCellView) finder.castView(view, R.id.icv_ip, "field 'icvIp'");
    view = finder.findRequiredView(source, R.id.icv_brand_name, "field 'icvBrandName'");
    target.icvBrandName = (ItemCellView) finder.castView(view, R.id.icv_brand_name, "field 'icvBrandName'");
  }

  @Override public void unbind(T target) {
    target.icvMac = null;
    target.icvIp = null;
    target.icvBrandName = null;
  }
}

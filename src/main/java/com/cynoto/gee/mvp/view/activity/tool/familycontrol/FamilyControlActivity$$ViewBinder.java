/*
 * Connects the family-control screen's five views to its fields: the device description text, the
 * empty-state text, a divider, the device list and the delete bar. Each view is looked up by id in
 * the source. Every view except the divider, which is kept as a plain View, is cast to its field's
 * type. unbind sets all five fields to null so the activity stops referencing its views.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class FamilyControlActivity$$ViewBinder<T extends FamilyControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so all five views must exist in it.
    view = finder.findRequiredView(source, R.id.tv_family_control_device_desc, "field 'tvFamilyControlDeviceDesc'");
    target.tvFamilyControlDeviceDesc = finder.castView(view, R.id.tv_family_control_device_desc, "field 'tvFamilyControlDeviceDesc'");
    view = finder.findRequiredView(source, R.id.tv_family_control_device_null_more_desc, "field 'tvFamilyControlDeviceNullMoreDesc'");
    target.tvFamilyControlDeviceNullMoreDesc = finder.castView(view, R.id.tv_family_control_device_null_more_desc, "field 'tvFamilyControlDeviceNullMoreDesc'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.rv_family_control_device_list_view, "field 'rvFamilyControlDeviceListView'");
    target.rvFamilyControlDeviceListView = finder.castView(view, R.id.rv_family_control_device_list_view, "field 'rvFamilyControlDeviceListView'");
    view = finder.findRequiredView(source, R.id.rl_family_control_del, "field 'rlFamilyControlDel'");
    target.rlFamilyControlDel = finder.castView(view, R.id.rl_family_control_del, "field 'rlFamilyControlDel'");
  }

  @Override
  public void unbind(T target) {
    target.tvFamilyControlDeviceDesc = null;
    target.tvFamilyControlDeviceNullMoreDesc = null;
    target.vLine = null;
    target.rvFamilyControlDeviceListView = null;
    target.rlFamilyControlDel = null;
  }
}

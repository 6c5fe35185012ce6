/*
 * Connects the FamilyControlV16UpActivity view fields to the views of its layout through
 * ButterKnife: bind looks up each required id in the source, casts the view to the field's type
 * and assigns it, and unbind clears the same five fields.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class FamilyControlV16UpActivity$$ViewBinder<T extends FamilyControlV16UpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field text when an id is absent from the source, and
   * castView fails the same way when the view has another type, so the layout must hold all five
   * ids with matching classes.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_family_control_device_desc_v16_up, "field 'tvFamilyControlDeviceDesc'");
    target.tvFamilyControlDeviceDesc = (TextView) finder.castView(view, R.id.tv_family_control_device_desc_v16_up, "field 'tvFamilyControlDeviceDesc'");
    view = (View) finder.findRequiredView(source, R.id.tv_family_control_device_null_more_desc_v16_up, "field 'tvFamilyControlDeviceNullMoreDesc'");
    target.tvFamilyControlDeviceNullMoreDesc = (TextView) finder.castView(view, R.id.tv_family_control_device_null_more_desc_v16_up, "field 'tvFamilyControlDeviceNullMoreDesc'");
    view = (View) finder.findRequiredView(source, R.id.v_line_v16_up, "field 'vLine'");
    // No cast is needed here because vLine is declared as a plain View.
    target.vLine = view;
    view = (View) finder.findRequiredView(source, R.id.rv_family_control_device_list_view_v16_up, "field 'rvFamilyControlDeviceListView'");
    target.rvFamilyControlDeviceListView = (RecyclerView) finder.castView(view, R.id.rv_family_control_device_list_view_v16_up, "field 'rvFamilyControlDeviceListView'");
    view = (View) finder.findRequiredView(source, R.id.rl_family_control_del_v16_up, "field 'rlFamilyControlDel'");
    target.rlFamilyControlDel = (RelativeLayout) finder.castView(view, R.id.rl_family_control_del_v16_up, "field 'rlFamilyControlDel'");
  }

  /**
   * Setting the fields back to null lets the views be released while the activity object lives on.
   */
  @Override public void unbind(T target) {
    target.tvFamilyControlDeviceDesc = null;
    target.tvFamilyControlDeviceNullMoreDesc = null;
    target.vLine = null;
    target.rvFamilyControlDeviceListView = null;
    target.rlFamilyControlDel = null;
  }
}

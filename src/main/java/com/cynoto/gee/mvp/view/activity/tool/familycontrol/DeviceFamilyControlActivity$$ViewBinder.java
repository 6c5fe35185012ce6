/*
 * Binds the activity's header, rule-list and action views by resource id onto its fields, and
 * clears those fields again. `bind` looks up each required view in `source` and casts it to the
 * field's type, so a missing id or a wrong view type fails at bind time with a message naming the
 * field. `unbind` nulls the same nine fields so the activity stops holding view references once
 * the screen is torn down.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;

public class DeviceFamilyControlActivity$$ViewBinder<T extends DeviceFamilyControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One `view` local is reused for every lookup; each find is paired with the cast for the same
    // id before moving to the next field.
    View view;
    // The quoted description is only used in the exception text when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.sdv_device_icon, "field 'sdvDeviceIcon'");
    target.sdvDeviceIcon = finder.castView(view, R.id.sdv_device_icon, "field 'sdvDeviceIcon'");
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_device_conn_mode, "field 'tvDeviceConnMode'");
    target.tvDeviceConnMode = finder.castView(view, R.id.tv_device_conn_mode, "field 'tvDeviceConnMode'");
    view = finder.findRequiredView(source, R.id.tv_device_conn_rssi, "field 'tvDeviceConnRssi'");
    target.tvDeviceConnRssi = finder.castView(view, R.id.tv_device_conn_rssi, "field 'tvDeviceConnRssi'");
    view = finder.findRequiredView(source, R.id.tv_device_conn_time_desc, "field 'tvDeviceConnTimeDesc'");
    target.tvDeviceConnTimeDesc = finder.castView(view, R.id.tv_device_conn_time_desc, "field 'tvDeviceConnTimeDesc'");
    view = finder.findRequiredView(source, R.id.rv_family_control_rule_list_view, "field 'rvFamilyControlRuleListView'");
    target.rvFamilyControlRuleListView = finder.castView(view, R.id.rv_family_control_rule_list_view, "field 'rvFamilyControlRuleListView'");
    view = finder.findRequiredView(source, R.id.ll_family_control_null, "field 'llFamilyControlNull'");
    target.llFamilyControlNull = finder.castView(view, R.id.ll_family_control_null, "field 'llFamilyControlNull'");
    view = finder.findRequiredView(source, R.id.iv_device_family_control_add, "field 'ivDeviceFamilyControlAdd'");
    target.ivDeviceFamilyControlAdd = finder.castView(view, R.id.iv_device_family_control_add, "field 'ivDeviceFamilyControlAdd'");
    view = finder.findRequiredView(source, R.id.rl_device_family_control_del, "field 'rlDeviceFamilyControlDel'");
    target.rlDeviceFamilyControlDel = finder.castView(view, R.id.rl_device_family_control_del, "field 'rlDeviceFamilyControlDel'");
  }

  /**
   * Must null exactly the fields that `bind` assigned; a field added to `bind` but not here would
   * keep its view alive after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.sdvDeviceIcon = null;
    target.tvDeviceName = null;
    target.tvDeviceConnMode = null;
    target.tvDeviceConnRssi = null;
    target.tvDeviceConnTimeDesc = null;
    target.rvFamilyControlRuleListView = null;
    target.llFamilyControlNull = null;
    target.ivDeviceFamilyControlAdd = null;
    target.rlDeviceFamilyControlDel = null;
  }
}

/*
 * Finds each view that the activity's layout must contain by its resource id, casts it to the
 * field's widget type and stores it on the target activity. The unbind method clears the same nine
 * fields, so the activity stops holding those views. Each lookup is paired with its cast. The
 * quoted field description is the text the finder reports if an id is missing or the view has the
 * wrong type.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;

public class DeviceFamilyControlV16UpActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16.DeviceFamilyControlV16UpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The local view is reused for every lookup; only the cast result is kept on the target.
    View view;
    view = (View) finder.findRequiredView(source, R.id.sdv_device_icon_v16_up, "field 'sdvDeviceIcon'");
    target.sdvDeviceIcon = (SimpleDraweeView) finder.castView(view, R.id.sdv_device_icon_v16_up, "field 'sdvDeviceIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_device_name_v16_up, "field 'tvDeviceName'");
    target.tvDeviceName = (TextView) finder.castView(view, R.id.tv_device_name_v16_up, "field 'tvDeviceName'");
    view = (View) finder.findRequiredView(source, R.id.tv_device_conn_mode_v16_up, "field 'tvDeviceConnMode'");
    target.tvDeviceConnMode = (TextView) finder.castView(view, R.id.tv_device_conn_mode_v16_up, "field 'tvDeviceConnMode'");
    view = (View) finder.findRequiredView(source, R.id.tv_device_conn_rssi_v16_up, "field 'tvDeviceConnRssi'");
    target.tvDeviceConnRssi = (TextView) finder.castView(view, R.id.tv_device_conn_rssi_v16_up, "field 'tvDeviceConnRssi'");
    view = (View) finder.findRequiredView(source, R.id.tv_device_conn_time_desc_v16_up, "field 'tvDeviceConnTimeDesc'");
    target.tvDeviceConnTimeDesc = (TextView) finder.castView(view, R.id.tv_device_conn_time_desc_v16_up, "field 'tvDeviceConnTimeDesc'");
    view = (View) finder.findRequiredView(source, R.id.rv_family_control_rule_list_view_v16_up, "field 'rvFamilyControlRuleListView'");
    target.rvFamilyControlRuleListView = (RecyclerView) finder.castView(view, R.id.rv_family_control_rule_list_view_v16_up, "field 'rvFamilyControlRuleListView'");
    view = (View) finder.findRequiredView(source, R.id.ll_family_control_null_v16_up, "field 'llFamilyControlNull'");
    target.llFamilyControlNull = (LinearLayout) finder.castView(view, R.id.ll_family_control_null_v16_up, "field 'llFamilyControlNull'");
    view = (View) finder.findRequiredView(source, R.id.iv_device_family_control_add_v16_up, "field 'ivDeviceFamilyControlAdd'");
    target.ivDeviceFamilyControlAdd = (ImageView) finder.castView(view, R.id.iv_device_family_control_add_v16_up, "field 'ivDeviceFamilyControlAdd'");
    view = (View) finder.findRequiredView(source, R.id.rl_device_family_control_del_v16_up, "field 'rlDeviceFamilyControlDel'");
    target.rlDeviceFamilyControlDel = (RelativeLayout) finder.castView(view, R.id.rl_device_family_control_del_v16_up, "field 'rlDeviceFamilyControlDel'");
  }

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

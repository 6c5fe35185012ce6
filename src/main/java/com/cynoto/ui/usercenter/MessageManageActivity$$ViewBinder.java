/*
 * Connects the message screen's layout views to the activity's view fields, using ButterKnife's
 * finder. bind looks up each required view by resource id in the given source, casts it to the
 * field's declared type and assigns it. unbind clears the same fields again so the activity no
 * longer holds those views. Each field set by bind is cleared by unbind, so the two methods must
 * change together whenever a view field is added or removed.
 */
package com.cynoto.ui.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

/**
 * The target type is bounded to MessageManageActivity so the binder can write that activity's
 * package-private view fields directly from the same package.
 */
public class MessageManageActivity$$ViewBinder<T extends com.cynoto.ui.usercenter.MessageManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order. If a required view is missing, ButterKnife throws at that
   * lookup, and fields bound before it stay assigned. The quoted description only names the field
   * in that error message. For example, ivBrandIcon is filled from R.id.iv_device_icon, because
   * the field name and the id differ.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null. castView then infers the cast from the
    // assignment, so a layout view of the wrong class fails here rather than later in the
    // activity.
    view = finder.findRequiredView(source, R.id.iv_device_icon, "field 'ivBrandIcon'");
    target.ivBrandIcon = finder.castView(view, R.id.iv_device_icon, "field 'ivBrandIcon'");
    view = finder.findRequiredView(source, R.id.tv_default_device_bg, "field 'tvDefaultDeviceBg'");
    target.tvDefaultDeviceBg = finder.castView(view, R.id.tv_default_device_bg, "field 'tvDefaultDeviceBg'");
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_device_mac, "field 'tvDeviceMac'");
    target.tvDeviceMac = finder.castView(view, R.id.tv_device_mac, "field 'tvDeviceMac'");
    view = finder.findRequiredView(source, R.id.tv_device_fr, "field 'tvDeviceFr'");
    target.tvDeviceFr = finder.castView(view, R.id.tv_device_fr, "field 'tvDeviceFr'");
    view = finder.findRequiredView(source, R.id.rl_device_info, "field 'rlDeviceInfo'");
    target.rlDeviceInfo = finder.castView(view, R.id.rl_device_info, "field 'rlDeviceInfo'");
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'tvMsgTitle'");
    target.tvMsgTitle = finder.castView(view, R.id.tv_msg_title, "field 'tvMsgTitle'");
    view = finder.findRequiredView(source, R.id.tv_msg_contant, "field 'tvMsgContant'");
    target.tvMsgContant = finder.castView(view, R.id.tv_msg_contant, "field 'tvMsgContant'");
    view = finder.findRequiredView(source, R.id.ll_device_warm, "field 'llDeviceWarm'");
    target.llDeviceWarm = finder.castView(view, R.id.ll_device_warm, "field 'llDeviceWarm'");
    view = finder.findRequiredView(source, R.id.action_add_block, "field 'actionAddBlock'");
    target.actionAddBlock = finder.castView(view, R.id.action_add_block, "field 'actionAddBlock'");
    view = finder.findRequiredView(source, R.id.action_add_safe, "field 'actionAddSafe'");
    target.actionAddSafe = finder.castView(view, R.id.action_add_safe, "field 'actionAddSafe'");
    view = finder.findRequiredView(source, R.id.action_smart_qos, "field 'actionSmartQos'");
    target.actionSmartQos = finder.castView(view, R.id.action_smart_qos, "field 'actionSmartQos'");
    view = finder.findRequiredView(source, R.id.action_link_report, "field 'actionLinkReport'");
    target.actionLinkReport = finder.castView(view, R.id.action_link_report, "field 'actionLinkReport'");
    view = finder.findRequiredView(source, R.id.action_device_detail, "field 'actionDeviceDetail'");
    target.actionDeviceDetail = finder.castView(view, R.id.action_device_detail, "field 'actionDeviceDetail'");
    view = finder.findRequiredView(source, R.id.action_follow, "field 'actionFollow'");
    target.actionFollow = finder.castView(view, R.id.action_follow, "field 'actionFollow'");
    view = finder.findRequiredView(source, R.id.action_remove_block, "field 'actionRemoveBlock'");
    target.actionRemoveBlock = finder.castView(view, R.id.action_remove_block, "field 'actionRemoveBlock'");
    // The button container and the suspicious-device container are bound here but are not read by
    // any code shown in the activity. They still need their ids present in the layout, or bind
    // throws.
    view = finder.findRequiredView(source, R.id.all_btn_container, "field 'allBtnContainer'");
    target.allBtnContainer = finder.castView(view, R.id.all_btn_container, "field 'allBtnContainer'");
    view = finder.findRequiredView(source, R.id.rl_doubltdev_container, "field 'rlDoubltdevContainer'");
    target.rlDoubltdevContainer = finder.castView(view, R.id.rl_doubltdev_container, "field 'rlDoubltdevContainer'");
    view = finder.findRequiredView(source, R.id.tv_time_out, "field 'tvTimeOut'");
    target.tvTimeOut = finder.castView(view, R.id.tv_time_out, "field 'tvTimeOut'");
    view = finder.findRequiredView(source, R.id.request_lost_show, "field 'requestLostShow'");
    target.requestLostShow = finder.castView(view, R.id.request_lost_show, "field 'requestLostShow'");
  }

  /**
   * Nulls all twenty fields that bind assigned, dropping the activity's references to its layout
   * views; any use of a field after this sees null.
   */
  @Override public void unbind(T target) {
    target.ivBrandIcon = null;
    target.tvDefaultDeviceBg = null;
    target.tvDeviceName = null;
    target.tvDeviceMac = null;
    target.tvDeviceFr = null;
    target.rlDeviceInfo = null;
    target.tvMsgTitle = null;
    target.tvMsgContant = null;
    target.llDeviceWarm = null;
    target.actionAddBlock = null;
    target.actionAddSafe = null;
    target.actionSmartQos = null;
    target.actionLinkReport = null;
    target.actionDeviceDetail = null;
    target.actionFollow = null;
    target.actionRemoveBlock = null;
    target.allBtnContainer = null;
    target.rlDoubltdevContainer = null;
    target.tvTimeOut = null;
    target.requestLostShow = null;
  }
}

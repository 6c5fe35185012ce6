/*
 * Connects the message handling screen to its layout. bind looks up fifteen required views by
 * resource id in the source and casts each one to its field's declared type on the target
 * activity. unbind sets the same fifteen fields back to null, so the activity stops referencing
 * those views.
 */
package com.cynoto.gee.mvp.view.activity.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;

public class MessageManageActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.message.MessageManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. In each pair of lines the first finds the view,
    // then castView checks it against the field's type, and either step fails with the quoted
    // field description if it cannot match.
    View view;
    // The device icon is a Fresco SimpleDraweeView, so the layout must use that widget under this
    // id for the cast to succeed.
    view = finder.findRequiredView(source, R.id.sdv_device_icon, "field 'sdvDeviceIcon'");
    target.sdvDeviceIcon = (SimpleDraweeView) finder.castView(view, R.id.sdv_device_icon, "field 'sdvDeviceIcon'");
    view = finder.findRequiredView(source, R.id.rl_icon_layout, "field 'rlIconLayout'");
    target.rlIconLayout = (RelativeLayout) finder.castView(view, R.id.rl_icon_layout, "field 'rlIconLayout'");
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = (TextView) finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_device_mac, "field 'tvDeviceMac'");
    target.tvDeviceMac = (TextView) finder.castView(view, R.id.tv_device_mac, "field 'tvDeviceMac'");
    view = finder.findRequiredView(source, R.id.tv_device_fr, "field 'tvDeviceFr'");
    target.tvDeviceFr = (TextView) finder.castView(view, R.id.tv_device_fr, "field 'tvDeviceFr'");
    view = finder.findRequiredView(source, R.id.rl_device_info, "field 'rlDeviceInfo'");
    target.rlDeviceInfo = (RelativeLayout) finder.castView(view, R.id.rl_device_info, "field 'rlDeviceInfo'");
    view = finder.findRequiredView(source, R.id.iv_warn_tip, "field 'ivWarnTip'");
    target.ivWarnTip = (ImageView) finder.castView(view, R.id.iv_warn_tip, "field 'ivWarnTip'");
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'tvMsgTitle'");
    target.tvMsgTitle = (TextView) finder.castView(view, R.id.tv_msg_title, "field 'tvMsgTitle'");
    view = finder.findRequiredView(source, R.id.tv_msg_contant, "field 'tvMsgContant'");
    target.tvMsgContant = (TextView) finder.castView(view, R.id.tv_msg_contant, "field 'tvMsgContant'");
    // ll_device_warm is cast to RelativeLayout, and rl_doubltdev_container further down is cast to
    // LinearLayout; each cast follows the field's type, not its name prefix.
    view = finder.findRequiredView(source, R.id.ll_device_warm, "field 'llDeviceWarm'");
    target.llDeviceWarm = (RelativeLayout) finder.castView(view, R.id.ll_device_warm, "field 'llDeviceWarm'");
    // Both buttons are bound here, and the activity later gives them click handlers.
    view = finder.findRequiredView(source, R.id.action_device_detail, "field 'actionDeviceDetail'");
    target.actionDeviceDetail = (Button) finder.castView(view, R.id.action_device_detail, "field 'actionDeviceDetail'");
    view = finder.findRequiredView(source, R.id.btn_notify, "field 'btnNotify'");
    target.btnNotify = (Button) finder.castView(view, R.id.btn_notify, "field 'btnNotify'");
    view = finder.findRequiredView(source, R.id.rl_doubltdev_container, "field 'rlDoubltdevContainer'");
    target.rlDoubltdevContainer = (LinearLayout) finder.castView(view, R.id.rl_doubltdev_container, "field 'rlDoubltdevContainer'");
    view = finder.findRequiredView(source, R.id.tv_time_out, "field 'tvTimeOut'");
    target.tvTimeOut = (TextView) finder.castView(view, R.id.tv_time_out, "field 'tvTimeOut'");
    // requestLostShow is the retry area the activity shows when a request fails, and
    // rlDoubltdevContainer is the detail area it hides at the same time.
    view = finder.findRequiredView(source, R.id.request_lost_show, "field 'requestLostShow'");
    target.requestLostShow = (LinearLayout) finder.castView(view, R.id.request_lost_show, "field 'requestLostShow'");
  }

  /**
   * Every field set in bind is cleared here, so any field added to bind needs a matching null
   * assignment.
   */
  @Override public void unbind(T target) {
    target.sdvDeviceIcon = null;
    target.rlIconLayout = null;
    target.tvDeviceName = null;
    target.tvDeviceMac = null;
    target.tvDeviceFr = null;
    target.rlDeviceInfo = null;
    target.ivWarnTip = null;
    target.tvMsgTitle = null;
    target.tvMsgContant = null;
    target.llDeviceWarm = null;
    target.actionDeviceDetail = null;
    target.btnNotify = null;
    target.rlDoubltdevContainer = null;
    target.tvTimeOut = null;
    target.requestLostShow = null;
  }
}

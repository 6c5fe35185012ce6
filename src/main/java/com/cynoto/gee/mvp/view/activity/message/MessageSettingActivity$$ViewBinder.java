/*
 * Wires the activity's view fields to its inflated layout: bind looks up each id in the source
 * through the finder, casts the view to the field's type and assigns it to the target, and unbind
 * clears the same fields so the activity no longer holds those views afterwards.
 */
package com.cynoto.gee.mvp.view.activity.message;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class MessageSettingActivity$$ViewBinder<T extends MessageSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field uses a required lookup, so a layout missing any of these ids fails here instead of
   * leaving a null field; the quoted field name is the text used in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icv_msg_notify, "field 'icvMsgNotify'");
    target.icvMsgNotify = finder.castView(view, R.id.icv_msg_notify, "field 'icvMsgNotify'");
    view = finder.findRequiredView(source, R.id.icv_msg_device_up_notify, "field 'icvMsgDeviceUpNotify'");
    target.icvMsgDeviceUpNotify = finder.castView(view, R.id.icv_msg_device_up_notify, "field 'icvMsgDeviceUpNotify'");
    view = finder.findRequiredView(source, R.id.icv_msg_speed_up_finish_notify, "field 'icvMsgSpeedUpFinishNotify'");
    target.icvMsgSpeedUpFinishNotify = finder.castView(view, R.id.icv_msg_speed_up_finish_notify, "field 'icvMsgSpeedUpFinishNotify'");
    view = finder.findRequiredView(source, R.id.icv_set_read_all, "field 'icvSetReadAll'");
    target.icvSetReadAll = finder.castView(view, R.id.icv_set_read_all, "field 'icvSetReadAll'");
    view = finder.findRequiredView(source, R.id.icv_set_delete_all, "field 'icvSetDeleteAll'");
    target.icvSetDeleteAll = finder.castView(view, R.id.icv_set_delete_all, "field 'icvSetDeleteAll'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Nulls the same six fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.icvMsgNotify = null;
    target.icvMsgDeviceUpNotify = null;
    target.icvMsgSpeedUpFinishNotify = null;
    target.icvSetReadAll = null;
    target.icvSetDeleteAll = null;
    target.rootLayout = null;
  }
}

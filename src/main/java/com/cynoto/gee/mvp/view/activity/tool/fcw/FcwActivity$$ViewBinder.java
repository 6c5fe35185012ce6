/*
 * Binds the five FcwActivity widget fields to their layout views through ButterKnife: bind finds
 * each required id in the source, casts the view to ItemCellView or FcwItemCellView and assigns
 * it, while unbind sets the same fields back to null.
 */
package com.cynoto.gee.mvp.view.activity.tool.fcw;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.FcwItemCellView;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class FcwActivity$$ViewBinder<T extends FcwActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id, or a view of another type, makes findRequiredView or castView fail with the
   * quoted field name in its message, so the layout must define all five ids with matching
   * classes.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.icv_fcw_mode, "field 'icvFcwMode'");
    target.icvFcwMode = (ItemCellView) finder.castView(view, R.id.icv_fcw_mode, "field 'icvFcwMode'");
    view = (View) finder.findRequiredView(source, R.id.icv_fcw_notify_switch, "field 'icvFcwNotifySwitch'");
    target.icvFcwNotifySwitch = (ItemCellView) finder.castView(view, R.id.icv_fcw_notify_switch, "field 'icvFcwNotifySwitch'");
    view = (View) finder.findRequiredView(source, R.id.fcw_ivc_stranger, "field 'fcwIvcStranger'");
    target.fcwIvcStranger = (FcwItemCellView) finder.castView(view, R.id.fcw_ivc_stranger, "field 'fcwIvcStranger'");
    view = (View) finder.findRequiredView(source, R.id.fcw_ivc_unknown_join_waring, "field 'fcwIvcUnknownJoinWaring'");
    target.fcwIvcUnknownJoinWaring = (FcwItemCellView) finder.castView(view, R.id.fcw_ivc_unknown_join_waring, "field 'fcwIvcUnknownJoinWaring'");
    view = (View) finder.findRequiredView(source, R.id.fcw_ivc_fcw_twx_password_waring, "field 'fcwIvcFcwTwxPasswordWaring'");
    target.fcwIvcFcwTwxPasswordWaring = (FcwItemCellView) finder.castView(view, R.id.fcw_ivc_fcw_twx_password_waring, "field 'fcwIvcFcwTwxPasswordWaring'");
  }

  @Override public void unbind(T target) {
    // Clearing each field lets the bound views be released while the activity object remains.
    target.icvFcwMode = null;
    target.icvFcwNotifySwitch = null;
    target.fcwIvcStranger = null;
    target.fcwIvcUnknownJoinWaring = null;
    target.fcwIvcFcwTwxPasswordWaring = null;
  }
}

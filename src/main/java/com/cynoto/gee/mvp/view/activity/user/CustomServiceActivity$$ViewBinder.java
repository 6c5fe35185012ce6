/*
 * Connects CustomServiceActivity's tvOpenWechatService field to the view with id
 * tv_open_wechat_service when it is bound, and sets that field back to null on unbind so the
 * activity stops holding the view.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class CustomServiceActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.user.CustomServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required: if the layout has no view with this id, bind fails and the quoted
    // field name appears in the error message.
    view = finder.findRequiredView(source, R.id.tv_open_wechat_service, "field 'tvOpenWechatService'");
    target.tvOpenWechatService = finder.castView(view, R.id.tv_open_wechat_service, "field 'tvOpenWechatService'");
  }

  @Override public void unbind(T target) {
    target.tvOpenWechatService = null;
  }
}

/*
 * Fills the seven view fields of a TabConnTitleBar with views looked up by id in a given source,
 * and clears them again on unbind. bind handles each field in two steps: it finds the view by id,
 * then casts it to the field's type, passing a "field '...'" description that ButterKnife uses in
 * its error if the view is absent or of the wrong type. unbind nulls the same seven fields, so the
 * target stops holding references to the inflated views.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;

public class TabConnTitleBar$$ViewBinder<T extends com.cynoto.gee.mvp.view.widget.TabConnTitleBar> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is missing from source, so the bound layout must
   * contain all seven ids, not just some of them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_user_avatar, "field 'sdvUserAvatar'");
    target.sdvUserAvatar = finder.castView(view, R.id.sdv_user_avatar, "field 'sdvUserAvatar'");
    view = finder.findRequiredView(source, R.id.iv_title_bar_message_new, "field 'ivTitleBarMessageNew'");
    target.ivTitleBarMessageNew = finder.castView(view, R.id.iv_title_bar_message_new, "field 'ivTitleBarMessageNew'");
    view = finder.findRequiredView(source, R.id.rl_user_avatar_layout, "field 'rlUserAvatarLayout'");
    target.rlUserAvatarLayout = finder.castView(view, R.id.rl_user_avatar_layout, "field 'rlUserAvatarLayout'");
    view = finder.findRequiredView(source, R.id.tv_router_name, "field 'tvRouterName'");
    target.tvRouterName = finder.castView(view, R.id.tv_router_name, "field 'tvRouterName'");
    view = finder.findRequiredView(source, R.id.rl_title_layout, "field 'rlTitleLayout'");
    target.rlTitleLayout = finder.castView(view, R.id.rl_title_layout, "field 'rlTitleLayout'");
    view = finder.findRequiredView(source, R.id.rl_add_more_device_layout, "field 'rlAddMoreDeviceLayout'");
    target.rlAddMoreDeviceLayout = finder.castView(view, R.id.rl_add_more_device_layout, "field 'rlAddMoreDeviceLayout'");
    view = finder.findRequiredView(source, R.id.iv_add_more_device, "field 'ivAddMoreDevice'");
    target.ivAddMoreDevice = finder.castView(view, R.id.iv_add_more_device, "field 'ivAddMoreDevice'");
  }

  @Override public void unbind(T target) {
    target.sdvUserAvatar = null;
    target.ivTitleBarMessageNew = null;
    target.rlUserAvatarLayout = null;
    target.tvRouterName = null;
    target.rlTitleLayout = null;
    target.rlAddMoreDeviceLayout = null;
    target.ivAddMoreDevice = null;
  }
}

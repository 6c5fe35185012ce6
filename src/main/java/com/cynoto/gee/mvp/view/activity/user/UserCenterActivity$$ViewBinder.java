/*
 * Binds the user center screen's views into fields of the target activity, and clears those fields
 * again. bind runs one lookup-and-cast pair per field against the given source. findRequiredView
 * fails when the id is absent from the source, and castView converts the found view to the field's
 * declared type. Each call carries a "field '…'" label, which names the field in any failure
 * message. unbind sets the same thirteen fields back to null, so any field added to or removed
 * from bind must also be changed in unbind.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.UserCenterItemCell;

/**
 * The generic bound lets one binder serve UserCenterActivity and its subclasses, because it only
 * touches the package-visible fields declared there.
 */
public class UserCenterActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.user.UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds only the result of the latest lookup. It is reused for every field, and its value
    // means nothing once the matching cast has run.
    View view;
    view = finder.findRequiredView(source, R.id.rl_user_info_layout, "field 'rlUserInfoLayout'");
    target.rlUserInfoLayout = (RelativeLayout) finder.castView(view, R.id.rl_user_info_layout, "field 'rlUserInfoLayout'");
    view = finder.findRequiredView(source, R.id.sdv_user_avatar, "field 'sdvUserAvatar'");
    target.sdvUserAvatar = (SimpleDraweeView) finder.castView(view, R.id.sdv_user_avatar, "field 'sdvUserAvatar'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_tel, "field 'tvUserTel'");
    target.tvUserTel = (TextView) finder.castView(view, R.id.tv_user_tel, "field 'tvUserTel'");
    view = finder.findRequiredView(source, R.id.icv_my_order, "field 'icvMyOrder'");
    // The eight cells from here to icvAbout are all cast to UserCenterItemCell, so each of their
    // layout ids must point at that widget type or the cast fails.
    target.icvMyOrder = (UserCenterItemCell) finder.castView(view, R.id.icv_my_order, "field 'icvMyOrder'");
    view = finder.findRequiredView(source, R.id.icv_message_setting, "field 'icvMessageSetting'");
    target.icvMessageSetting = (UserCenterItemCell) finder.castView(view, R.id.icv_message_setting, "field 'icvMessageSetting'");
    view = finder.findRequiredView(source, R.id.icv_message_center, "field 'icvMessageCenter'");
    target.icvMessageCenter = (UserCenterItemCell) finder.castView(view, R.id.icv_message_center, "field 'icvMessageCenter'");
    view = finder.findRequiredView(source, R.id.icv_operator_tel, "field 'icvOperatorTel'");
    target.icvOperatorTel = (UserCenterItemCell) finder.castView(view, R.id.icv_operator_tel, "field 'icvOperatorTel'");
    view = finder.findRequiredView(source, R.id.icv_broadband_account, "field 'icvBroadbandAccount'");
    target.icvBroadbandAccount = (UserCenterItemCell) finder.castView(view, R.id.icv_broadband_account, "field 'icvBroadbandAccount'");
    view = finder.findRequiredView(source, R.id.icv_custom_service, "field 'icvCustomService'");
    target.icvCustomService = (UserCenterItemCell) finder.castView(view, R.id.icv_custom_service, "field 'icvCustomService'");
    view = finder.findRequiredView(source, R.id.icv_feedback, "field 'icvFeedback'");
    target.icvFeedback = (UserCenterItemCell) finder.castView(view, R.id.icv_feedback, "field 'icvFeedback'");
    view = finder.findRequiredView(source, R.id.icv_about, "field 'icvAbout'");
    target.icvAbout = (UserCenterItemCell) finder.castView(view, R.id.icv_about, "field 'icvAbout'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout'");
    target.tvLogout = (TextView) finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
  }

  /**
   * Nulls every reference that bind assigned, so the activity no longer holds the bound views
   * after it is unbound.
   */
  @Override public void unbind(T target) {
    target.rlUserInfoLayout = null;
    target.sdvUserAvatar = null;
    target.tvUserName = null;
    target.tvUserTel = null;
    target.icvMyOrder = null;
    target.icvMessageSetting = null;
    target.icvMessageCenter = null;
    target.icvOperatorTel = null;
    target.icvBroadbandAccount = null;
    target.icvCustomService = null;
    target.icvFeedback = null;
    target.icvAbout = null;
    target.tvLogout = null;
  }
}

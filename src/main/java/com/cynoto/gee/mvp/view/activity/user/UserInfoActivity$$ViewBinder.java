/*
 * Binds the five profile editing cells of the user info screen into fields of the target activity,
 * and clears them again. Each id is looked up with findRequiredView, which fails if the id is
 * absent, and then cast to ItemCellView. The label in each call names the field for failure
 * messages. The id icv_modify_rechangephone feeds the field icvModifyPhoneNum, so the label
 * follows the field name, not the id. unbind nulls the same five fields.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class UserInfoActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.user.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icv_modify_user_avatar, "field 'icvModifyUserAvatar'");
    target.icvModifyUserAvatar = (ItemCellView) finder.castView(view, R.id.icv_modify_user_avatar, "field 'icvModifyUserAvatar'");
    view = finder.findRequiredView(source, R.id.icv_modify_user_name, "field 'icvModifyUserName'");
    target.icvModifyUserName = (ItemCellView) finder.castView(view, R.id.icv_modify_user_name, "field 'icvModifyUserName'");
    view = finder.findRequiredView(source, R.id.icv_modify_gender, "field 'icvModifyGender'");
    target.icvModifyGender = (ItemCellView) finder.castView(view, R.id.icv_modify_gender, "field 'icvModifyGender'");
    view = finder.findRequiredView(source, R.id.icv_modify_password, "field 'icvModifyPassword'");
    target.icvModifyPassword = (ItemCellView) finder.castView(view, R.id.icv_modify_password, "field 'icvModifyPassword'");
    view = finder.findRequiredView(source, R.id.icv_modify_rechangephone, "field 'icvModifyPhoneNum'");
    target.icvModifyPhoneNum = (ItemCellView) finder.castView(view, R.id.icv_modify_rechangephone, "field 'icvModifyPhoneNum'");
  }

  /**
   * Must list exactly the fields that bind assigned, so the activity drops every bound view
   * reference.
   */
  @Override public void unbind(T target) {
    target.icvModifyUserAvatar = null;
    target.icvModifyUserName = null;
    target.icvModifyGender = null;
    target.icvModifyPassword = null;
    target.icvModifyPhoneNum = null;
  }
}

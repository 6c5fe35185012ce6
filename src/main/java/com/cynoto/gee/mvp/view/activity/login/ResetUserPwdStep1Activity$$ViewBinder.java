/*
 * Connects the three views of the first reset-password screen to the activity's fields, and clears
 * them again. bind finds each view by its resource id in the given source, casts it to the field's
 * type and stores it. unbind sets the same three fields back to null.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class ResetUserPwdStep1Activity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.login.ResetUserPwdStep1Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the label ButterKnife uses in its error if the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.edit_text_label_user_tel, "field 'editTextLabelUserTel'");
    target.editTextLabelUserTel = finder.castView(view, R.id.edit_text_label_user_tel, "field 'editTextLabelUserTel'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.tv_reset_user_pwd_step_otherway, "field 'otherWayReset'");
    target.otherWayReset = finder.castView(view, R.id.tv_reset_user_pwd_step_otherway, "field 'otherWayReset'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, the activity's view fields are null.
    target.editTextLabelUserTel = null;
    target.btnNext = null;
    target.otherWayReset = null;
  }
}

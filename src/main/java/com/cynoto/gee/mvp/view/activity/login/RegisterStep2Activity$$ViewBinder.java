/*
 * Connects the register-step-two screen's layout views to the activity's fields and clears them
 * again on unbind. For each of seven views it looks the view up by resource id, casts it to the
 * field's declared type and assigns it. ButterKnife calls bind with a finder and a source to
 * search, so the same code serves any source the finder understands. Every lookup uses
 * findRequiredView, so a layout missing one of these ids fails binding with the quoted field
 * description instead of leaving a null field.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.EditTextTimerLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;

public class RegisterStep2Activity$$ViewBinder<T extends RegisterStep2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, and each value is read only by the cast on the
    // following line.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvl_user_tel, "field 'tvlUserTel'");
    target.tvlUserTel = (TextViewLabel) finder.castView(view, R.id.tvl_user_tel, "field 'tvlUserTel'");
    view = (View) finder.findRequiredView(source, R.id.ettl_verify_code, "field 'ettlVerifyCode'");
    target.ettlVerifyCode = (EditTextTimerLabel) finder.castView(view, R.id.ettl_verify_code, "field 'ettlVerifyCode'");
    view = (View) finder.findRequiredView(source, R.id.etl_new_password, "field 'etlNewPassword'");
    target.etlNewPassword = (EditTextLabel) finder.castView(view, R.id.etl_new_password, "field 'etlNewPassword'");
    view = (View) finder.findRequiredView(source, R.id.etl_new_password_confirm, "field 'etlNewPasswordConfirm'");
    target.etlNewPasswordConfirm = (EditTextLabel) finder.castView(view, R.id.etl_new_password_confirm, "field 'etlNewPasswordConfirm'");
    view = (View) finder.findRequiredView(source, R.id.tv_cannot_get_verify_code, "field 'tvCannotGetVerifyCode'");
    target.tvCannotGetVerifyCode = (TextView) finder.castView(view, R.id.tv_cannot_get_verify_code, "field 'tvCannotGetVerifyCode'");
    view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = (Button) finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity holds no views after unbinding; a field
    // added to bind must also be cleared here.
    target.tvlUserTel = null;
    target.ettlVerifyCode = null;
    target.etlNewPassword = null;
    target.etlNewPasswordConfirm = null;
    target.tvCannotGetVerifyCode = null;
    target.btnCommit = null;
    target.rootLayout = null;
  }
}

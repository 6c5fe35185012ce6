/*
 * Binds the seven views of the second reset-password screen to the activity's fields: the phone
 * label, the code input with its timer, the two password inputs, the cannot-get-code link, the
 * commit button and the root layout. bind finds each view by resource id in the source and casts
 * it to the field's declared type. unbind sets every one of these fields back to null.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class ResetUserPwdStep2Activity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.login.ResetUserPwdStep2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvl_user_tel, "field 'tvlUserTel'");
    // castView depends on the field's declared type, so a layout widget of a different class fails
    // when binding runs rather than when compiling.
    target.tvlUserTel = finder.castView(view, R.id.tvl_user_tel, "field 'tvlUserTel'");
    view = finder.findRequiredView(source, R.id.ettl_verify_code, "field 'ettlVerifyCode'");
    target.ettlVerifyCode = finder.castView(view, R.id.ettl_verify_code, "field 'ettlVerifyCode'");
    view = finder.findRequiredView(source, R.id.etl_new_password, "field 'etlNewPassword'");
    target.etlNewPassword = finder.castView(view, R.id.etl_new_password, "field 'etlNewPassword'");
    view = finder.findRequiredView(source, R.id.etl_new_password_confirm, "field 'etlNewPasswordConfirm'");
    target.etlNewPasswordConfirm = finder.castView(view, R.id.etl_new_password_confirm, "field 'etlNewPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.tv_cannot_get_verify_code, "field 'tvCannotGetVerifyCode'");
    target.tvCannotGetVerifyCode = finder.castView(view, R.id.tv_cannot_get_verify_code, "field 'tvCannotGetVerifyCode'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // rootLayout is bound as well because the activity animates it in initViewData.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    // Any activity code that reads these fields after unbind gets null.
    target.tvlUserTel = null;
    target.ettlVerifyCode = null;
    target.etlNewPassword = null;
    target.etlNewPasswordConfirm = null;
    target.tvCannotGetVerifyCode = null;
    target.btnCommit = null;
    target.rootLayout = null;
  }
}

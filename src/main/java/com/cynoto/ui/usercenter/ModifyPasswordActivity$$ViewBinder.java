/*
 * Fills the four password-form fields of ModifyPasswordActivity from its inflated views and clears
 * them again. bind looks up each id as a required view, casts it to the field's type and passes
 * the quoted field name into the lookup's error text. unbind sets the same four fields back to
 * null.
 */
package com.cynoto.ui.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

// Generated code from Butter Knife. Do not modify!
public class ModifyPasswordActivity$$ViewBinder<T extends com.cynoto.ui.usercenter.ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etl_last_password, "field 'etlLastPassword'");
    target.etlLastPassword = finder.castView(view, R.id.etl_last_password, "field 'etlLastPassword'");
    view = finder.findRequiredView(source, R.id.etl_new_password, "field 'etlNewPassword'");
    target.etlNewPassword = finder.castView(view, R.id.etl_new_password, "field 'etlNewPassword'");
    view = finder.findRequiredView(source, R.id.etl_new_password_confirm, "field 'etlNewPasswordConfirm'");
    target.etlNewPasswordConfirm = finder.castView(view, R.id.etl_new_password_confirm, "field 'etlNewPasswordConfirm'");
    // The commit button goes into the field named submit, which initListener then connects to
    // onClick.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'submit'");
    target.submit = finder.castView(view, R.id.btn_commit, "field 'submit'");
  }

  @Override public void unbind(T target) {
    target.etlLastPassword = null;
    target.etlNewPassword = null;
    target.etlNewPasswordConfirm = null;
    target.submit = null;
  }
}

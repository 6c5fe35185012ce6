/*
 * Binds and releases the five views of the admin password screen for ButterKnife. bind looks each
 * view up by id in the source and casts it into the target's matching field, and unbind clears
 * those same fields.
 */
package com.cynoto.ui.tools.routersetting;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class ModifyAdmainPasswordActivity$$ViewBinder<T extends ModifyAdmainPasswordActivity> implements ButterKnife.ViewBinder<T>
  {

    @Override
    public void unbind(T target)
    {
          // Nulling the fields drops the target's references to the views once it is unbound.
          target.etlLastPassword = null;
          target.etlNewPassword = null;
          target.etlNewPasswordConfirm = null;
          target.submit = null;
          target.forgotPsw = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {

View view;
// findRequiredView fails with the quoted field description when the id is absent, so every one of
// these ids must exist in the layout.
view = finder.findRequiredView(source, R.id.etl_last_password, "field 'etlLastPassword'");
      target.etlLastPassword = finder.castView(view, R.id.etl_last_password, "field 'etlLastPassword'");
view = finder.findRequiredView(source, R.id.etl_new_password, "field 'etlNewPassword'");
      target.etlNewPassword = finder.castView(view, R.id.etl_new_password, "field 'etlNewPassword'");
view = finder.findRequiredView(source, R.id.etl_new_password_confirm, "field 'etlNewPasswordConfirm'");
      target.etlNewPasswordConfirm = finder.castView(view, R.id.etl_new_password_confirm, "field 'etlNewPasswordConfirm'");
view = finder.findRequiredView(source, R.id.btn_commit, "field 'submit'");
      target.submit = finder.castView(view, R.id.btn_commit, "field 'submit'");
view = finder.findRequiredView(source, R.id.tv_set_admin_psw_hasforgot, "field 'forgotPsw'");
      target.forgotPsw = finder.castView(view, R.id.tv_set_admin_psw_hasforgot, "field 'forgotPsw'");
    }
  }

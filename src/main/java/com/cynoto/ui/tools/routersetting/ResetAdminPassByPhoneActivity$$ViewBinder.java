/*
 * Binds the six @Bind fields of ResetAdminPassByPhoneActivity. It finds each view by id in the
 * given source, casts it to the field's type and stores it in the target. unbind clears the same
 * six fields.
 */
package com.cynoto.ui.tools.routersetting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.gee.mvp.view.widget.TimerEdit;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

public class ResetAdminPassByPhoneActivity$$ViewBinder<T extends ResetAdminPassByPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, and castView fails the same way if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_mobile_phone, "field 'phoneTextLabel'");
    target.phoneTextLabel = finder.castView(view, R.id.tv_mobile_phone, "field 'phoneTextLabel'");
    view = finder.findRequiredView(source, R.id.ttl_verify_code, "field 'mCheckCode'");
    target.mCheckCode = finder.castView(view, R.id.ttl_verify_code, "field 'mCheckCode'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'mNewPassTextLabel'");
    target.mNewPassTextLabel = finder.castView(view, R.id.et_new_pwd, "field 'mNewPassTextLabel'");
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'mNewPassModifyTextLabel'");
    target.mNewPassModifyTextLabel = finder.castView(view, R.id.et_confirm_pwd, "field 'mNewPassModifyTextLabel'");
    view = finder.findRequiredView(source, R.id.no_verify_code, "field 'mConnotReceive'");
    target.mConnotReceive = finder.castView(view, R.id.no_verify_code, "field 'mConnotReceive'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.btn_submit, "field 'submit'");
  }

  /**
   * Clearing the fields stops the activity from holding view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.phoneTextLabel = null;
    target.mCheckCode = null;
    target.mNewPassTextLabel = null;
    target.mNewPassModifyTextLabel = null;
    target.mConnotReceive = null;
    target.submit = null;
  }
}

/*
 * Binds the phone label, password field and submit button of ResetAdminPassBySendSmsActivity from
 * the source by id. unbind clears those three fields.
 */
package com.cynoto.ui.tools.routersetting;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

public class ResetAdminPassBySendSmsActivity$$ViewBinder<T extends ResetAdminPassBySendSmsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type fails here, with the quoted field description in
    // the message.
    view = finder.findRequiredView(source, R.id.tv_mobile_phone_no_verify_code, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.tv_mobile_phone_no_verify_code, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.et_new_pwd_no_verify_code, "field 'passWord'");
    target.passWord = finder.castView(view, R.id.et_new_pwd_no_verify_code, "field 'passWord'");
    view = finder.findRequiredView(source, R.id.btn_submit_no_verify_code, "field 'submitMsm'");
    target.submitMsm = finder.castView(view, R.id.btn_submit_no_verify_code, "field 'submitMsm'");
  }

  @Override public void unbind(T target) {
    target.phoneNum = null;
    target.passWord = null;
    target.submitMsm = null;
  }
}

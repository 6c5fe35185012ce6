/*
 * Copies views from the activity's layout into its annotated fields, and can clear them again.
 * bind looks up each id through the Finder on the given source, casts the view to the field's
 * declared type and stores it. unbind sets the same fourteen fields back to null. Every lookup is
 * optional, so a layout without an id leaves that field null instead of failing. That is why the
 * activity checks each bound field for null before using it.
 */
package com.cynoto.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.gee.mvp.view.widget.TimerEdit;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

/**
 * The type bound T lets this binder serve UserPwdActivity and any subclass of it, because it only
 * writes fields declared in UserPwdActivity.
 */
public class UserPwdActivity$$ViewBinder<T extends UserPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines overwrites it and assigns one
    // field, so a repeated bind refreshes all fourteen fields.
    View view;
    // findOptionalView gets a null description because a missing view is allowed. The field text
    // given to castView is used in the error raised when the found view has the wrong type.
    view = (View) finder.findOptionalView(source, R.id.et_mobile_phone, null);
    target.etMobilePhone = (EditTextLabel) finder.castView(view, R.id.et_mobile_phone, "field 'etMobilePhone'");
    view = (View) finder.findOptionalView(source, R.id.tv_mobile_phone, null);
    target.tvMobilePhone = (TextViewLabel) finder.castView(view, R.id.tv_mobile_phone, "field 'tvMobilePhone'");
    view = (View) finder.findOptionalView(source, R.id.tv_mobile_phone_no_verify_code, null);
    target.tvMobilePhoneNoVerifyCode = (TextViewLabel) finder.castView(view, R.id.tv_mobile_phone_no_verify_code, "field 'tvMobilePhoneNoVerifyCode'");
    view = (View) finder.findOptionalView(source, R.id.et_new_pwd_no_verify_code, null);
    target.etNewPwdNoVerifyCode = (EditTextLabel) finder.castView(view, R.id.et_new_pwd_no_verify_code, "field 'etNewPwdNoVerifyCode'");
    view = (View) finder.findOptionalView(source, R.id.et_new_pwd, null);
    target.etNewPwd = (EditTextLabel) finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = (View) finder.findOptionalView(source, R.id.et_confirm_pwd, null);
    target.etConfirmPwd = (EditTextLabel) finder.castView(view, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
    view = (View) finder.findOptionalView(source, R.id.btn_send_verify_code, null);
    target.btnSendVerifyCode = (Button) finder.castView(view, R.id.btn_send_verify_code, "field 'btnSendVerifyCode'");
    view = (View) finder.findOptionalView(source, R.id.btn_submit, null);
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = (View) finder.findOptionalView(source, R.id.ttl_verify_code, null);
    target.verifyCodeView = (TimerEdit) finder.castView(view, R.id.ttl_verify_code, "field 'verifyCodeView'");
    view = (View) finder.findOptionalView(source, R.id.no_verify_code, null);
    target.noVerifyCode = (TextView) finder.castView(view, R.id.no_verify_code, "field 'noVerifyCode'");
    view = (View) finder.findOptionalView(source, R.id.btn_submit_no_verify_code, null);
    target.btnSubmitNoVerifyCode = (Button) finder.castView(view, R.id.btn_submit_no_verify_code, "field 'btnSubmitNoVerifyCode'");
    view = (View) finder.findOptionalView(source, R.id.ll_user_pwd_send_verifycode_selectarea, null);
    target.mSelectArea = (LinearLayout) finder.castView(view, R.id.ll_user_pwd_send_verifycode_selectarea, "field 'mSelectArea'");
    view = (View) finder.findOptionalView(source, R.id.tv_user_pwd_send_verifycode_caname, null);
    target.mAreaName = (TextView) finder.castView(view, R.id.tv_user_pwd_send_verifycode_caname, "field 'mAreaName'");
    view = (View) finder.findOptionalView(source, R.id.tv_user_pwd_send_verifycode_cacode, null);
    target.mAreaCode = (TextView) finder.castView(view, R.id.tv_user_pwd_send_verifycode_cacode, "field 'mAreaCode'");
  }

  /**
   * Drops the activity's references to bound views. cbUserAgreement, tvShowUserAgreement and the
   * dialog views are not handled here and keep their values.
   */
  @Override
  public void unbind(final T target) {
    target.etMobilePhone = null;
    target.tvMobilePhone = null;
    target.tvMobilePhoneNoVerifyCode = null;
    target.etNewPwdNoVerifyCode = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
    target.btnSendVerifyCode = null;
    target.btnSubmit = null;
    target.verifyCodeView = null;
    target.noVerifyCode = null;
    target.btnSubmitNoVerifyCode = null;
    target.mSelectArea = null;
    target.mAreaName = null;
    target.mAreaCode = null;
  }
}

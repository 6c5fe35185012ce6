/*
 * Fills the registration form's phone field, next button, agreement checkbox and agreement link
 * from the inflated view, failing with the quoted field name if an id is missing or belongs to the
 * wrong widget class. unbind nulls the same four fields so the activity holds no views after
 * teardown.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

public class RegisterStep1Activity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.login.RegisterStep1Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each found view only until it is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.edit_text_label_user_tel, "field 'editTextLabelUserTel'");
    target.editTextLabelUserTel = (EditTextLabel) finder.castView(view, R.id.edit_text_label_user_tel, "field 'editTextLabelUserTel'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.cb_user_agreement, "field 'cbUserAgreement'");
    target.cbUserAgreement = (CheckBox) finder.castView(view, R.id.cb_user_agreement, "field 'cbUserAgreement'");
    view = finder.findRequiredView(source, R.id.tv_show_user_agreement, "field 'tvShowUserAgreement'");
    target.tvShowUserAgreement = (TextView) finder.castView(view, R.id.tv_show_user_agreement, "field 'tvShowUserAgreement'");
  }

  @Override
  public void unbind(T target) {
    target.editTextLabelUserTel = null;
    target.btnNext = null;
    target.cbUserAgreement = null;
    target.tvShowUserAgreement = null;
  }
}

/*
 * Copies the phone input, the next button and the notice text out of the first bind step's layout
 * into the activity's fields, and clears them on unbind. findRequiredView fails with the quoted
 * field name if an id is missing from the layout, and castView narrows each found view to the
 * field's declared type.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

public class UserTelBindStep1Activity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.login.UserTelBindStep1Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_text_label_user_tel, "field 'editTextLabelUserTel'");
    target.editTextLabelUserTel = finder.castView(view, R.id.edit_text_label_user_tel, "field 'editTextLabelUserTel'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.tv_text_label_user_notice_msg, "field 'mNotice'");
    target.mNotice = finder.castView(view, R.id.tv_text_label_user_notice_msg, "field 'mNotice'");
  }

  /**
   * Nulls the same three fields bind sets, releasing the activity's hold on its views.
   */
  @Override
  public void unbind(T target) {
    target.editTextLabelUserTel = null;
    target.btnNext = null;
    target.mNotice = null;
  }
}

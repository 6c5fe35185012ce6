/*
 * Binds three views from the inflated source onto the fields of LoginForOtherTypeActivity and
 * clears them again on unbind. bind looks each id up as a required view, so a missing id fails
 * right there. It then casts the view to the field's declared type.
 */
package com.cynoto.ui.user;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.EmailAutoCompleteTextView;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

public class LoginForOtherTypeActivity$$ViewBinder<T extends LoginForOtherTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_for_other_type_account, "field 'mAccount'");
    target.mAccount = finder.castView(view, R.id.et_login_for_other_type_account, "field 'mAccount'");
    view = finder.findRequiredView(source, R.id.et_login_for_other_type_pass, "field 'mPass'");
    target.mPass = finder.castView(view, R.id.et_login_for_other_type_pass, "field 'mPass'");
    view = finder.findRequiredView(source, R.id.et_login_for_other_type_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.et_login_for_other_type_submit, "field 'mSubmit'");
  }

  /**
   * Nulling the same three fields bind filled releases the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.mAccount = null;
    target.mPass = null;
    target.mSubmit = null;
  }
}

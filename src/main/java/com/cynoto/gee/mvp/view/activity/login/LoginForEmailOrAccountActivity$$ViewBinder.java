/*
 * Binds the account field, password field and commit button of a LoginForEmailOrAccountActivity by
 * resource ID, using the quoted field names in the failure message when a view is missing or has
 * the wrong type. unbind nulls the same three fields.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.EmailAutoCompleteTextView;

public class LoginForEmailOrAccountActivity$$ViewBinder<T extends LoginForEmailOrAccountActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eidt_account, "field 'eidtAccount'");
    target.eidtAccount = finder.castView(view, R.id.eidt_account, "field 'eidtAccount'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
    target.editPwd = finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind, so the activity keeps no view references after it is unbound.
    target.eidtAccount = null;
    target.editPwd = null;
    target.btnCommit = null;
  }
}

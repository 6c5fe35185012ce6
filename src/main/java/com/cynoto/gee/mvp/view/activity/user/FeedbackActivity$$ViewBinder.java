/*
 * Binds FeedbackActivity's two text inputs and its commit button to the views with matching ids in
 * the bound source. It sets all three fields back to null on unbind.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cynoto.R;

public class FeedbackActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.user.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if any of these ids is missing from the layout, bind fails and the
    // quoted field name appears in the message.
    view = finder.findRequiredView(source, R.id.edt_feedback_content, "field 'edtFeedbackContent'");
    target.edtFeedbackContent = finder.castView(view, R.id.edt_feedback_content, "field 'edtFeedbackContent'");
    view = finder.findRequiredView(source, R.id.edt_feedback_contact, "field 'edtFeedbackContact'");
    target.edtFeedbackContact = finder.castView(view, R.id.edt_feedback_contact, "field 'edtFeedbackContact'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.edtFeedbackContent = null;
    target.edtFeedbackContact = null;
    target.btnCommit = null;
  }
}

/*
 * Looks up six views of the activity's layout by id from the given source, casts each one to the
 * type of its field and stores it on the target activity. unbind clears the same six fields to
 * null. Each lookup and cast carries a description naming the field, which ButterKnife puts in the
 * exception it throws when a view is missing or has the wrong type.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.EditTextTimerLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;

public class UserTelBindStep2Activity$$ViewBinder<T extends UserTelBindStep2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup, and each cast follows its own lookup at once,
    // so a failure points at exactly one field.
    view = finder.findRequiredView(source, R.id.tvl_user_tel, "field 'tvlUserTel'");
    target.tvlUserTel = finder.castView(view, R.id.tvl_user_tel, "field 'tvlUserTel'");
    view = finder.findRequiredView(source, R.id.ettl_verify_code, "field 'ettlVerifyCode'");
    target.ettlVerifyCode = finder.castView(view, R.id.ettl_verify_code, "field 'ettlVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_cannot_get_verify_code, "field 'tvCannotGetVerifyCode'");
    target.tvCannotGetVerifyCode = finder.castView(view, R.id.tv_cannot_get_verify_code, "field 'tvCannotGetVerifyCode'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.tv_bind_phone_num_user_notice, "field 'mNotice'");
    target.mNotice = finder.castView(view, R.id.tv_bind_phone_num_user_notice, "field 'mNotice'");
  }

  /**
   * After this runs, every bound field is null, so bind must run again before the activity touches
   * any of them.
   */
  @Override
  public void unbind(T target) {
    target.tvlUserTel = null;
    target.ettlVerifyCode = null;
    target.tvCannotGetVerifyCode = null;
    target.btnCommit = null;
    target.rootLayout = null;
    target.mNotice = null;
  }
}
